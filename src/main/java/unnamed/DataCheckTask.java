package unnamed;

import android.content.Context;

/** Loads the question bank when it is not on the device yet. */
public class DataCheckTask extends DataSyncTask {

    /**
     * Without an activity, DataSyncTask loads the question bank and opens no screen.
     */
    public DataCheckTask(Context context) {
        super(context);
    }
}
