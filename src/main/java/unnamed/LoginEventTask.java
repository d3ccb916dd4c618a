package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * Reports an entry to the server, which answers with this device's id (issued on the first
 * event); it is kept in the preference "deviceId".
 */
public class LoginEventTask extends AsyncTask<Void, Void, Void> {

    private final Context context;

    public LoginEventTask(Context context) {
        // The application context, so the background call keeps no Activity alive.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        try {
            JSONObject json = ApiClient.call(ApiClient.postFields("api/login_event", "deviceId",
                    prefs.getString("deviceId", "")), ApiClient.HttpMethod.POST);
            if (json != null) {
                // A reply without "deviceId" stores "", since optString defaults to it.
                prefs.putString("deviceId", json.optString("deviceId"));
            }
        } catch (Exception e) {
            // Failures are only logged, and the stored id is left as it was.
            AppUtils.logError("LoginEventTask", "login event > " + e.getMessage(), e);
        }
        return null;
    }
}
