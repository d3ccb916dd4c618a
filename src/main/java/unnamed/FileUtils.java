package unnamed;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /** Where a downloaded question image is stored: the app's files directory. */
    public static File getImageFile(Context context, String imageName) {
        // Internal storage needs no storage permission and is removed with the app.
        return new File(context.getFilesDir(), imageName);
    }
}
