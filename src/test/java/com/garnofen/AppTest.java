package com.garnofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.garnofen.server.PmpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import unnamed.ApiClient;
import unnamed.PreferenceHelper;

/** Runs the app under Robolectric with the replacement server in-process on the port base_url names. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Tries up to 601 binds with a one-second sleep after each of the first 600 failures, so about
     * ten minutes pass before the BindException is rethrown.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        // Another test run on this machine may hold the port for a while: wait for it.
        for (int tries = 0; ; tries++) {
            try {
                // This must be the port that base_url names, or the app reaches no server.
                PmpServer.start(8080);
                return;
            } catch (java.net.BindException e) {
                if (tries == 600) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
    }

    @AfterClass
    public static void stopServer() {
        PmpServer.stop();
    }

    /**
     * AppCompat keeps every live activity in a static set and recreates them all when the night mode
     * changes; those of a finished test belong to a reset main looper, so they are forgotten here.
     */
    @After
    public void forgetActivities() throws Exception {
        // The field name must match AppCompat's private static field, or getDeclaredField throws
        // and every test fails in teardown.
        Field active = AppCompatDelegate.class.getDeclaredField("sActiveDelegates");
        active.setAccessible(true);
        ((Collection<?>) active.get(null)).clear();
        // The set is cleared first so that this call has no leftover activities to recreate.
        // Resetting to light mode keeps a test that turned dark mode on from changing the next
        // one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    protected static PreferenceHelper prefs() {
        return PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper while background tasks work, until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // A 15-second deadline with a 50 ms pause gives about 300 rounds.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Idling first delivers results that background tasks posted to the main thread before
            // the condition reads them.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checks once more after the deadline, so a condition that came true during the last sleep
        // still passes and a failure names what was awaited.
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Runs whatever the activity posted while it was created, before the caller looks at its
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Taps the button and returns the screen it starts, checking that no cursor with this query is
     * left open, as StrictMode reports them once collected.
     */
    protected static Intent nextScreenLeavingNoCursor(String query, Activity activity, View button) {
        List<String> leaks = new CopyOnWriteArrayList<>();
        // With Runnable::run the listener runs on the thread that reports the leak. Only messages
        // that contain the query count, so cursors left open elsewhere do not fail this check.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
                .penaltyListener(Runnable::run, v -> {
                    // String.valueOf turns a null message into "null" instead of throwing.
                    if (String.valueOf(v.getMessage()).contains(query)) leaks.add(v.getMessage());
                }).build());
        Intent next;
        try {
            click(button);
            next = nextScreen(activity);
            // A leaked cursor is reported only when its finalizer runs, and one collection may not
            // reach it, so several rounds are made.
            for (int i = 0; i < 5; i++) {
                System.gc();
                System.runFinalization();
            }
        } finally {
            // Restored in finally so that a failed click leaves no leak detection for later tests.
            StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        }
        // Comparing with an empty list makes a failure print the leak messages.
        assertEquals(List.of(), leaks);
        return next;
    }

    /** Waits for the activity to start another screen and returns that intent. */
    protected static Intent nextScreen(Activity activity) {
        // The one-element array lets the lambda keep the intent, because getNextStartedActivity
        // removes the intent it returns.
        Intent[] next = new Intent[1];
        waitFor("the next screen of " + activity.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the screen that the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected static Activity follow(Intent intent) throws ClassNotFoundException {
        // The intent must name its component; an implicit intent has none and fails here.
        return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    protected static void click(View view) {
        // performClick also works on hidden views, so visibility is asserted first.
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click a second after the last one, as the screens ignore quicker second taps. */
    protected static void tap(View view) {
        // Advances the main looper's clock by one second, which the screens take as time since the
        // last tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(view);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row at position of a laid-out list. */
    protected static View row(RecyclerView list, int position) {
        // Rows beyond a 5000 px height are not laid out, and findViewByPosition returns null for
        // them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    protected static boolean dialogShows(String text) {
        return ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
    }

    /** Clicks the button of the dialog shown last. */
    protected static void press(String button) {
        // This fails if no dialog has been shown yet.
        View found = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
        assertNotNull("no button " + button, found);
        click(found);
    }

    /** Registers an e-mail account on the server with the OTP it issues. */
    protected static void registerOnServer(String email, String password) throws Exception {
        // The OTP must be requested first, so that lastOtp has one to return.
        ApiClient.getOtp(email).execute(ApiClient.HttpMethod.POST);
        ApiClient.register("Dee", email, password, "Email", PmpServer.lastOtp(email)).execute(ApiClient.HttpMethod.POST);
    }

    /** The first view under root that shows the text, or null. */
    protected static View findText(View root, String text) {
        // Matches the whole text exactly, not a part of it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Depth-first search in child order, so the first match in drawing order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
