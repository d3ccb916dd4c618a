/*
 * Tests the unlock screen in one pass. EntryTask first fills the quick-ten questions and records
 * in getQuickRemaining how many are open, leaving some locked. The follow, like and mention
 * buttons each open a page, set a preference and become a disabled Thank You!. Rating, once its
 * store screen returns RESULT_OK, raises getQuickRemaining to the whole table. A fresh
 * UnlockMorePractice then reads the saved state and starts with those buttons disabled.
 */
package com.garnofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.garnofen.activity.UnlockMorePractice;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import unnamed.EntryTask;
import unnamed.QuizDatabase;

/** Follow, like and mention are marked done; rating unlocks the rest of the quick-ten set. */
public class UnlockPracticeTest extends AppTest {

    @Test
    public void eachActionIsMarkedDoneAndRatingUnlocksTheQuickTenSet() {
        QuizDatabase db = new QuizDatabase(RuntimeEnvironment.getApplication());
        db.countTableRows("tbl_quickten");  // creates the tables before the task opens the database
        new EntryTask(RuntimeEnvironment.getApplication()).execute();
        // The poll waits for the remaining count that the task writes, in case it is not done when
        // execute returns.
        waitFor("the quick-ten set", () -> prefs().getInt("getQuickRemaining", 0) > 0);
        // Locked is the table size minus the open count; for example, 100 rows with 10 open gives
        // 90 locked.
        int locked = db.countTableRows("tbl_quickten") - prefs().getInt("getQuickRemaining", 0);
        assertTrue("some quick-ten questions start locked", locked > 0);

        UnlockMorePractice unlock = start(UnlockMorePractice.class);
        click(unlock.twitter);
        click(unlock.facebookLike);
        click(unlock.facebookMention);
        // The pages opened, newest first.
        for (String page : new String[]{"https://www.facebook.com/SampleStudyApp/",
                "https://www.facebook.com/SampleStudyApp/", "https://twitter.com/samplestudyapps"}) {
            // getNextStartedActivity hands back the newest intent first, so the pages are checked
            // in reverse click order; the two Facebook pages share one URL.
            Intent opened = shadowOf(unlock).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(page, opened.getDataString());
        }
        assertTrue(prefs().getBoolean("FOLLOW_TWITTER", false));
        assertTrue(prefs().getBoolean("LIKE_FB", false));
        assertTrue(prefs().getBoolean("MENTION_FB", false));
        assertEquals("Thank You!", unlock.twitterAvailable.getText().toString());
        assertEquals("Thank You!", unlock.facebookLikeAvailable.getText().toString());
        assertEquals("Thank You!", unlock.facebookMentionAvailable.getText().toString());
        // Every action button is disabled once its action is done.
        assertFalse(unlock.twitter.isEnabled() || unlock.facebookLike.isEnabled() || unlock.facebookMention.isEnabled());

        click(unlock.rateUs);
        Intent store = shadowOf(unlock).getNextStartedActivity();
        // The store link must end with id= followed by the app's own package name.
        assertTrue(store.getData().toString().endsWith("id=" + unlock.getPackageName()));
        // RESULT_OK is handed back as if the store screen had closed, and idling the main looper
        // runs whatever that result posts.
        shadowOf(unlock).receiveResult(store, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        int all = db.countTableRows("tbl_quickten");
        // Rating must open the whole set, so the remaining count equals every row.
        waitFor("the unlocked quick-ten set", () -> prefs().getInt("getQuickRemaining", 0) == all);
        assertTrue(prefs().getBoolean("RATE_US", false));
        assertEquals("Thank You!", unlock.rateUsAvailable.getText().toString());

        // A fresh instance must restore the done state from preferences, not from the previous
        // screen's views.
        UnlockMorePractice reopened = start(UnlockMorePractice.class);
        assertFalse(reopened.rateUs.isEnabled() || reopened.twitter.isEnabled());
    }
}
