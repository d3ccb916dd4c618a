/*
 * Runs the user-data sync off the main thread, then opens PastExamMetrics.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.garnofen.activity.PastExamMetrics;

/** Brings a logged-in user's saved data down if it is missing, then opens PastExamMetrics. */
public class SyncDataTask extends AsyncTask<Void, Void, Void> {

    /**
     * Not the application context, because onPostExecute starts an activity from it.
     */
    private final Context context;

    public SyncDataTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        DataSyncTask.syncUserData(context, new QuizDatabase(context));
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        // With CLEAR_TOP, if PastExamMetrics is already in the task, the screens above it are
        // finished and that instance comes forward.
        context.startActivity(new Intent(context, PastExamMetrics.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
