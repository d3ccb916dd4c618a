package unnamed;

import android.content.Context;
import android.net.Uri;

import com.garnofen.pmp.R;

/**
 * Where the server is: the string resource base_url (res/values/config.xml) followed by the
 * endpoint path.
 */
public class ApiConfig {

    static String url(String path) {
        // Plain concatenation: paths have no leading slash, so base_url must end with one.
        return AppContext.getContext().getString(R.string.base_url) + path;
    }

    /**
     * Names the signed-in user, whose rank the server adds; a guest names nobody and is asked to
     * log in.
     */
    public String getLeaderBoardUrl() {
        Context context = AppContext.getContext();
        // A guest sends an empty email parameter.
        String email = PreferenceHelper.getInstance(context).getBoolean("isUserLoggedIn", false)
                ? PreferenceHelper.getInstance(context).getString("userEmail", "") : "";
        return url("api/leaderboard?email=" + Uri.encode(email));
    }
}
