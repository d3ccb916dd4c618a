/*
 * Makes sure the question bank is loaded and draws a random set into the QuizManager singleton,
 * off the main thread. Only then, back on the main thread, does it start RealTimeSimulator, so the
 * set is already in QuizManager when the simulator opens.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.garnofen.activity.RealTimeSimulator;

/** Draws the real-exam questions from tbl_questions into QuizManager, then opens the simulator. */
public class RealTimeExamTask extends AsyncTask<Void, Void, Void> {

    /**
     * Kept as given rather than turned into the application context, since onPostExecute starts an
     * activity from it.
     */
    private final Context context;

    public RealTimeExamTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        QuizDatabase db = new QuizDatabase(context);
        // Fills the bank from the server only when tbl_questions is empty, and it has to run
        // before the random draw below.
        StartupSyncTask.loadQuestionBank(db);
        QuizManager.getInstance().setQuestions(db.getRandomQuestions());
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        context.startActivity(new Intent(context, RealTimeSimulator.class));
    }
}
