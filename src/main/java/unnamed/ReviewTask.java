package unnamed;

import android.content.Context;
import android.os.AsyncTask;

/** After the store rating: unlocks the rest of the quick-ten set and records "RATE_US". */
public class ReviewTask extends AsyncTask<Void, Void, Void> {

    private final Context context;

    public ReviewTask(Context context) {
        // The application context, so the task holds no screen.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        QuizDatabase db = new QuizDatabase(context);
        // Unlocks first; the stats are saved last so their figures are taken after the unlock.
        db.markReviewed();
        PreferenceHelper.getInstance(context).putBoolean("RATE_US", true);
        db.saveQuickTenStats(context);
        return null;
    }
}
