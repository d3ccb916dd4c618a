/*
 * In the background, posts the first purchase passed to execute, with the stored user e-mail
 * added, to api/save_purchase.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

/** Sends a purchase record, with the user's e-mail, to the server. */
public class SavePurchaseTask extends AsyncTask<PurchaseInfo, Void, Void> {

    @Override
    protected Void doInBackground(PurchaseInfo... purchases) {
        Context context = AppContext.getContext();
        try {
            // When the e-mail preference is missing, an empty string is sent in its place.
            ApiClient.call(ApiClient.post("api/save_purchase", purchases[0].toJson()
                    .put("email", PreferenceHelper.getInstance(context).getString("userEmail", "")).toString()),
                    ApiClient.HttpMethod.POST);
        } catch (Exception e) {
            // A failure is only logged; nothing is retried and nothing reaches the caller.
            AppUtils.logError("SavePurchaseTask", "save purchase > " + e.getMessage(), e);
        }
        return null;
    }
}
