package unnamed;

import android.content.Context;
import android.os.AsyncTask;

/** Replaces the question bank (QuizTypeMap.secondaryTables) with a fresh copy from the server. */
public class ReloadDataTask extends AsyncTask<Void, Void, Void> {

    private final Context context;

    public ReloadDataTask(Context context) {
        // The application context, so the running task holds no screen.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        QuizDatabase db = new QuizDatabase(context);
        // The order matters: loadQuestionBank downloads only while tbl_questions is empty.
        db.deleteSecondaryTableData();
        StartupSyncTask.loadQuestionBank(db);
        return null;
    }
}
