package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.garnofen.bean.QuickTenBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Launch work: the question bank from the server, the glossary from its asset, and a logged-in
 * user's saved data when it is not on the device yet.
 */
public class StartupSyncTask extends AsyncTask<Void, Void, Void> {

    private final Context context;

    public StartupSyncTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        QuizDatabase db = new QuizDatabase(context);
        loadQuestionBank(db);
        // The glossary is loaded from the asset only once, while its table is empty.
        if (db.countTableRows("tbl_glossary") == 0) {
            db.loadGlossaryFromAssets(context);
        }
        // Runs after the bank and glossary, on the same database object.
        DataSyncTask.syncUserData(context, db);
        return null;
    }

    /**
     * Fills tbl_questions and every category table from the server's {"tables": {table: [rows]}}
     * when tbl_questions is empty.
     */
    static void loadQuestionBank(QuizDatabase db) {
        // Any row at all skips the whole download, so a load that stopped part way is not resumed
        // here.
        if (db.countTableRows("tbl_questions") > 0) {
            return;
        }
        try {
            JSONObject json = ApiClient.call(new ApiClient(ApiConfig.url("api/questions")), ApiClient.HttpMethod.GET);
            JSONObject tables = json == null ? null : json.optJSONObject("tables");
            // With no "tables" object the iterator is null and the loop does not run.
            for (Iterator<String> names = tables == null ? null : tables.keys(); names != null && names.hasNext(); ) {
                String table = names.next();
                // getJSONArray throws when a value is not an array. The catch then ends the whole
                // load and keeps the tables inserted so far.
                JSONArray rows = tables.getJSONArray(table);
                for (int i = 0; i < rows.length(); i++) {
                    db.insertQuickTenInto(null, table, QuickTenBean.fromJson(rows.getJSONObject(i)));
                }
            }
        } catch (Exception e) {
            AppUtils.logError("StartupSyncTask", "loadQuestionBank > " + e.getMessage(), e);
        }
    }
}
