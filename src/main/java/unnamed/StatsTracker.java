package unnamed;

import android.content.Context;

/**
 * Refreshes the dashboard's quick-ten figures after a result.
 */
public class StatsTracker {

    public StatsTracker(Context context) {
        // All the work happens in the constructor, on the caller's thread.
        new QuizDatabase(context).saveQuickTenStats(context);
    }
}
