// Stand-in for the Facebook SDK's GraphRequest: a "me" request answered from the signed-in account, no network.
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Answers on the main thread with the requested "fields" the account has (default: name). */
    public void executeAsync() {
        String name = accessToken.name;
        int space = name.indexOf(' ');
        JSONObject known = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            known.put("name", name);
            known.put("first_name", space < 0 ? name : name.substring(0, space));
            known.put("last_name", space < 0 ? "" : name.substring(space + 1));
            known.put("email", accessToken.email);
            // Answers from the token's stored account without a network call; unlike the Graph
            // API's me request, no id field is given, and without fields only name returns.
            for (String field : parameters.getString("fields", "name").split(",")) {
                if (known.has(field.trim())) object.put(field.trim(), known.get(field.trim()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(object, new GraphResponse(object)));
    }
}
