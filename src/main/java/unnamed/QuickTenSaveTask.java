package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Saves an abandoned quick-ten run: right answers are marked correct, answered questions stay
 * used (attempted), unanswered ones go back to the pool.
 */
public class QuickTenSaveTask extends AsyncTask<ArrayList<Question>, Void, Void> {

    private final Context context;

    public QuickTenSaveTask(Context context) {
        // The application context, so the save does not hold the closed screen.
        this.context = context.getApplicationContext();
    }

    @SafeVarargs
    @Override
    protected final Void doInBackground(ArrayList<Question>... lists) {
        QuizDatabase db = new QuizDatabase(context);
        ArrayList<Question> unanswered = new ArrayList<>();
        // Only the first list is read. Any further arguments are ignored.
        for (Question question : lists[0]) {
            if (!question.isAnswered()) {
                unanswered.add(question);
            } else if (question.getAnswer() != null && question.getAnswer().equals(question.getUserAnswer())) {
                db.markCorrect("tbl_quickten", question.getId());
            }
        }
        // All unanswered questions are released in one call after the loop, and the stats are
        // saved after that.
        db.releaseQuickTenQuestions(unanswered);
        db.saveQuickTenStats(context);
        return null;
    }
}
