package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * An alert with a title, a message and one button whose click is handed to a View listener.
 */
public class AlertBuilder extends AlertDialog {

    private View.OnClickListener buttonListener;

    public AlertBuilder(Context context) {
        super(context);
    }

    public void setButtonText(String text) {
        // setOnButtonClickListener must be called before the button can be pressed. The listener
        // gets the positive button as its view.
        setButton(BUTTON_POSITIVE, text, (dialog, which) -> buttonListener.onClick(getButton(which)));
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        buttonListener = listener;
    }
}
