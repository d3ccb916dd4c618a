/*
 * Starts the app as the launcher would and checks where a first run and a returning guest land.
 * launch asks the package manager for the launch intent and starts the splash activity it names.
 * It then follows whichever screen the splash starts next, printing both names. The first test
 * waits for the startup data to reach the database and saves a screenshot; native graphics mode
 * lets drawing the decor view produce real pixels.
 */
package com.garnofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import org.robolectric.RuntimeEnvironment;

import com.garnofen.activity.ChoiceActivity;
import com.garnofen.activity.HomeScreen;
import com.garnofen.application.AppApplication;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import unnamed.AppUtils;
import unnamed.QuizDatabase;

/** The start command: the Application from the manifest, then the launcher activity. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest extends AppTest {

    private static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppApplication);
        // The intent comes from the manifest's launcher entry, so changing that entry changes
        // which activity this starts.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = follow(launcher);
        System.out.println("Showing: " + splash.getClass().getSimpleName());
        Activity next = follow(nextScreen(splash));
        System.out.println("Showing: " + next.getClass().getSimpleName());
        return next;
    }

    @Test
    public void firstLaunchLoadsTheDataAndOpensTheChoiceScreen() throws Exception {
        Activity screen = launch();
        assertEquals(ChoiceActivity.class, screen.getClass());
        QuizDatabase db = new QuizDatabase(screen);
        waitFor("the startup tasks", () -> db.countTableRows("tbl_questions") > 0
                && db.countTableRows("tbl_glossary") > 0
                && db.hasQuestionOfTheDayForDate(AppUtils.getCurrentDate()));
        screenshot(screen, "target/launch.png");
    }

    @Test
    public void savedDarkModeAndGuestGoStraightHome() throws Exception {
        // With the saved dark-mode and guest flags, the splash goes to HomeScreen and switches the
        // default night mode to yes. forgetActivities in AppTest resets it afterwards.
        prefs().putBoolean("ISDARKMODE", true);
        prefs().putBoolean("isUserContinueWithout", true);
        Activity screen = launch();
        assertEquals(HomeScreen.class, screen.getClass());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    /**
     * Draws the decor view at its current laid-out size into an ARGB bitmap and writes it as a
     * PNG. The quality of 100 has no effect on the lossless PNG format. A view with zero width or
     * height makes createBitmap throw.
     */
    static void screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + path);
    }
}
