/*
 * Static helpers: one reports whether the default network is present, available and connected, and
 * the other shows a single-button alert built with AlertBuilder.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.Objects;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Fails fast with a NullPointerException if no ConnectivityManager is returned.
        Objects.requireNonNull(connectivityManager);
        // A null NetworkInfo means there is no default network, so the result is false; the info
        // is fetched anew for each check.
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public static void showAlert(Context context, String title, String alertMessage, String confirmText)
    {
        AlertBuilder alertBuilder = new AlertBuilder(context);
        alertBuilder.setTitle(title);
        alertBuilder.setMessage(alertMessage);
        alertBuilder.setButtonText(confirmText);
        // The button only dismisses; with both cancel options off, it is the only way to close the
        // alert.
        alertBuilder.setOnButtonClickListener(view ->
                alertBuilder.dismiss());
        alertBuilder.setCancelable(false);
        alertBuilder.setCanceledOnTouchOutside(false);
        alertBuilder.show();
    }
}
