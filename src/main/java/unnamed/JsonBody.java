package unnamed;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds request bodies without JSONObject.put's checked exception; null values become JSON null.
 */
final class JsonBody {

    private JsonBody() {
    }

    static JSONObject of(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Arguments alternate key, value. An odd count throws on the last key, and a non-String
        // key throws ClassCastException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return new JSONObject(map);
    }
}
