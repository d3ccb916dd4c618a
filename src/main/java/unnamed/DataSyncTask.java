package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.garnofen.activity.HomeScreen;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * After a login (with the screen that logged in): downloads the user's saved data, then opens
 * HomeScreen and closes that screen. Without a screen (the registration screen, before any
 * account exists): loads the question bank when it is missing.
 */
public class DataSyncTask extends AsyncTask<Void, Void, Void> {

    private final Context context;
    private final Activity activity;

    public DataSyncTask(Context context) {
        this(context, null);
    }

    public DataSyncTask(Context context, Activity activity) {
        // The application context keeps database and preference work off the screen's lifetime.
        this.context = context.getApplicationContext();
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        QuizDatabase db = new QuizDatabase(context);
        // A null activity selects the question bank load; a screen selects the user data download.
        if (activity == null) {
            StartupSyncTask.loadQuestionBank(db);
        } else {
            syncUserData(context, db);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        if (activity != null) {
            // Runs even when the sync was skipped or failed. CLEAR_TOP removes screens above an
            // existing HomeScreen.
            activity.startActivity(new Intent(activity, HomeScreen.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            activity.finish();
        }
    }

    interface RowParser<T> {
        T parse(JSONObject row);
    }

    /**
     * A missing or non-array key gives an empty list. An element that is not an object throws,
     * which aborts the whole sync.
     */
    static <T> ArrayList<T> rows(JSONObject json, String key, RowParser<T> parser) throws Exception {
        ArrayList<T> list = new ArrayList<>();
        JSONArray array = json.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(parser.parse(array.getJSONObject(i)));
        }
        return list;
    }

    /**
     * For a logged-in user whose data is not on the device ("isAllDataExist" false, as every login
     * leaves it): replaces the local results, bags, wrong answers and progress points with the
     * server's copy, keeping the server's IDs and result links.
     */
    static void syncUserData(Context context, QuizDatabase db) {
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        if (!prefs.getBoolean("isUserLoggedIn", false) || prefs.getBoolean("isAllDataExist", false)) {
            return;
        }
        try {
            JSONObject json = ApiClient.call(ApiClient.postFields("api/user_data", "email",
                    prefs.getString("userEmail", "")), ApiClient.HttpMethod.POST);
            // Nothing is deleted and the flag stays false, so the next login tries again.
            if (json == null) {
                return;
            }
            // Local tables are emptied first. If an insert then throws, they stay partly filled
            // and isAllDataExist stays false, so the next sync starts over from empty.
            db.deleteTableData();
            db.insertAllTestResults(rows(json, "test_results", ExamResult::fromJson));
            db.insertAllBagData(rows(json, "mixed_bag", BagAnswerRecord::fromJson), "Mixed Bag");
            db.insertAllBagData(rows(json, "question_bag", BagAnswerRecord::fromJson), "Question Bag");
            db.insertAllWrongAnswerData(rows(json, "wrong_answers", AnswerPayload::fromJson));
            db.insertAllQuizTakenResults(rows(json, "quiz_taken_results", QuizTakenResult::fromJson));
            db.saveQuickTenStats(context);
            // Set only after every insert succeeded.
            prefs.putBoolean("isAllDataExist", true);
        } catch (Exception e) {
            // Errors are logged and swallowed; onPostExecute still opens HomeScreen.
            AppUtils.logError("DataSyncTask", "syncUserData > " + e.getMessage(), e);
        }
    }
}
