// Stand-in for Google Play services' GoogleSignIn: reads the signed-in account from the sign-in result intent.
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class GoogleSignIn {

    /** Result extras with the signed-in account's name and e-mail. */
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_EMAIL = "email";
    /** GoogleSignInStatusCodes: no result at all (cancelled), or a result without an account. */
    public static final int SIGN_IN_CANCELLED = 12501;
    public static final int SIGN_IN_FAILED = 12500;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) return new Task<>(null, new ApiException(SIGN_IN_CANCELLED));
        String name = data.getStringExtra(EXTRA_NAME);
        String email = data.getStringExtra(EXTRA_EMAIL);
        if (name == null || email == null) return new Task<>(null, new ApiException(SIGN_IN_FAILED));
        return new Task<>(new GoogleSignInAccount(name, email), null);
    }
}
