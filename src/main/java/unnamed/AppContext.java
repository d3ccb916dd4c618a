package unnamed;

import android.content.Context;

/**
 * The application context, set by QuizManager.init.
 */
public class AppContext {

    static Context context;

    public static Context getContext() {
        // Null until QuizManager.init sets it, so nothing may call it earlier.
        return context;
    }
}
