// Stand-in for Fabric: "starting" the kits only logs them locally; no crash service.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Fabric {

    public static void with(Context context, Crashlytics... kits) {
        Log.i("Fabric", "Crash reporting logs locally; kits: " + kits.length);
    }
}
