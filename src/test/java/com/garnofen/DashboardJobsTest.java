/*
 * Drives the home screen under Robolectric as a user would: the dashboard cards, the drawer and
 * the question of the day. guestHome seeds a guest session by running the two startup tasks
 * against a newly created database and polling until both have stored their data. home then opens
 * HomeScreen and waits for its stats flag to flip. Each test clicks views and follows the intents
 * the screens start, then reads results from the shown text and from QuizDatabase counts. Within a
 * test, state passes between screens through the preferences, the database and the QuizManager
 * singleton, which holds today's question.
 */
package com.garnofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnofen.activity.BookReferenceActivity;
import com.garnofen.activity.ExamBuilderActivity;
import com.garnofen.activity.GlossaryActivity;
import com.garnofen.activity.GoPremium;
import com.garnofen.activity.HomeScreen;
import com.garnofen.activity.PlayQuestionOfTheDay;
import com.garnofen.activity.PrivacyPolicyActivity;
import com.garnofen.activity.QuestionOfTheDayDetails;
import com.garnofen.activity.QuestionOfTheDayHistory;
import com.garnofen.activity.RealTimeTestActivity;
import com.garnofen.activity.Settings;
import com.garnofen.activity.TermsConditionActivity;
import com.garnofen.activity.UnlockMorePractice;
import com.garnofen.bean.QuestionOfTheDayBean;
import com.garnofen.fragment.QuizFragment;
import com.garnofen.pmp.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import unnamed.AppUtils;
import unnamed.EntryTask;
import unnamed.QuizDatabase;
import unnamed.QuizManager;
import unnamed.StartupFetchTask;

/** Home and dashboard, and the question of the day. */
public class DashboardJobsTest extends AppTest {

    /**
     * Enters as the guest path of ChoiceActivity leaves the app (its flag and the quick-ten set
     * EntryTask downloads), with today's question the splash's StartupFetchTask stores.
     */
    static HomeScreen guestHome() {
        Context app = RuntimeEnvironment.getApplication();
        // The guest flag is set before either task runs and before HomeScreen starts, so the home
        // screen opens in the guest state.
        prefs().putBoolean("isUserContinueWithout", true);
        QuizDatabase db = new QuizDatabase(app);
        db.getWritableDatabase(); // created before the tasks use it
        // Both tasks are started without waiting on them; the polled condition below is what shows
        // that they have finished storing.
        new StartupFetchTask(app).execute();
        new EntryTask(app).execute();
        // The wait needs both exactly 15 quick-ten rows and a question dated
        // AppUtils.getCurrentDate(). Any other row count keeps polling until the 15-second limit
        // in waitFor fails the test.
        waitFor("the quick-ten set and today's question", () -> db.countTableRows("tbl_quickten") == 15
                && db.hasQuestionOfTheDayForDate(AppUtils.getCurrentDate()));
        return home();
    }

    /**
     * Starts HomeScreen and waits until the dashboard writes IS_QUICK_DATA_LOADED_FIRST_TIME as
     * false. The read defaults to true when the key is unset, so a fresh install keeps waiting
     * until the screen writes the flag.
     */
    static HomeScreen home() {
        HomeScreen home = start(HomeScreen.class);
        waitFor("the dashboard's stats", () -> !prefs().getBoolean("IS_QUICK_DATA_LOADED_FIRST_TIME", true));
        return home;
    }

    /**
     * Fakes a left-to-right drag on the view: down at x=10, moves to 600 and 700, then up at 700,
     * 10 ms apart. Every event stays at y=20, so the 690-pixel gesture is purely horizontal.
     */
    private static void swipe(View view) {
        long t = SystemClock.uptimeMillis();
        float y = 20;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 600, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 700, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 700, y, 0));
    }

    /**
     * A new guest sees zeroed quick-ten stats with 10 remaining, no average score and none of the
     * 14 free questions of the day used.
     */
    @Test
    public void homeShowsTheDashboard() throws Exception {
        HomeScreen home = guestHome();
        assertEquals("Dashboard", text(home, R.id.title));
        assertEquals("0", text(home, R.id.quickCorrectAnswer));
        assertEquals("0", text(home, R.id.quickAttempted));
        assertEquals("10", text(home, R.id.quickRemaining));
        assertTrue(home.findViewById(R.id.mNoDataAvailable).isShown());
        assertFalse(home.findViewById(R.id.avgScore).isShown());
        assertEquals("0 of 14 free questions of the day used", text(home, R.id.questionOfTheDayCount));
        assertTrue(home.findViewById(R.id.swipe_deck).isShown());

        // Exam date: the picker sets a day three days ahead.
        assertEquals("Tap to set exam date", text(home, R.id.setExamDate));
        // The picker is read back as the latest dialog, so no other dialog may open between this
        // tap and the cast.
        click(home.findViewById(R.id.daysLeft));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 3);
        // Calendar and DatePickerDialog both count months from zero, so the values pass straight
        // through.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // A date three days after today gives a days-left value of 3. The stored exam date, read
        // back in millis, must format to the date shown.
        assertEquals("3", text(home, R.id.mDaysLeftValue));
        assertEquals(AppUtils.formatDate(prefs().getLong("mSelectedExamDate", 0)), text(home, R.id.mExamDate));

        // The quote card: a swipe hides it, for good.
        View quote = home.findViewById(R.id.quoteSwipeCard);
        assertTrue(quote.isShown());
        swipe(quote);
        assertFalse(quote.isShown());
        // A newly started HomeScreen also hides the card, which shows that the dismissal was saved
        // and not only applied to the old view.
        assertFalse(home().findViewById(R.id.quoteSwipeCard).isShown());

        // The drawer reaches every screen nothing else opens.
        NavigationView nav = home.findViewById(R.id.navView);
        // The two arrays are parallel: item i must open screens[i], so a new drawer entry needs an
        // entry in both arrays at the same index.
        int[] items = {R.id.nav_exam_builder, R.id.nav_real_exam, R.id.nav_flashcards, R.id.nav_book_references,
                R.id.nav_unlock_more, R.id.nav_go_premium, R.id.nav_settings, R.id.nav_privacy_policy, R.id.nav_terms};
        Class<?>[] screens = {ExamBuilderActivity.class, RealTimeTestActivity.class, GlossaryActivity.class,
                BookReferenceActivity.class, UnlockMorePractice.class, GoPremium.class, Settings.class,
                PrivacyPolicyActivity.class, TermsConditionActivity.class};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction runs the menu's selection handler as a tap would. nextScreen
            // removes each started intent from the queue, so the next pass sees only its own.
            nav.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), nextScreen(home).getComponent().getClassName());
        }
        // The leaderboard and dashboard items swap a fragment inside HomeScreen instead of
        // starting a screen, so the title and tabs are checked rather than an intent.
        nav.getMenu().performIdentifierAction(R.id.nav_leaderboard, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Leaderboard", text(home, R.id.title));
        assertTrue(home.findViewById(R.id.leaderTabs).isShown());
        // A guest is offered a login here; the test declines it with No before switching back to
        // the dashboard.
        waitFor("the guest's login offer", () -> dialogShows("Yes"));
        press("No");
        nav.getMenu().performIdentifierAction(R.id.nav_dashboard, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.homeContainer) instanceof QuizFragment);
        assertFalse(home.findViewById(R.id.leaderTabs).isShown());
    }

    /**
     * With no quiz played, the progress card shows a notice dialog and starts no other screen.
     */
    @Test
    public void progressCardWithNothingPlayedSaysSo() {
        HomeScreen home = guestHome();
        click(home.findViewById(R.id.your_progress));
        assertTrue(dialogShows("You haven't played any quiz."));
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void questionOfTheDayIsAnsweredAndKeptInItsHistory() throws Exception {
        HomeScreen home = guestHome();
        // The first child of the swipe deck is today's question card. Clicking it starts
        // PlayQuestionOfTheDay, which follow then launches.
        click(((android.view.ViewGroup) home.findViewById(R.id.swipe_deck)).getChildAt(0));
        Activity play = follow(nextScreen(home));
        assertEquals(PlayQuestionOfTheDay.class, play.getClass());
        // QuizManager holds the question the play screen loaded, so the answer's text picks out
        // the matching option row.
        String answer = QuizManager.getInstance().getQuestionOfTheDay().getAnswer();
        RecyclerView options = play.findViewById(R.id.mAnswerOptionList);
        // Each row is a TextView holding one option's text. row lays the list out again on each
        // call, so findViewByPosition finds a view at every position.
        for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
            if (((TextView) row(options, i)).getText().toString().equals(answer)) {
                click(row(options, i));
            }
        }
        QuizDatabase db = new QuizDatabase(play);
        // The count comes back as a string, hence "1".
        assertEquals("1", db.countCorrectQuestionOfTheDay());
        click(play.findViewById(R.id.mExplanationBtn));
        assertTrue(play.findViewById(R.id.explanation).isShown());
        String link = QuizManager.getInstance().getQuestionOfTheDay().getReference_link();
        click(play.findViewById(R.id.mReference_link));
        // The reference link opens as an intent whose data is the link itself.
        assertEquals(link, shadowOf(play).getNextStartedActivity().getDataString());

        // Back home, today's question is answered: the deck goes and the count grows.
        home = home();
        assertFalse(home.findViewById(R.id.swipe_deck).isShown());
        assertEquals("1 of 14 free questions of the day used", text(home, R.id.questionOfTheDayCount));

        click(home.findViewById(R.id.questionOfTheDayLayout));
        Activity history = follow(nextScreen(home));
        assertEquals(QuestionOfTheDayHistory.class, history.getClass());
        // The history fills in after the screen starts, so the test waits on the total. One
        // correct answer out of one then gives 0 wrong and 100%.
        waitFor("the history", () -> text(history, R.id.totalQuestion).equals("1"));
        assertEquals("1", text(history, R.id.correctQuestion));
        assertEquals("0", text(history, R.id.wrongQuestion));
        assertEquals("100%", text(history, R.id.correctPercentage));
        // Row 0 holds the only answered question, today's.
        click(row(history.findViewById(R.id.questionOfTheDayRecycler), 0));
        Activity details = follow(nextScreen(history));
        assertEquals(QuestionOfTheDayDetails.class, details.getClass());
        // The details screen shows the same question that was just played.
        assertEquals(QuizManager.getInstance().getQuestionOfTheDay().getQuestion(), text(details, R.id.mQuestion));
        click(details.findViewById(R.id.mExplanationBtn));
        click(details.findViewById(R.id.mReference_link));
        assertEquals(link, shadowOf(details).getNextStartedActivity().getDataString());
    }

    @Test
    public void questionOfTheDayRules() throws Exception {
        // Nothing answered yet: the history says so and closes.
        Activity empty = start(QuestionOfTheDayHistory.class);
        waitFor("the empty history", () -> dialogShows("You haven't attempted any 'Question of The Day'"));
        press("Ok");
        // Pressing Ok finishes the history screen itself.
        assertTrue(empty.isFinishing());

        // Fourteen answered on earlier days: a free user gets no more, a premium user does.
        guestHome();
        // The answers are inserted directly, without the play screen. Their dates in January 2020
        // are never today, so today's question stays unanswered.
        QuizDatabase db = new QuizDatabase(RuntimeEnvironment.getApplication());
        for (int day = 1; day <= 14; day++) {
            QuestionOfTheDayBean past = new QuestionOfTheDayBean();
            past.setQuestion("Earlier question " + day);
            past.setAnswer("A");
            past.setSelectedAnswer("A");
            past.setIsCorrect(1);
            // %02d pads the day, so day 1 becomes 2020-01-01.
            past.setDate(String.format("2020-01-%02d", day));
            db.insertQuestionOfTheDay(past);
        }
        // Fourteen answers use up the free allowance, so a free guest's home hides the deck.
        assertFalse(home().findViewById(R.id.swipe_deck).isShown());
        // Setting IS_PAID is enough to lift the limit: the next home shows the deck again and
        // hides the used-count line.
        prefs().putBoolean("IS_PAID", true);
        HomeScreen home = home();
        assertTrue(home.findViewById(R.id.swipe_deck).isShown());
        assertFalse(home.findViewById(R.id.questionOfTheDayCount).isShown());

        // A wrong answer is stored as wrong.
        click(((android.view.ViewGroup) home.findViewById(R.id.swipe_deck)).getChildAt(0));
        Activity play = follow(nextScreen(home));
        RecyclerView options = play.findViewById(R.id.mAnswerOptionList);
        String answer = QuizManager.getInstance().getQuestionOfTheDay().getAnswer();
        // Clicks row 0 unless it shows the answer, in which case it clicks row 1. When the options
        // are distinct, this always picks a wrong one.
        click(((TextView) row(options, 0)).getText().toString().equals(answer) ? row(options, 1) : row(options, 0));
        assertEquals("1", db.countWrongQuestionOfTheDay());
        // Fourteen earlier answers plus today's wrong one make 15 answered.
        assertEquals("15", db.countAnsweredQuestionOfTheDay());
    }
}
