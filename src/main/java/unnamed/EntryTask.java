package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.garnofen.bean.QuickTenBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * On entering the app: downloads the quick-ten set when tbl_quickten is empty (leaving entry
 * flushes it). Rows with reviewed = 0 stay locked until ReviewTask unlocks them.
 */
public class EntryTask extends AsyncTask<Void, Void, Void> {

    private final Context context;

    public EntryTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        QuizDatabase db = new QuizDatabase(context);
        // Any row present skips the download, so the set is kept until it is emptied.
        if (db.countTableRows("tbl_quickten") > 0) {
            return null;
        }
        try {
            // A null response or a missing "questions" key inserts nothing. A failure partway
            // keeps the rows already inserted, and a non-empty table then blocks the next
            // download.
            JSONObject json = ApiClient.call(new ApiClient(ApiConfig.url("api/quick_ten")), ApiClient.HttpMethod.GET);
            JSONArray rows = json == null ? null : json.optJSONArray("questions");
            for (int i = 0; rows != null && i < rows.length(); i++) {
                db.insertQuickTen(QuickTenBean.fromJson(rows.getJSONObject(i)));
            }
            // Runs even when nothing was inserted.
            db.saveQuickTenStats(context);
        } catch (Exception e) {
            AppUtils.logError("EntryTask", "quick ten > " + e.getMessage(), e);
        }
        return null;
    }
}
