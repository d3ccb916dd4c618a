/*
 * Robolectric tests that drive the premium purchase and restore through GoPremium, the exam
 * builder into PlayQuiz, the timed real exam simulator, and the gate that sends free users to
 * GoPremium. Billing state lives in BillingHelper and is cleared after every test, while the
 * premium flag and the drawn questions live in the QuizManager singleton and the paid flag in
 * prefs. Tests that need premium call loadQuestionBank and then restorePremium before they open
 * the builder or the simulator, so the questions exist and the gate is open. The View All helper
 * returns the chosen row to the running quiz as an activity result.
 */
package com.garnofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.garnofen.activity.ExamBuilderActivity;
import com.garnofen.activity.GoPremium;
import com.garnofen.activity.HomeScreen;
import com.garnofen.activity.PastExamMetricsDetails;
import com.garnofen.activity.PlayQuiz;
import com.garnofen.activity.RealTimeSimulator;
import com.garnofen.activity.RealTimeTestActivity;
import com.garnofen.activity.ViewAll;
import com.garnofen.fragment.GoPremiumFourthFragment;
import com.garnofen.pmp.R;
import com.garnofen.server.PmpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import unnamed.BillingHelper;
import unnamed.QuizDatabase;
import unnamed.QuizManager;
import unnamed.StartupSyncTask;

/** Go premium, the exam builder and the real exam simulator, and the premium gate. */
public class PremiumJobsTest extends AppTest {

    /**
     * The product id the upgrade button must request; buy checks the billing intent for it, and
     * markOwnedForTest uses it so a purchase or restore finds it owned.
     */
    private static final String PRODUCT = "garnofen_pmp_quiz_15";

    @After
    public void nothingOwned() {
        // Clears owned products so an ownership marked in one test cannot make the next one
        // premium; the unpaid test relies on nothing being owned.
        BillingHelper.resetForTest();
    }

    /** Buys the product through GoPremium's upgrade button; the billing answer comes back as the activity result. */
    private static void buy(GoPremium premium) {
        click(premium.findViewById(R.id.confirm_upgrade_btn));
        // The upgrade click starts a billing activity rather than paying directly, so its intent
        // is taken from the shadow's started-activity queue.
        Intent purchase = shadowOf(premium).getNextStartedActivity();
        assertEquals(PRODUCT, purchase.getStringExtra(BillingHelper.EXTRA_PRODUCT_ID));
        // RESULT_OK alone does not make the user paid: with nothing marked owned, the unpaid test
        // still ends with IS_PAID false, so the outcome follows BillingHelper's owned state.
        shadowOf(premium).receiveResult(purchase, Activity.RESULT_OK, new Intent());
        // Runs the work posted while handling the result, so prefs and the next screen are set
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The restore: the owned product through GoPremium's restore button makes the user premium. */
    private static void restorePremium() {
        // Restore only succeeds when the product is marked owned before the button is clicked.
        BillingHelper.markOwnedForTest(PRODUCT);
        GoPremium premium = start(GoPremium.class);
        click(premium.findViewById(R.id.restore_btn));
        // Dismisses the confirmation dialog; only after that is HomeScreen started.
        press("Ok");
        assertEquals(HomeScreen.class.getName(), nextScreen(premium).getComponent().getClassName());
        assertTrue(QuizManager.getInstance().isPremiumUser());
    }

    /** Opens View All from the quiz's or exam's menu, picks the question at position and hands the choice back. */
    private static void viewAll(Activity exam, int position) throws Exception {
        shadowOf(exam).clickMenuItem(R.id.action_view_all);
        Intent viewAllIntent = shadowOf(exam).getNextStartedActivity();
        ViewAll viewAll = (ViewAll) follow(viewAllIntent);
        click(row(viewAll.recyclerView, position));
        // ViewAll's own result code and intent are forwarded to the exam as its activity result,
        // which is how the exam jumps to the picked question.
        shadowOf(exam).receiveResult(viewAllIntent, shadowOf(viewAll).getResultCode(), shadowOf(viewAll).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void loadQuestionBank() {
        QuizDatabase db = new QuizDatabase(RuntimeEnvironment.getApplication());
        db.countTableRows("tbl_questions");  // creates the tables before the task opens the database
        // execute runs in the background, so the count is polled below until the sync has filled
        // the table.
        new StartupSyncTask(RuntimeEnvironment.getApplication()).execute();
        waitFor("the question bank", () -> db.countTableRows("tbl_questions") > 0);
    }

    @Test
    public void buyingTheOwnedProductMakesTheUserPremiumAndSendsThePurchase() {
        BillingHelper.markOwnedForTest(PRODUCT);
        // The stored email is what later identifies this purchase in the server's purchase
        // records.
        prefs().putString("userEmail", "buyer@example.com");
        GoPremium premium = start(GoPremium.class);
        ViewPager pages = premium.findViewById(R.id.viewPager_goPremium);
        // Two pages; the second holds GoPremiumFourthFragment, checked visible once the looper has
        // run the page change.
        assertEquals(2, pages.getAdapter().getCount());
        pages.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(premium.getSupportFragmentManager().getFragments().stream()
                .anyMatch(page -> page instanceof GoPremiumFourthFragment && page.isVisible()));
        buy(premium);
        assertTrue(prefs().getBoolean("IS_PAID", false));
        assertEquals(HomeScreen.class.getName(), nextScreen(premium).getComponent().getClassName());
        // The purchase upload is asynchronous, so the server store is polled rather than read at
        // once.
        waitFor("the purchase record on the server", () -> PmpServer.stored("purchases").toString().contains("buyer@example.com"));
        assertTrue(PmpServer.stored("purchases").toString().contains("Google Play Store"));
    }

    @Test
    public void unpaidPurchaseAndRestoreWithNothingOwnedLeaveTheUserFree() {
        GoPremium premium = start(GoPremium.class);
        buy(premium);
        assertFalse(prefs().getBoolean("IS_PAID", false));
        // No HomeScreen follows a purchase that did not make the user paid.
        assertNull(shadowOf(premium).getNextStartedActivity());

        click(premium.findViewById(R.id.restore_btn));
        // With nothing owned, restore shows the error dialog and leaves the paid flag unset.
        assertTrue(dialogShows(premium.getString(R.string.in_app_restore_error)));
        press("Ok");
        assertFalse(prefs().getBoolean("IS_PAID", false));
    }

    @Test
    public void examBuilderPlaysTheChosenCategoriesInPlayQuiz() throws Exception {
        loadQuestionBank();
        restorePremium();
        ExamBuilderActivity builder = start(ExamBuilderActivity.class);
        View pages = builder.findViewById(R.id.mViewPagerExamBuilder);
        click(findText(pages, "Scope Management"));
        click(findText(pages, "Risk Management"));
        // The first Next moves from the category page to page 1.
        click(builder.mNextFragment);
        assertEquals(1, builder.mViewPagerExamBuilder.getCurrentItem());
        click(builder.mNextFragment);
        // After the second Next the button turns into Start Quiz; the requested count is 10 even
        // though fewer questions can be drawn.
        assertEquals("Start Quiz", builder.mNextFragment.getText().toString());
        assertEquals(10, QuizManager.getInstance().getQuestionCount());

        click(builder.mNextFragment);
        // The third click, now Start Quiz, starts PlayQuiz.
        Activity quiz = follow(nextScreen(builder));
        assertEquals(PlayQuiz.class, quiz.getClass());
        // Both tables hold 3 questions, so 6 are drawn, all from the chosen categories.
        assertEquals(6, QuizManager.getInstance().getQuestions().size());
        waitFor("the first question", () -> text(quiz, R.id.mTotalQuestion).equals("1/6"));
    }

    @Test
    public void oneCategoryQuizJumpsBackFromItsLastQuestionAndSubmitsUnanswered() throws Exception {
        loadQuestionBank();
        restorePremium();
        ExamBuilderActivity builder = start(ExamBuilderActivity.class);
        click(findText(builder.findViewById(R.id.mViewPagerExamBuilder), "Scope Management"));
        click(builder.mNextFragment);
        click(builder.mNextFragment);
        // The draw leaves no cursor open.
        PlayQuiz quiz = (PlayQuiz) follow(nextScreenLeavingNoCursor("where Used = 'N' ORDER BY RANDOM() LIMIT 1",
                builder, builder.mNextFragment));
        // One category with 3 questions gives a counter of "1/3".
        waitFor("the first question", () -> text(quiz, R.id.mTotalQuestion).equals("1/3"));
        click(quiz.findViewById(R.id.mNextQuestion));
        click(quiz.findViewById(R.id.mNextQuestion));
        // Two Next clicks move from the first to the third and last question, where the button
        // reads DONE.
        assertEquals("DONE", text(quiz, R.id.mNextQuestion));

        // Back to the first question through View All: the button moves on again.
        viewAll(quiz, 0);
        assertEquals("NEXT", text(quiz, R.id.mNextQuestion));

        click(quiz.findViewById(R.id.mNextQuestion));
        click(quiz.findViewById(R.id.mNextQuestion));
        // The first two clicks move back to the third question; the third taps DONE with nothing
        // answered.
        click(quiz.findViewById(R.id.mNextQuestion));
        // The unanswered questions bring up a confirmation, whose Submit Test button goes on to
        // the result details.
        press("Submit Test");
        assertEquals(PastExamMetricsDetails.class.getName(), nextScreen(quiz).getComponent().getClassName());
    }

    @Test
    public void realExamRunsWithNavigationFlagViewAllAndSubmit() throws Exception {
        loadQuestionBank();
        restorePremium();
        RealTimeTestActivity facts = start(RealTimeTestActivity.class);
        assertTrue(text(facts, R.id.mRealTotalQuestions).contains(facts.getString(R.string.real_total_question)));
        assertTrue(text(facts, R.id.mRealTotalTime).contains(facts.getString(R.string.real_total_time)));
        // The lock is hidden because restorePremium made the user premium.
        assertEquals(View.GONE, facts.isPaidLock.getVisibility());
        click(facts.mPlayRealTime);
        // The exam is built through a controller so the test can destroy it later and check the
        // clock.
        ActivityController<RealTimeSimulator> examRun = Robolectric.buildActivity(RealTimeSimulator.class, nextScreen(facts)).setup();
        RealTimeSimulator exam = examRun.get();
        int total = QuizManager.getInstance().getQuestions().size();
        waitFor("the first question", () -> text(exam, R.id.mTotalQuestion).equals("1/" + total));

        click(row(exam.mAnswerOptionList, 0));
        click(exam.mFlagQuestionBtn);
        // Flagging sets the question's flag to "1".
        assertEquals("1", exam.currentQuestion.getFlag());
        click(exam.mNextQuestion);
        click(row(exam.mAnswerOptionList, 1));
        assertEquals("2/" + total, text(exam, R.id.mTotalQuestion));
        click(exam.mPreviousQuestion);
        assertEquals("1/" + total, text(exam, R.id.mTotalQuestion));
        // Back on the flagged first question, the flag button offers Unflag.
        assertEquals("Unflag\nQuestion", exam.mFlagQuestionBtn.getText().toString());

        viewAll(exam, 2);
        // Row 2 of View All is the third question.
        assertEquals("3/" + total, text(exam, R.id.mTotalQuestion));

        // Starting at index 2, each pass answers and moves on, ending on the last index; with
        // total 5, passes i=2 and 3 move 2→3→4.
        for (int i = 2; i < total - 1; i++) {
            click(row(exam.mAnswerOptionList, 0));
            click(exam.mNextQuestion);
        }
        // Every question is answered at this point, so DONE below submits without a confirmation
        // dialog.
        click(row(exam.mAnswerOptionList, 0));
        assertEquals("DONE", exam.mNextQuestion.getText().toString());
        // Back to the first question from the last: the button goes on to the next question again.
        viewAll(exam, 0);
        assertEquals("NEXT", exam.mNextQuestion.getText().toString());
        viewAll(exam, total - 1);
        // From the last question, Next reads DONE and submits.
        click(exam.mNextQuestion);
        Activity result = follow(nextScreen(exam));
        assertEquals(PastExamMetricsDetails.class, result.getClass());
        // Exactly one result row is saved for the submitted exam.
        assertEquals(1, new QuizDatabase(result).countTableRows("tbl_result"));
        // The submitted exam, once destroyed, no longer ticks.
        examRun.destroy();
        int left = exam.remainingSeconds;
        // Five idle seconds after destroy must leave remainingSeconds unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(left, exam.remainingSeconds);
    }

    @Test
    public void realExamSubmitsItselfWhenTheTimeRunsOut() throws Exception {
        loadQuestionBank();
        restorePremium();
        RealTimeTestActivity facts = start(RealTimeTestActivity.class);
        click(facts.mPlayRealTime);
        RealTimeSimulator exam = (RealTimeSimulator) follow(nextScreen(facts));
        // The exam draws asynchronously; a non-null current question means the first one is shown.
        waitFor("the first question", () -> exam.currentQuestion != null);
        click(row(exam.mAnswerOptionList, 0));
        // Reading the explanation and going on within the second leaves the clock at one tick a second.
        click(exam.mExplanationBtn);
        click(exam.mNextQuestion);
        int left = exam.remainingSeconds;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(left - 10, exam.remainingSeconds);
        // Four hours outlast the exam's clock, so the timeout submits on its own and saves one
        // result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(4));
        assertEquals(PastExamMetricsDetails.class.getName(), nextScreen(exam).getComponent().getClassName());
        assertEquals(1, new QuizDatabase(exam).countTableRows("tbl_result"));
    }

    @Test
    public void premiumGateAndEmptyCategoryAlert() {
        loadQuestionBank();
        ExamBuilderActivity builder = start(ExamBuilderActivity.class);
        // No category selected: Next shows the alert and the pager stays on page 0.
        click(builder.mNextFragment);
        assertTrue(dialogShows("No categories selected"));
        assertEquals(0, builder.mViewPagerExamBuilder.getCurrentItem());
        press("Ok");

        click(findText(builder.mViewPagerExamBuilder, "Cost Management"));
        click(builder.mNextFragment);
        click(builder.mNextFragment);
        // With no restore the user is free, so Start Quiz opens GoPremium instead of a quiz.
        click(builder.mNextFragment);
        assertEquals(GoPremium.class.getName(), nextScreen(builder).getComponent().getClassName());

        RealTimeTestActivity facts = start(RealTimeTestActivity.class);
        // For a free user the lock shows and the play button also leads to GoPremium.
        assertEquals(View.VISIBLE, facts.isPaidLock.getVisibility());
        click(facts.mPlayRealTime);
        assertEquals(GoPremium.class.getName(), nextScreen(facts).getComponent().getClassName());
    }
}
