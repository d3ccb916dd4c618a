package unnamed;

import android.content.Context;

import com.garnofen.activity.ChoiceActivity;

/** After a social login: downloads the user's saved data, then opens HomeScreen. */
public class PostLoginTask extends DataSyncTask {

    /**
     * All behaviour comes from DataSyncTask. This type adds only its own name.
     */
    public PostLoginTask(Context context, ChoiceActivity activity) {
        super(context, activity);
    }
}
