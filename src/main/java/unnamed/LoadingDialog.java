package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinner dialog with a title and a message; it shows itself when made.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context, String title, String message) {
        super(context);
        setTitle(title);
        setMessage(message);
        // Showing happens here, so the context must be able to host a window, such as an Activity.
        show();
    }
}
