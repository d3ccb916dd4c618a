package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.garnofen.fragment.ImageFullScreen;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's screens: sets context, checks and requests the storage permissions, sets up the
 * toolbar and opens the full-screen image dialog.
 */
public class BaseActivity extends AppCompatActivity {

    /** Two permissions, answered in onRequestPermissionsResult with request code 222. */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public Context context;
    public GoogleSignInClient googleSignInClient;
    public BillingHelper billingProcessor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set once super.onCreate returns; a subclass that reads context before calling
        // super.onCreate sees null.
        context = this;
    }

    /**
     * True only when both permissions are granted; one missing gives false, the cue to call
     * requestAppPermissions.
     */
    public boolean checkPermissions() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestAppPermissions(Activity activity) {
        // The activity passed in, not necessarily this one, receives the answer.
        ActivityCompat.requestPermissions(activity, PERMISSIONS, 222);
    }

    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /**
     * Posts the Question or QuestionOfTheDayBean as a sticky event, which ImageFullScreen picks up
     * once it resumes, then shows that dialog.
     */
    public void showImageDialog(Context context, Object question) {
        // Sticky, so the event is still there when the dialog subscribes after show; a plain post
        // would be lost before the dialog exists.
        EventBus.getDefault().postSticky(question);
        new ImageFullScreen().show(getSupportFragmentManager(), ImageFullScreen.logTag);
    }
}
