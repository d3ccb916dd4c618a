// Stand-in for Fabric (minified name or1): "starting" the kits only logs them locally; no crash service.
package unnamed;

import android.content.Context;
import android.util.Log;

public class or1 {

    public static void a(Context context, zh... kits) {
        Log.i("or1", "Crash reporting logs locally; kits: " + kits.length);
    }
}
