// Stand-in for the Facebook SDK's CallbackManager: turns the sign-in activity result into a FacebookCallback call.
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.widget.LoginButton;

public class CallbackManager {

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private FacebookCallback<LoginResult> loginCallback;

    public void registerLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    /**
     * A RESULT_OK result with both account extras signs in; a cancelled result cancels; an OK result
     * without the account is an error. Other request codes are not ours.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginButton.REQUEST_CODE || loginCallback == null) return false;
        String name = data == null ? null : data.getStringExtra(LoginButton.EXTRA_NAME);
        String email = data == null ? null : data.getStringExtra(LoginButton.EXTRA_EMAIL);
        if (resultCode != Activity.RESULT_OK) loginCallback.onCancel();
        else if (name == null || email == null) loginCallback.onError(new FacebookException("Sign-in result has no account"));
        else loginCallback.onSuccess(new LoginResult(new AccessToken(name, email)));
        return true;
    }
}
