package unnamed;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json serializer utility
 */
public final class JsonSerializer {

    /**
     * Abstraction to convert an object into JSONObject.
     */
    public interface ObjectConverter {
        /**
         * Used to convert the JsonSerializable into a JSONObject
         *
         * @param jsonSerializable The JsonSerializable
         * @return The JSONObject
         */
        public JSONObject convert(JsonSerializable jsonSerializable);
    }

    /**
     * Serializes a JsonMapBean into a JSONObject.
     *
     * @param jsonMap The JsonMapBean object
     * @return jsonObject
     */
    public static JSONObject toJson(JsonMapBean jsonMap, ObjectConverter converter) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        for (String field: jsonMap.keys()) {
            // Values go through toJsonValue, so nested maps and lists convert recursively. An
            // unsupported type raises IllegalArgumentException, not JSONException.
            jsonObject.put(field, toJsonValue(jsonMap.get(field), converter));
        }
        return jsonObject;
    }

    /**
     * Serializes a JsonMapSource into a JSONObject.
     *
     * @param jsonMap The JsonMapSource object
     * @return jsonObject
     */
    public static JSONObject toJson(JsonMapSource jsonMap, ObjectConverter converter) throws JSONException {
        JSONObject jsonObject = new JSONObject();


        for (String field: jsonMap.keys()) {
            jsonObject.put(field, toJsonValue(jsonMap.get(field), converter));
        }
        return jsonObject;
    }

    /**
     * Serializes a List into a JSONArray.
     *
     * @param jsonList The List
     * @return jsonArray
     */
    @SuppressWarnings("rawtypes")
    public static JSONArray toJsonArray(List jsonList, ObjectConverter converter) throws JSONException {
        // jsonList must not be null. Null elements become JSONObject.NULL and keep their position.
        JSONArray jsonArray = new JSONArray();

        for (Object value: jsonList) {
            jsonArray.put(toJsonValue(value, converter));
        }

        return jsonArray;
    }

    /**
     * Turns an object into a Json value.
     * @param value The object to turn into a Json value
     * @param converter To convert JsonSerializable type into JSONObject
     * @return The Json value of the object
     * @throws JSONException If a nested value cannot be serialized.
     */
    public static Object toJsonValue(Object value, ObjectConverter converter) throws JSONException {
        // Null
        if (value == null) {
            // Returns JSONObject.NULL rather than null, because JSONObject.put with a null value
            // removes the key.
            return JSONObject.NULL;
        }

        // Strings, Booleans and Numerals.
        if (value instanceof String || value instanceof Boolean
            || value instanceof Double || value instanceof Float
            || value instanceof Integer || value instanceof Long)
        {
            // Only these six boxed types pass through. Short, Byte, Character and other Number
            // types fall through to the exception.
            return value;
        }

        // Checked before maps and lists, so a type that is also a JsonMapSource or List goes to
        // the converter. Without a converter the result is plain null, and JSONObject.put then
        // drops the key.
        if (value instanceof JsonSerializable) {
            if(converter != null) {
                return converter.convert((JsonSerializable)value);
            }else {
                return null;
            }
        }
        // Maps
        else if (value instanceof JsonMapSource) {
            return toJson((JsonMapSource) value, converter);
        }

        // Lists
        else if (value instanceof List) {
            return toJsonArray((List) value, converter);
        }

        // Unknown object type to json
        throw new IllegalArgumentException("Invalid object found for JSON serialization: " + value.toString());
    }

}
