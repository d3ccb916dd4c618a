// Stand-in for Crashlytics' static logging calls: writes to the local log instead of a crash service.
package unnamed;

import android.util.Log;

public class CrashLogger {

    private static final String TAG = "CrashLogger";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logException(Throwable error) {
        Log.e(TAG, "Non-fatal exception", error);
    }
}
