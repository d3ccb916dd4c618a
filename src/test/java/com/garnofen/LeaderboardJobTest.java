/*
 * Checks the leaderboard shown inside HomeScreen against data seeded through the in-process
 * server. seed registers each user and posts one quiz result, so the server's rankings come from
 * real API calls. The tests then set the login preferences, open the leaderboard from the drawer,
 * and read rank, name, score and time from the two lists each tab fragment holds. A guest is
 * offered a login instead. turnWhileLoading holds back a tab's background requests across a
 * recreate and checks that the offer reaches the new activity.
 */
package com.garnofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garnofen.activity.ChoiceActivity;
import com.garnofen.activity.HomeScreen;
import com.garnofen.pmp.R;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.LeaderScoreFragment;
import unnamed.LeaderTimeFragment;

/** The leaderboard's score and time tabs in HomeScreen, from the drawer. */
public class LeaderboardJobTest extends AppTest {

    /** Registers the user and stores one finished quiz for them through the server's API. */
    private static void seed(String name, String email, int score, int seconds) throws Exception {
        // Registration uses the Google provider with an empty OTP, unlike the e-mail path in
        // AppTest, which needs the OTP the server issued; 200 is the expected status.
        assertEquals(200, ApiClient.register(name, email, "secret1", "Google", "").execute(ApiClient.HttpMethod.POST).getStatusCode());
        // The quiz result is nested under "result", with the time in seconds; a status of S in the
        // reply marks success.
        String session = new JSONObject().put("email", email).put("result", new JSONObject()
                .put("TestName", "Quick Ten").put("Score", score).put("timeTaken", seconds)).toString();
        String body = ApiClient.userReportRequest(session).execute(ApiClient.HttpMethod.POST).getBody();
        assertEquals("S", new JSONObject(body).getString("status"));
    }

    /**
     * Reads a cell by adapter position. findViewHolderForAdapterPosition returns null for rows not
     * laid out, so only rows already bound can be read.
     */
    private static String cell(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Waits for the shown tab's lists and checks the top ten and the user's own rank. */
    private static void assertBoard(HomeScreen home, Class<? extends Fragment> tab) {
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.homeContainer);
        assertEquals(tab, shown.getClass());
        // Both tabs use the same list ids, so one check serves the score tab and the time tab.
        RecyclerView top = shown.getView().findViewById(R.id.mScoreRecycler);
        RecyclerView own = shown.getView().findViewById(R.id.mScoreUserRankRecycler);
        // The wait ends once the user's own list has a row; the top list is then read without any
        // further waiting.
        waitFor("the leaderboard", () -> own.getAdapter() != null && own.getChildCount() > 0);
        assertEquals(10, top.getAdapter().getItemCount());
        assertEquals("1", cell(top, 0, R.id.leaderRank));
        assertEquals("Top Player 1", cell(top, 0, R.id.leaderName));
        assertEquals("95", cell(top, 0, R.id.leaderScore));
        // Top Player 1 was seeded with 100 seconds, which shows as 1:40.
        assertEquals("1:40", cell(top, 0, R.id.leaderTime));
        // With ten players seeded at 95 down to 50, the user's score of 40 ranks eleventh.
        assertEquals("11", cell(own, 0, R.id.leaderRank));
        assertEquals("Lee Der", cell(own, 0, R.id.leaderName));
        assertEquals("40", cell(own, 0, R.id.leaderScore));
    }

    @Test
    public void loggedInUserSeesTheTopTenAndTheirRank() throws Exception {
        for (int i = 1; i <= 10; i++) {
            // A score of 100 − 5i gives 95 for i=1 down to 50 for i=10, each with 100 seconds.
            seed("Top Player " + i, "top" + i + "@example.com", 100 - 5 * i, 100);
        }
        seed("Lee Der", "lee@example.com", 40, 300);
        prefs().putBoolean("isUserLoggedIn", true);
        prefs().putString("userEmail", "lee@example.com");
        HomeScreen home = start(HomeScreen.class);

        ReferenceJobsTest.tapDrawer(home, "Leaderboard");
        assertEquals("Leaderboard", home.title.getText().toString());
        assertBoard(home, LeaderScoreFragment.class);

        TabLayout tabs = home.findViewById(R.id.leaderTabs);
        tabs.getTabAt(1).select();
        // Selecting the tab swaps the fragment later, so the test waits for LeaderTimeFragment
        // before checking the board.
        waitFor("the time tab", () -> home.getSupportFragmentManager().findFragmentById(R.id.homeContainer) instanceof LeaderTimeFragment);
        assertBoard(home, LeaderTimeFragment.class);
    }

    @Test
    public void guestIsOfferedToLogIn() throws Exception {
        HomeScreen home = ReferenceJobsTest.guestHome();
        ReferenceJobsTest.tapDrawer(home, "Leaderboard");
        waitFor("the login offer", () -> dialogShows("Please Login to see the leaderboard.\nDo you want to login now?"));

        // No: back to the dashboard's HomeScreen.
        press("No");
        // Pressing No starts HomeScreen again instead of only closing the dialog, and the guest
        // flag stays set.
        Intent back = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), back.getComponent().getClassName());
        assertTrue(prefs().getBoolean("isUserContinueWithout", false));

        // Yes, then Confirm: the guest's data is cleared and the sign-in screen opens.
        ReferenceJobsTest.tapDrawer(home, "Leaderboard");
        waitFor("the login offer again", () -> dialogShows("Yes"));
        press("Yes");
        // Confirm belongs to a second dialog shown after Yes. It clears the guest flag, starts
        // ChoiceActivity and finishes the home screen.
        press("Confirm");
        assertEquals(ChoiceActivity.class.getName(), nextScreen(home).getComponent().getClassName());
        assertFalse(prefs().getBoolean("isUserContinueWithout", true));
        assertTrue(home.isFinishing());
    }

    /** Turns the screen while the request that opening a tab starts is out, then lets every request end. */
    private static void turnWhileLoading(ActivityController<HomeScreen> screen, Runnable open) {
        List<Runnable> requests = new ArrayList<>();
        // While the override is set, each AsyncTask started is queued in requests instead of run,
        // so the request is still out when the activity is recreated.
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        open.run();
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        // The override is cleared before the queued requests run, so any task they start uses the
        // normal executor.
        ShadowPausedAsyncTask.overrideExecutor(null);
        // The held requests run only after the old activity is gone. The offer must then show as
        // the latest dialog, now on the recreated screen.
        requests.forEach(Runnable::run);
        waitFor("the login offer on the turned screen", () -> dialogShows("Please Login to see the leaderboard.\nDo you want to login now?"));
    }

    @Test
    public void turningTheScreenWhileATabLoadsAsksAgainOnTheNewScreen() throws Exception {
        prefs().putBoolean("isUserContinueWithout", true);
        // Built directly instead of through start, so that the controller is kept for recreate.
        ActivityController<HomeScreen> screen = Robolectric.buildActivity(HomeScreen.class).setup();
        turnWhileLoading(screen, () -> ReferenceJobsTest.tapDrawer(screen.get(), "Leaderboard"));
        press("No");
        // The second round does the same with the request that selecting the time tab starts.
        turnWhileLoading(screen, () -> ((TabLayout) screen.get().findViewById(R.id.leaderTabs)).getTabAt(1).select());
    }
}
