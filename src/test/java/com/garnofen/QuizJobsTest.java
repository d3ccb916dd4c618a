/*
 * Robolectric tests of Quick Ten practice from home: drawing ten questions, answering, flagging,
 * the explanation, View All, submitting and the result screens, plus quitting, the logged-in
 * upload, a used-up pool, reporting a question and the past exam review. The helpers find the
 * shown question by matching its text against QuizManager's drawn list, which lets answer pick a
 * right or a wrong option without knowing the option order. State is shared through the
 * QuizManager singleton, the QuizDatabase tables, prefs and the local PmpServer on port 8080.
 * Server uploads happen in the background, so their effects are polled with waitFor.
 */
package com.garnofen;

import static com.garnofen.DashboardJobsTest.guestHome;
import static com.garnofen.DashboardJobsTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garnofen.activity.AllCorrectIncorrectActivity;
import com.garnofen.activity.GoPremium;
import com.garnofen.activity.HomeScreen;
import com.garnofen.activity.PastExamMetrics;
import com.garnofen.activity.PastExamMetricsDetails;
import com.garnofen.activity.PlayQuiz;
import com.garnofen.activity.QuestionDetails;
import com.garnofen.activity.ViewAll;
import com.garnofen.fragment.ImageFullScreen;
import com.garnofen.fragment.ReportScreenFragment;
import com.garnofen.pmp.R;
import com.garnofen.server.PmpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalTime;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import unnamed.Question;
import unnamed.QuizDatabase;
import unnamed.QuizManager;

/** Quick Ten practice, reporting a question, and progress and past exams. */
public class QuizJobsTest extends AppTest {

    private static PlayQuiz play(HomeScreen home) throws Exception {
        // Returns only the activity; tests that must later destroy the quiz keep the controller
        // from playing instead.
        return playing(home).get();
    }

    /** Starts Quick Ten from home and waits for its first question. */
    private static ActivityController<PlayQuiz> playing(HomeScreen home) {
        click(home.findViewById(R.id.playQuick));
        ActivityController<PlayQuiz> run = Robolectric.buildActivity(PlayQuiz.class, nextScreen(home)).setup();
        // The draw is asynchronous, so the counter is polled until it reads "1/10".
        waitFor("the first question", () -> text(run.get(), R.id.mTotalQuestion).equals("1/10"));
        return run;
    }

    private static Question shown(PlayQuiz quiz) {
        // The shown text is compared with each drawn question and the first match wins; a text not
        // among the drawn questions fails the test.
        for (Question question : QuizManager.getInstance().getQuestions()) {
            if (question.getQuestion().equals(text(quiz, R.id.mQuestion))) {
                return question;
            }
        }
        throw new AssertionError("not a drawn question: " + text(quiz, R.id.mQuestion));
    }

    /** Taps the right or a wrong option of the shown question and returns its row. */
    private static View answer(PlayQuiz quiz, boolean right) {
        RecyclerView options = quiz.findViewById(R.id.mAnswerOptionList);
        String answer = shown(quiz).getAnswer();
        // With right true this taps the first option whose text equals the answer, with right
        // false the first one that differs; no such option ends in an AssertionError.
        for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
            View option = row(options, i);
            if (((TextView) option).getText().toString().equals(answer) == right) {
                click(option);
                // The row is looked up again after the click, and callers check its background
                // colour.
                return row(options, i);
            }
        }
        throw new AssertionError();
    }

    private static void color(View view, int colorRes) {
        // Compares colour values, so the row's background must be a ColorDrawable or the cast
        // fails.
        assertEquals(view.getResources().getColor(colorRes), ((ColorDrawable) view.getBackground()).getColor());
    }

    /** Moves on to the last question and taps DONE there. */
    private static void submit(PlayQuiz quiz) {
        // Clicks Next until the label turns DONE, then taps DONE once more to submit.
        while (!text(quiz, R.id.mNextQuestion).equals("DONE")) {
            click(quiz.findViewById(R.id.mNextQuestion));
        }
        click(quiz.findViewById(R.id.mNextQuestion));
    }

    /** The server's saved data of a user, as DataSyncTask downloads it. */
    private static JSONObject userData(String email) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:8080/api/user_data").openConnection();
        // Setting output makes the connection send a POST with the JSON body {"email": email}.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new JSONObject().put("email", email).toString().getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream()) {
            // The "\A" delimiter makes the whole response one token, parsed as a single JSON
            // object; an empty body makes next throw NoSuchElementException.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    @Test
    public void quickTenPractice() throws Exception {
        HomeScreen home = guestHome();
        QuizDatabase db = new QuizDatabase(home);
        // The server's questions have no images: give one a bundled picture.
        db.getWritableDatabase().execSQL("UPDATE tbl_quickten SET ImageName = 'ic_quick_question_white.png'");
        PlayQuiz quiz = play(home);
        // The timer reads "HH:mm:ss"; the text from index 6 is the seconds, so "00:00:04" gives 4
        // and three seconds later "00:00:07" is expected.
        int seconds = Integer.parseInt(text(quiz, R.id.mTimer).substring(6));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(String.format("00:00:%02d", seconds + 3), text(quiz, R.id.mTimer));

        // A right answer turns green; its explanation and reference link show.
        Question first = shown(quiz);
        color(answer(quiz, true), R.color.green_background);
        click(quiz.findViewById(R.id.mExplanationBtn));
        assertTrue(quiz.findViewById(R.id.explanation).isShown());
        // The explanation states the drawn question's answer behind the "Correct Answer : "
        // prefix.
        assertEquals("Correct Answer : " + first.getAnswer(), text(quiz, R.id.mCorrectAnswerEx));
        click(quiz.findViewById(R.id.mReference_link));
        // The reference link starts a view intent whose data is the question's reference link.
        assertEquals(first.getReferenceLink(), shadowOf(quiz).getNextStartedActivity().getDataString());
        tap(quiz.findViewById(R.id.mExplanationBtn));
        // A second press on the explanation button hides the explanation again.
        assertFalse(quiz.findViewById(R.id.explanation).isShown());
        click(quiz.findViewById(R.id.mFlagQuestionBtn));
        assertEquals("Unflag\nQuestion", text(quiz, R.id.mFlagQuestionBtn));
        click(quiz.findViewById(R.id.mImageName));
        // The image opens a full-screen dialog fragment under its log tag; it is dismissed so
        // later clicks reach the quiz.
        assertTrue(quiz.getSupportFragmentManager().findFragmentByTag(ImageFullScreen.logTag) instanceof ImageFullScreen);
        ((DialogFragment) quiz.getSupportFragmentManager().findFragmentByTag(ImageFullScreen.logTag)).dismiss();

        // Next, then a wrong answer: the chosen option red, the right one green.
        click(quiz.findViewById(R.id.mNextQuestion));
        assertEquals("2/10", text(quiz, R.id.mTotalQuestion));
        // The flag label belongs to each question, so the unflagged second question offers Flag.
        assertEquals("Flag\nQuestion", text(quiz, R.id.mFlagQuestionBtn));
        // Flagged first, then answered: the explanation button still shows.
        click(quiz.findViewById(R.id.mFlagQuestionBtn));
        color(answer(quiz, false), R.color.quiz_wrong_background);
        assertTrue(quiz.findViewById(R.id.mExplanationBtn).isShown());
        click(quiz.findViewById(R.id.mPreviousQuestion));
        assertEquals(first.getQuestion(), text(quiz, R.id.mQuestion));
        // Going back restores the first question and its flag.
        assertEquals("Unflag\nQuestion", text(quiz, R.id.mFlagQuestionBtn));

        // View all: a tap on the row of the question with a paragraph goes back to the quiz there.
        int withParagraph = 0;
        // Finds the first drawn question with a non-empty paragraph; if none had one, get would
        // run past the list and throw.
        while (QuizManager.getInstance().getQuestions().get(withParagraph).getParagraph().isEmpty()) {
            withParagraph++;
        }
        shadowOf(quiz).clickMenuItem(R.id.action_view_all);
        Intent viewAll = nextScreen(quiz);
        ViewAll all = (ViewAll) follow(viewAll);
        click(row(all.findViewById(R.id.viewAllList), withParagraph));
        // ViewAll's result intent is passed back as RESULT_OK; with the paragraph at index 3 the
        // counter would read "4/10".
        shadowOf(quiz).receiveResult(viewAll, Activity.RESULT_OK, shadowOf(all).getResultIntent());
        assertEquals((withParagraph + 1) + "/10", text(quiz, R.id.mTotalQuestion));
        // Paused for the list and resumed at once, the clock still counts a second a second.
        shadowOf(Looper.getMainLooper()).idle();
        // Parsing the timer as a LocalTime turns "00:01:05" into 65 seconds, so the comparison
        // holds past a minute.
        int before = LocalTime.parse(text(quiz, R.id.mTimer)).toSecondOfDay();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(before + 3, LocalTime.parse(text(quiz, R.id.mTimer)).toSecondOfDay());
        click(quiz.findViewById(R.id.mShowHideParagraph));
        // The toggle reads Hide details once the paragraph is shown.
        assertEquals("Hide details", text(quiz, R.id.mShowHideParagraph));

        // Submitting with unanswered questions warns first; the result is saved and shown.
        int bags = PmpServer.stored("guest_bags").length();
        submit(quiz);
        assertTrue(dialogShows("Exam In Progress"));
        press("Submit Test");
        Activity details = follow(nextScreen(quiz));
        assertEquals(PastExamMetricsDetails.class, details.getClass());
        // One right answer out of ten gives 10%.
        assertEquals("10%", text(details, R.id.examScoreValue));
        assertEquals(1, db.countTableRows("tbl_result"));
        waitFor("the guest's answers on the server", () -> PmpServer.stored("guest_bags").length() == bags + 1);

        // The dashboard counts the played questions.
        home = home();
        assertEquals("1", text(home, R.id.quickCorrectAnswer));
        assertEquals("10", text(home, R.id.quickAttempted));
        // All ten drawn questions count as attempted, so none remain.
        assertEquals("0", text(home, R.id.quickRemaining));
        assertEquals("10%", text(home, R.id.avgScore));
    }

    @Test
    public void quittingKeepsTheQuickTenProgress() throws Exception {
        ActivityController<PlayQuiz> run = playing(guestHome());
        PlayQuiz quiz = run.get();
        answer(quiz, true);
        click(quiz.findViewById(R.id.mNextQuestion));
        answer(quiz, false);
        // Back asks for confirmation; Yes closes the quiz.
        quiz.onBackPressed();
        press("Yes");
        assertTrue(quiz.isFinishing());
        // Progress is saved in the background; the attempted count in prefs reaches 2 for the two
        // answered questions.
        waitFor("the saved progress", () -> prefs().getInt("getQuickAttempted", 0) == 2);
        HomeScreen home = home();
        assertEquals("1", text(home, R.id.quickCorrectAnswer));
        assertEquals("2", text(home, R.id.quickAttempted));
        // 10 minus the 2 attempted leaves 8 remaining.
        assertEquals("8", text(home, R.id.quickRemaining));
        // Once destroyed, the closed quiz's clock no longer ticks.
        run.destroy();
        String clock = text(quiz, R.id.mTimer);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(clock, text(quiz, R.id.mTimer));
    }

    /** A guest whose quick-ten set never arrived declines the upgrade: no empty quiz opens. */
    @Test
    public void noQuickTenSetOpensNoEmptyQuiz() {
        // Marks the user as continuing without an account, so home is opened as a guest.
        prefs().putBoolean("isUserContinueWithout", true);
        HomeScreen home = home();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the draws end before the taps return
        click(home.findViewById(R.id.playQuick));
        press("Not Now");
        // Declining the upgrade leaves home without starting any activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Logged in, all right: the result goes to the server; then the pool is used up. */
    @Test
    public void loggedInResultIsUploadedAndAUsedUpPoolOffersUpgradeOrAFreshDraw() throws Exception {
        String email = "quick@example.com";
        // The account must exist on the server so the uploaded result can be fetched back through
        // userData.
        registerOnServer(email, "pw123");
        prefs().putBoolean("isUserLoggedIn", true);
        prefs().putString("userEmail", email);
        HomeScreen home = guestHome();
        PlayQuiz quiz = play(home);
        for (int i = 0; i < 10; i++) {
            answer(quiz, true);
            // Next is clicked after the first nine answers only; on the tenth, submit taps DONE,
            // and with all answered no confirmation appears.
            if (i < 9) {
                click(quiz.findViewById(R.id.mNextQuestion));
            }
        }
        submit(quiz);
        assertEquals(PastExamMetricsDetails.class, follow(nextScreen(quiz)).getClass());
        JSONArray results = userData(email).getJSONArray("test_results");
        assertEquals(1, results.length());
        // Ten right answers give a stored score of 100.
        assertEquals(100, results.getJSONObject(0).getInt("Score"));

        home = home();
        assertEquals("10", text(home, R.id.quickCorrectAnswer));
        // All ten questions were used, so the next Quick Ten offers an upgrade.
        assertEquals("0", text(home, R.id.quickRemaining));
        click(home.findViewById(R.id.playQuick));
        waitFor("the upgrade offer", () -> dialogShows("Upgrade to Premium"));
        press("Upgrade");
        // Upgrade starts GoPremium.
        assertEquals(GoPremium.class.getName(), nextScreen(home).getComponent().getClassName());
        click(home.findViewById(R.id.playQuick));
        waitFor("the upgrade offer", () -> dialogShows("Not Now"));
        // Not Now instead starts a new quiz with a fresh draw of ten.
        press("Not Now");
        PlayQuiz again = (PlayQuiz) follow(nextScreen(home));
        waitFor("a fresh draw", () -> text(again, R.id.mTotalQuestion).equals("1/10"));
    }

    @Test
    public void reportingAQuestionSendsItToTheServer() throws Exception {
        PlayQuiz quiz = play(guestHome());
        String id = shown(quiz).getId();
        click(quiz.findViewById(R.id.mReportIssue));
        ReportScreenFragment report = (ReportScreenFragment) quiz.getSupportFragmentManager()
                .findFragmentByTag(ReportScreenFragment.logTag);
        View sheet = report.getDialog().getWindow().getDecorView();
        click(sheet.findViewById(R.id.mSubmit));
        // Submitting before a reason is chosen only shows this toast.
        assertEquals("Please select a report reason", ShadowToast.getTextOfLatestToast());

        ((Spinner) sheet.findViewById(R.id.mReasonSpinner)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) sheet.findViewById(R.id.mUserComments)).setText("Two options are right.");
        // The server is away: the retry offer; it is back for the retry.
        PmpServer.stop();
        click(sheet.findViewById(R.id.mSubmit));
        waitFor("the retry offer", () -> dialogShows("Something went wrong.\nWould you like to try again?"));
        // Restarting on port 8080, where the test uses the server, lets the retry succeed.
        PmpServer.start(8080);
        press("Yes");
        waitFor("the thanks", () -> dialogShows("Thanks for reporting."));
        press("Ok");
        // Confirming the thanks dismisses the report sheet.
        assertFalse(report.isAdded());
        JSONObject sent = PmpServer.stored("reports").getJSONObject(0);
        assertEquals("Incorrect Answer", sent.getString("reason"));
        assertEquals("Two options are right.", sent.getString("userComments"));
        assertEquals(id, sent.getString("questionId"));
    }

    @Test
    public void progressAndPastExams() throws Exception {
        PlayQuiz quiz = play(guestHome());
        String right = shown(quiz).getQuestion();
        answer(quiz, true);
        click(quiz.findViewById(R.id.mNextQuestion));
        answer(quiz, false);
        // Flags the second question, the wrong one, so the flagged tab lists it.
        click(quiz.findViewById(R.id.mFlagQuestionBtn));
        submit(quiz);
        // Eight questions are unanswered, so the submit goes through the confirmation.
        press("Submit Test");
        // Consumes the result screen's intent so it is not mistaken for a later screen.
        nextScreen(quiz);

        HomeScreen home = home();
        click(home.findViewById(R.id.your_progress));
        Activity progress = follow(nextScreen(home));
        assertEquals(PastExamMetrics.class, progress.getClass());
        assertEquals("10%", text(progress, R.id.averageScore));
        click(row(progress.findViewById(R.id.customListView), 0));
        Activity details = follow(nextScreen(progress));
        assertEquals(PastExamMetricsDetails.class, details.getClass());
        assertEquals("1", text(details, R.id.correctQuestion));
        assertEquals("10", text(details, R.id.totalQuestion));
        // The retake button shows on a past result's details.
        assertTrue(details.findViewById(R.id.mRetakeTest).isShown());
        click(row(details.findViewById(R.id.customListView), 0));

        AllCorrectIncorrectActivity review = (AllCorrectIncorrectActivity) follow(nextScreen(details));
        // The result holds the two answered questions: one right and one wrong, and the wrong one
        // is also flagged; the retake's "1/2" below shows the same count.
        int[] counts = {2, 1, 1, 1}; // all, correct, incorrect, flagged
        for (int tab = 0; tab < 4; tab++) {
            review.viewPager.setCurrentItem(tab);
            shadowOf(Looper.getMainLooper()).idle();
            // Each tab's fragment view is its RecyclerView, counted once the looper has run the
            // page change.
            RecyclerView list = (RecyclerView) review.pagerAdapter.getItem(tab).getView();
            assertEquals("tab " + tab, counts[tab], list.getAdapter().getItemCount());
        }
        review.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 of the correct tab is the one right answer, whose text QuestionDetails must show.
        click(row((RecyclerView) review.pagerAdapter.getItem(1).getView(), 0));
        Activity question = follow(nextScreen(review));
        assertEquals(QuestionDetails.class, question.getClass());
        assertEquals(right, text(question, R.id.questionSelected));
        // The explanation shows the reference again after it was hidden; the book link opens.
        View explain = question.findViewById(R.id.show_explanation);
        click(explain);
        click(explain);
        // Three clicks show, hide and show the explanation, after which the reference is visible
        // again.
        click(explain);
        assertTrue(question.findViewById(R.id.reference).isShown());
        // The buy-book button starts a view intent for a fixed link.
        click(question.findViewById(R.id.buyBook));
        assertEquals("https://amzn.to/2BgR7J5", shadowOf(question).getNextStartedActivity().getDataString());
        // An image answer shows as the image after moving on and back.
        Question reviewed = ((QuestionDetails) question).currentQuestion;
        String answerText = reviewed.getAnswer();
        // An answer that is an image file name makes the review show the answer image once the
        // question is bound again by next and back; the original answer is put back afterwards.
        reviewed.setAnswer("chart.png");
        click(question.findViewById(R.id.next));
        click(question.findViewById(R.id.back));
        assertEquals(View.VISIBLE, question.findViewById(R.id.correctAnswerIV).getVisibility());
        reviewed.setAnswer(answerText);

        // Reading the result's questions again leaves no cursor open.
        PlayQuiz retake = (PlayQuiz) follow(nextScreenLeavingNoCursor("FROM tbl_quickten where ID=",
                details, details.findViewById(R.id.mRetakeTest)));
        waitFor("the result's questions again", () -> text(retake, R.id.mTotalQuestion).equals("1/2"));
        click(retake.findViewById(R.id.mNextQuestion));
        click(retake.findViewById(R.id.mPreviousQuestion));
        // Returning to the first of two questions sets the button back to NEXT.
        assertEquals("NEXT", text(retake, R.id.mNextQuestion));

        // With no result selected (the app restarted on it) the details screen closes.
        QuizManager.getInstance().setSelectedMetrics(null);
        assertTrue(start(PastExamMetricsDetails.class).isFinishing());
    }
}
