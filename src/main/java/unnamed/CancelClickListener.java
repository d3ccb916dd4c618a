package unnamed;

import androidx.fragment.app.Fragment;

import com.kinda.alert.KAlertDialog;

/**
 * "Cancel" on a fragment's confirmation dialog: closes the dialog and changes nothing.
 */
public class CancelClickListener implements KAlertDialog.OnSweetClickListener {

    public CancelClickListener(Fragment fragment) {
    }

    @Override
    public void onClick(KAlertDialog dialog) {
        // Nothing else runs, so the action being confirmed is dropped.
        dialog.dismissWithAnimation();
    }
}
