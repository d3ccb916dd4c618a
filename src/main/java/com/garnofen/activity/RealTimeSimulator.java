/*
 * Runs a timed exam over the question list held by QuizManager, showing one question at a time
 * with its answer options, flag, explanation and paragraph. onCreate wires the views and
 * listeners, QuestionLoadTask sets the totals, shows the first question and starts the countdown,
 * and the load methods redraw the screen for currentIndex. A Handler Runnable, rebuilt on every
 * pause and resume, counts remainingSeconds down and elapsedSeconds up. Pressing DONE with every
 * question answered, or running out of time, starts ResultGenerationTask, whose persistResult
 * either posts the session through UserReportTask or stores it locally and chains BagTask,
 * QuizTakenResultTask and WrongAnswerTask.
 */
package com.garnofen.activity;

import static java.net.HttpURLConnection.HTTP_OK;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.blogc.android.views.ExpandableTextView;

import butterknife.ButterKnife;

import com.custom.CustomRecyclerView;
import com.custom.UnicodeTextView;
import com.kinda.alert.KAlertDialog;
import com.garnofen.fragment.ReportScreenFragment;
import com.garnofen.pmp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONObject;

import unnamed.AnswerChangeListener;
import unnamed.AnswerOptionAdapter;
import unnamed.AnswerPayload;
import unnamed.ApiClient;
import unnamed.AppUtils;
import unnamed.BagAnswerRecord;
import unnamed.BaseActivity;
import unnamed.CrashLogger;
import unnamed.ExamMetrics;
import unnamed.ExamResult;
import unnamed.HttpResponse;
import unnamed.LoadingDialog;
import unnamed.NetworkUtils;
import unnamed.ParagraphToggleListener;
import unnamed.PreferenceHelper;
import unnamed.QuestionBagResult;
import unnamed.QuizDatabase;
import unnamed.QuizManager;
import unnamed.QuizSessionData;
import unnamed.QuizTakenResult;
import unnamed.QuickTenSaveTask;
import unnamed.Question;
import unnamed.ReferenceLinkListener;
import unnamed.ReportClickListener;
import unnamed.ReportData;
import unnamed.SafeClickListener;

/**
 * Screen for one timed exam session. It hands itself to each AnswerOptionAdapter it builds, and
 * its fields are shared by the UI callbacks and by the background work of the inner tasks.
 */
public class RealTimeSimulator extends BaseActivity implements ReportClickListener, ParagraphToggleListener, AnswerChangeListener, ReferenceLinkListener {

    /**
     * These views are used right after ButterKnife.bind in onCreate; of all the views, only
     * titleView and themeButton are looked up here with findViewById.
     */
    public RelativeLayout bottomLayout;
    public UnicodeTextView mTimer;
    public UnicodeTextView mQuestion;
    public UnicodeTextView mImageName;
    public ExpandableTextView mParagraph;
    public Button mPreviousQuestion;
    public Button mNextQuestion;
    public Button mExplanationBtn;
    public Button mFlagQuestionBtn;
    public UnicodeTextView mShowHideParagraph;
    public ImageView mReportIssue;
    public UnicodeTextView mTotalQuestion;
    public CustomRecyclerView mAnswerOptionList;

    public LinearLayout explanation;
    public LinearLayout expLayout;
    public UnicodeTextView mCorrectAnswer;
    public UnicodeTextView mCorrectAnswerEx;
    public UnicodeTextView mExplanation;
    public UnicodeTextView mReference;
    public UnicodeTextView mReferenceLink;
    public RelativeLayout paragraphLayout;
    public RelativeLayout totalSection;
    public CardView cardCorrectAnswerBack;
    public CardView cardQuestion;
    public NestedScrollView questionLayout;

    public Toolbar toolbar;
    public TextView titleView;
    public Space mSpace;

    public ImageView themeButton;

    public MaterialProgressBar mSegmentedProgressBar;

    /**
     * Starts from the ISDARKMODE preference and is replaced by the value that the theme toggle's
     * callback passes back.
     */
    public boolean darkMode = false;

    public LinearLayoutManager layoutManager;

    public AnswerOptionAdapter answerAdapter;

    /**
     * Created in onCreate before prepareQuestions runs; the result tasks read and write the
     * session through it.
     */
    public QuizDatabase quizDatabase;

    /**
     * currentIndex is a position in questions, and each load method sets currentQuestion to
     * questions.get(currentIndex); onActivityResult can set the index directly from the ViewAll
     * screen.
     */
    public Question currentQuestion;
    public int currentIndex = 0;

    /**
     * Replaced by a new Handler on every startTimer call, so a tick removed through this field
     * belongs to the latest chain only.
     */
    public Handler timerHandler = new Handler();
    public Runnable timerTask;
    // Four-hour exam limit, in seconds.
    public int remainingSeconds = 4 * 60 * 60;
    /**
     * Counts up once per unpaused tick and becomes the time taken stored in both result objects.
     */
    public int elapsedSeconds = 0;
    /**
     * Read by the Runnable on every run to choose between counting and stopping.
     */
    public boolean timerPaused = false;

    /**
     * Taken from QuizManager in onCreate; its size sets the progress maximum and totalQuestions.
     */
    public ArrayList<Question> questions;

    /**
     * The same list instance is passed to every adapter, so selections collect across questions;
     * BagTask later serializes it.
     */
    public ArrayList<BagAnswerRecord> answers;

    /**
     * Also passed to every adapter; it becomes the session's wrong answers and the WrongAnswerTask
     * payload.
     */
    public ArrayList<AnswerPayload> answerPayloads;

    public ArrayList<String> questionIds;

    /**
     * Built by ResultGenerationTask and read afterwards by persistResult and the upload tasks.
     */
    public ExamResult examResult;
    public QuestionBagResult resultSummary;
    public QuizSessionData syncSession;
    public ReportData issueReport;
    public QuizTakenResult takenResult;

    public String category;

    /**
     * Divisor for the score percentage; it holds whatever the latest allAnswered call counted.
     */
    public int answeredCount;
    /**
     * Zero until QuestionLoadTask sets it; the load methods compare currentIndex + 1 with it to
     * label the next button NEXT or DONE.
     */
    public int totalQuestions;
    /**
     * Either the stored login email or the fixed guest address; BagTask compares against that
     * guest address.
     */
    public String userEmail;
    /**
     * Mirrors the flag of the shown question, so the flag button knows which way to toggle.
     */
    public boolean notFlagged = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_quiz);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        this.titleView = findViewById(R.id.title);
        toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        // The toolbar's back arrow asks before leaving, the same as the system back button.
        toolbar.setNavigationOnClickListener(v -> confirmQuit());
        this.issueReport = new ReportData();
        titleView.setText(" Real Exam Simulator");
        context = this;
        themeButton = findViewById(R.id.change_theme);
        darkMode = PreferenceHelper.getInstance(context).getBoolean("ISDARKMODE", false);
        // The toggle gets the current mode plus a callback that stores the new mode, so the next
        // press starts from the updated value.
        themeButton.setOnClickListener(v -> AppUtils.toggleTheme(context, darkMode, darkMode -> this.darkMode = darkMode));
        // The questions must already be in QuizManager before this screen opens; everything below
        // reads this list.
        questions = QuizManager.getInstance().getQuestions();
        answers = new ArrayList();
        answerPayloads = new ArrayList();
        syncSession = new QuizSessionData();
        PreferenceHelper.getInstance(context).getBoolean("isUserLoggedIn", false);
        // Registers three "Mixed Bag" entries as the current bags; both quit dialogs set the bags
        // back to null.
        ArrayList domains = new ArrayList();
        domains.add("Mixed Bag");
        domains.add("Mixed Bag");
        domains.add("Mixed Bag");
        QuizManager.getInstance().setBags(domains);
        new QuickTenSaveTask(this);
        // Guests get a fixed address, which BagTask later uses to tell them apart from logged-in
        // users.
        if(PreferenceHelper.getInstance(context).getBoolean("isUserLoggedIn", false)){
            userEmail = PreferenceHelper.getInstance(context).getString("userEmail","");
        }else{
            userEmail = "guest@demo.example";
        }

        mParagraph.setInterpolator(new OvershootInterpolator());
        mParagraph.setExpandInterpolator(new OvershootInterpolator());
        mParagraph.setCollapseInterpolator(new OvershootInterpolator());
        // Keeps the toggle label in step with the paragraph, using the show_details and
        // hide_details strings.
        mParagraph.addOnExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView tv) {
                mShowHideParagraph.setText(context.getResources().getString(R.string.hide_details));
            }

            @Override
            public void onCollapse(ExpandableTextView tv) {
                mShowHideParagraph.setText(context.getResources().getString(R.string.show_details));
            }
        });

        PreferenceHelper.getInstance(context).getString("deviceId", "");
        QuizManager.getInstance().getQuestions().size();

        getSupportActionBar().setIcon(R.drawable.real_simulator_exam);
        // Flag and explanation buttons get backgrounds tinted with their own colors.
        mFlagQuestionBtn.setBackground(AppUtils.getButtonBackground(RealTimeSimulator.this, context.getResources().getColor(R.color.flag_back)));
        mExplanationBtn.setBackground(AppUtils.getButtonBackground(RealTimeSimulator.this, context.getResources().getColor(R.color.red)));
        // The bar's maximum is the question count, so when updateProgress sets currentIndex + 1 on
        // the last question the bar is full; a failure here is only logged.
        try {
            mSegmentedProgressBar.setMax(questions.size());
        } catch (Exception e) {
            CrashLogger.log("Raised from App " + e.getMessage());
            CrashLogger.logException(e);

        }
        // Set here and built again on each question load along with a new adapter.
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mAnswerOptionList.setLayoutManager(layoutManager);
        // The button's current label is the state: the show_explanation label opens the
        // explanation, and any other label goes back to the options.
        mExplanationBtn.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (mExplanationBtn.getText().toString()
                        .equalsIgnoreCase(context.getResources().getString(R.string.show_explanation))) {
                    showExplanation(currentQuestion);
                } else {
                    showAnswerOptions();
                }
            }
        });
        // Toggles the flag on the shown question and rebuilds the adapter for it; notFlagged is
        // then set again by updateFlagButton whenever a question is loaded.
        mFlagQuestionBtn.setOnClickListener(view -> {
            if (notFlagged) {
                notFlagged = false;
                mFlagQuestionBtn.setText("Unflag\nQuestion");
                currentQuestion.setFlag("1");
                // The adapter is rebuilt so the list shows the new flag, with this screen as its
                // listener so answer changes still reach onAnswerSelected.
                answerAdapter = new AnswerOptionAdapter(context, currentQuestion, answers, answerPayloads, RealTimeSimulator.this);
                mAnswerOptionList.setAdapter(answerAdapter);
            } else {
                notFlagged = true;
                mFlagQuestionBtn.setText("Flag\nQuestion");
                currentQuestion.setFlag("0");
                answerAdapter = new AnswerOptionAdapter(context, currentQuestion, answers, answerPayloads, RealTimeSimulator.this);
                mAnswerOptionList.setAdapter(answerAdapter);
            }
        });

        quizDatabase = new QuizDatabase(context);
        // The load methods set this button's text to exactly NEXT or DONE, and the check ignores
        // case.
        mNextQuestion.setOnClickListener(view -> {
            if (mNextQuestion.getText().toString().equalsIgnoreCase("NEXT")) {
                // Clears the current mark first, so that only the question about to be shown
                // carries it.
                clearSeen(currentQuestion);
                loadNextQuestion();
            } else {
                // allAnswered also refreshes answeredCount, which ResultGenerationTask later uses
                // as the divisor.
                if (!allAnswered(questions)) {
                    // The countdown stops while the dialog is open; Continue restarts it.
                    pauseTimer();
                    new KAlertDialog(RealTimeSimulator.this, KAlertDialog.WARNING_TYPE)
                            .setTitleText("Exam In Progress")
                            .setContentText("There are still unanswered questions on this test. Submitting this test won't save any data or this test.\nWould you like to continue or submit and finish?")
                            .setConfirmText("Submit Test")
                            .setConfirmClickListener(sweetAlertDialog -> {
                                sweetAlertDialog.dismissWithAnimation();
                                Intent i = new Intent(context, HomeScreen.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();
                            })
                            .setCancelText("Continue")
                            .setCancelClickListener(sweetAlertDialog -> {
                                sweetAlertDialog.dismissWithAnimation();
                                resumeTimer();
                            })
                            .show();
                } else {
                    // Reached only when allAnswered has just counted every question, so
                    // answeredCount equals the question count.
                    ResultGenerationTask resultGenerationTask = new ResultGenerationTask();
                    resultGenerationTask.execute();
                }
            }
        });
        // clearSeen runs before the index moves, as it does for the next button.
        mPreviousQuestion.setOnClickListener(v -> {
            clearSeen(currentQuestion);
            loadPreviousQuestion();
        });
        // The image dialog is built from whichever question is current when the tap happens.
        mImageName.setOnClickListener(v -> showImageDialog(context, currentQuestion));
        // Toggles the paragraph and sets fixed two-line labels; the expand listener above may set
        // its own labels as well.
        mShowHideParagraph.setOnClickListener(v -> {
            if (mParagraph.isExpanded()) {
                mParagraph.collapse();
                mShowHideParagraph.setText("Show\nParagraph");
            } else {
                mParagraph.expand();
                mShowHideParagraph.setText("Hide\nParagraph");
            }
        });
        // Runs last, once the listeners and quizDatabase are ready, because loading the first
        // question uses them.
        prepareQuestions();
    }

    /**
     * Builds the result objects off the main thread, adds them to syncSession and hands over to
     * persistResult, so saving, navigation and uploads all start from doInBackground.
     */
    public class ResultGenerationTask extends AsyncTask<Void, Void, Void> {

        LoadingDialog progressDialog;
        int percent;


        String dateText;
        String timeText;
        SimpleDateFormat dateFormat;
        SimpleDateFormat timeFormat;

        public ResultGenerationTask() {
            new BagAnswerRecord();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Created before the background work begins; onPostExecute dismisses it only if it is
            // showing.
            progressDialog = new LoadingDialog(context, "Please Wait...", "Generating your result");

        }

        @Override
        public Void doInBackground(Void... voids) {
            // The category is always "Mixed Bag" here, which also makes BagTask pick the mixed-bag
            // request for this quiz name.
            category = "Mixed Bag";
            resultSummary = new QuestionBagResult();
            resultSummary.setTotalQuestions(questions.size());
            resultSummary.setQuizName(category);
            // The right-answer count comes from the RIGHT_ANSWER_COUNT preference, not from the
            // questions; both save paths set it back to 0 afterwards.
            resultSummary.setRightAnswers(PreferenceHelper.getInstance(context).getInt("RIGHT_ANSWER_COUNT",0));
            // elapsedSeconds as it stands when the task runs, which counts only unpaused ticks.
            resultSummary.setTimeTaken(elapsedSeconds);
            resultSummary.setDate(AppUtils.getCurrentDateTime());
            try {
                // answeredCount holds the number of answered questions set by allAnswered, so this
                // is the percent right among answered questions, using integer division. With 30
                // right of 40 answered, 30 * 100 / 40 = 75. If answeredCount is zero the
                // ArithmeticException is caught and percent keeps its previous value, 0 on first
                // use.
                percent = resultSummary.getRightAnswers() * 100 / answeredCount;
            } catch (Exception e) {
                e.printStackTrace();
            }
            resultSummary.setScore(percent);


            // examResult repeats resultSummary's values: examResult goes into syncSession and
            // storage, while resultSummary is later handed to QuizManager.setBagResult.
            examResult = new ExamResult();
            examResult.setTotalQuestions(questions.size());
            examResult.setQuizName(category);
            examResult.setRightAnswers(PreferenceHelper.getInstance(context).getInt("RIGHT_ANSWER_COUNT",0));
            examResult.setTimeTaken(elapsedSeconds);
            examResult.setDate(AppUtils.getCurrentDateTime());
            try {
                // Same calculation as for resultSummary, repeated with examResult's right-answer
                // count.
                percent = examResult.getRightAnswers() * 100 / answeredCount;
            } catch (Exception e) {
                e.printStackTrace();
            }
            examResult.setScore(percent);

            examResult.setEmail(userEmail);
            // Two-digit day/month/year and 12-hour time with an AM/PM marker, taken from the
            // device clock, for the taken-result record.
            dateFormat = new SimpleDateFormat("dd/MM/yy");
            timeFormat = new SimpleDateFormat("hh:mm a");
            dateText = dateFormat.format(new Date());
            timeText = timeFormat.format(new Date());

            // The session bundles the exam result, every recorded answer, answerPayloads as wrong
            // answers and the taken-result record; persistResult saves or posts this bundle.
            syncSession.setExamResult(examResult);
            quizDatabase.prepareSession();
            syncSession.setBagAnswers(answers);
            syncSession.setWrongAnswers(answerPayloads);
            takenResult = new QuizTakenResult();
            takenResult.setQuizName(category);
            // The score is sent as text, as the last value of percent.
            takenResult.setScore(String.valueOf(percent));
            takenResult.setTime(timeText);
            takenResult.setDate(dateText);
            takenResult.setEmail(userEmail);
            syncSession.setQuizTakenResult(takenResult);
            // Called from doInBackground, so the guest path's storing, navigation and upload start
            // on the worker thread.
            persistResult(quizDatabase, examResult);

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Guards against a dialog that is already gone.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    // Logged-in users sync the session online; guests store it locally and upload the answers when online.
    public final void persistResult(QuizDatabase quizDatabase, ExamResult examResult) {
        // With a null examResult nothing is saved and the screen stays open.
        if (examResult != null) {
            if (PreferenceHelper.getInstance(context).getBoolean("isUserLoggedIn", false)) {
                UserReportTask userReportTask = new UserReportTask();
                userReportTask.execute();
            } else {
                // Status 0 marks the stored session as not yet synced; UserReportTask stores 1
                // after a successful post.
                syncSession.setSyncStatus(0);
                // The id returned here is the foreign key that links the bag answers to this
                // session, both in the upload JSON and later in local storage.
                int foreignKey = quizDatabase.storeAllData(syncSession);
                ExamMetrics examMetrics = null;
                if (quizDatabase != null) {
                    // The most recent stored result is read back and copied into display form for
                    // the details screen.
                    examMetrics = quizDatabase.getLatestResult();
                }
                ExamMetrics recentExamMetrics = new ExamMetrics();
                recentExamMetrics.setId(examMetrics.getId());
                recentExamMetrics.setTestName(examMetrics.getTestName());
                recentExamMetrics.setTotalQuestions(examMetrics.getTotalQuestions());
                recentExamMetrics.setRightAnswers(examMetrics.getRightAnswers());
                recentExamMetrics.setScore(examMetrics.getScore());
                // A stored time of, say, "125" seconds becomes "02:05" through
                // DateUtils.formatElapsedTime; a missing time shows a two-line placeholder.
                if (examMetrics.getTimeTaken() == null) {
                    recentExamMetrics.setTimeTaken("Time Not\nAvailable");
                } else {
                    recentExamMetrics.setTimeTaken(DateUtils.formatElapsedTime(Long.parseLong(examMetrics.getTimeTaken())));
                }

                // The stored date is re-parsed with its time part and written back without it; on
                // a parse failure the metrics are not handed to QuizManager, but the rest still
                // runs.
                SimpleDateFormat input = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
                SimpleDateFormat output = new SimpleDateFormat("dd-MMM-yyyy");

                String storedDate = examMetrics.getDate();
                try {
                    Date date = input.parse(storedDate);
                    String formattedDate = output.format(date);
                    recentExamMetrics.setDate(formattedDate);
                    QuizManager.getInstance().setSelectedMetrics(recentExamMetrics);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                quizDatabase.saveQuickTenStats(context);
                // The summary goes to QuizManager, and the right-answer counter is reset so the
                // next exam starts from 0.
                QuizManager.getInstance().setBagResult(resultSummary);
                PreferenceHelper.getInstance(context).putInt("RIGHT_ANSWER_COUNT",0);
                // Opens the past-results details screen with isBack set and finishes this one;
                // finish does not stop this method, so the lines after it still run.
                Intent i = new Intent(context, PastExamMetricsDetails.class);
                i.putExtra("isBack", true);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                // Parameter 0 is the answers as JSON tagged with the foreign key and quiz name,
                // and parameter 1 is the foreign key as decimal text, which BagTask parses back.
                String[] bagParams = {BagAnswerRecord.toJson(answers, foreignKey, examResult.getQuizName()).toString(), foreignKey + ""};
                // Without a network the bag answers are only kept locally; no upload is started
                // here.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    BagTask bagTask = new BagTask();
                    bagTask.execute(bagParams);
                }
            }
        }
    }


    /**
     * Posts the whole session for a logged-in user, then stores it locally either way, marking it
     * synced only on success, and opens the results screen just like the guest path.
     */
    public class UserReportTask extends AsyncTask<Void, Void, Boolean> {

        HttpResponse response;
        String status, message;

        @Override
        public Boolean doInBackground(Void... params) {
            try {
                // syncSession is turned to JSON together with the user's email and sent as a POST.
                response = ApiClient.userReportRequest(syncSession.toJsonString(userEmail)).execute(ApiClient.HttpMethod.POST);
                // Success needs HTTP 200 and a body whose status field is exactly "S"; any other
                // code or any exception yields false.
                if (response.getStatusCode() == HTTP_OK) {
                    String responseString = response.getBody();
                    JSONObject responseJson = new JSONObject(responseString);
                    status = responseJson.optString("status");
                    message = responseJson.optString("message");
                    return status != null && status.equals("S");
                }
            } catch (Exception ex) {
                AppUtils.logError("Play Quiz", "UserReportTask > Exception " + ex.getMessage(), ex);
            }
            return false;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // message stays null when the request failed before the body was read.
            AppUtils.logDebug("Play Quiz", "UserReportTask > Message " + message);

            // The same session is stored in both branches; only the sync status differs.
            if (result) {
                if (syncSession != null && quizDatabase != null) {
                    syncSession.setSyncStatus(1);
                    quizDatabase.storeAllData(syncSession);
                    AppUtils.logDebug("Play Quiz", "UserReportTask > Online Saved");
                }
            } else {
                if (syncSession != null && quizDatabase != null) {
                    syncSession.setSyncStatus(0);
                    quizDatabase.storeAllData(syncSession);
                    AppUtils.logDebug("Play Quiz", "UserReportTask > Offline Saved");
                }
            }
            // From here on the steps match persistResult's guest path: build the display metrics,
            // hand them and the summary to QuizManager, reset the counter and navigate.
            ExamMetrics examMetrics = null;
            if (quizDatabase != null) {
                examMetrics = quizDatabase.getLatestResult();
            }
            ExamMetrics recentExamMetrics = new ExamMetrics();
            recentExamMetrics.setId(examMetrics.getId());
            recentExamMetrics.setTestName(examMetrics.getTestName());
            recentExamMetrics.setTotalQuestions(examMetrics.getTotalQuestions());
            recentExamMetrics.setRightAnswers(examMetrics.getRightAnswers());
            recentExamMetrics.setScore(examMetrics.getScore());
            if (examMetrics.getTimeTaken() == null) {
                recentExamMetrics.setTimeTaken("Time Not\nAvailable");
            } else {
                recentExamMetrics.setTimeTaken(DateUtils.formatElapsedTime(Long.parseLong(examMetrics.getTimeTaken())));
            }
            SimpleDateFormat input = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
            SimpleDateFormat output = new SimpleDateFormat("dd-MMM-yyyy");

            String storedDate = examMetrics.getDate();
            try
            {
                Date date = input.parse(storedDate);
                String formattedDate = output.format(date);
                recentExamMetrics.setDate(formattedDate);
                QuizManager.getInstance().setSelectedMetrics(recentExamMetrics);
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
            quizDatabase.saveQuickTenStats(context);
            QuizManager.getInstance().setBagResult(resultSummary);
            PreferenceHelper.getInstance(context).putInt("RIGHT_ANSWER_COUNT",0);
            Intent i = new Intent(context, PastExamMetricsDetails.class);
            i.putExtra("isBack", true);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }

    }

    /**
     * Uploads the bag answers with params of JSON text and foreign key; on success, and only when
     * the email differs from the guest address, it stores the answers locally and starts
     * QuizTakenResultTask.
     */
    public class BagTask extends AsyncTask<String, Void, Boolean> {

        HttpResponse response;
        String status, message, foreignKeyText;

        @Override
        public Boolean doInBackground(String... params) {
            String jsonString = params[0];
            foreignKeyText = params[1];
            try {
                // The quiz name set in ResultGenerationTask, compared ignoring case, picks the
                // mixed-bag endpoint; any other name, or null, uses the question-bag endpoint.
                if (examResult.getQuizName() != null && examResult.getQuizName().equalsIgnoreCase("Mixed Bag")) {
                    response = ApiClient.mixedBagRequest(jsonString).execute(ApiClient.HttpMethod.POST);
                } else {
                    response = ApiClient.questionBagRequest(jsonString).execute(ApiClient.HttpMethod.POST);
                }

                // Same success rule as the other uploads: HTTP 200 and status "S".
                if (response.getStatusCode() == HTTP_OK) {
                    String responseString = response.getBody();
                    JSONObject responseJson = new JSONObject(responseString);
                    status = responseJson.optString("status");
                    message = responseJson.optString("message");
                    return status != null && status.equals("S");
                }
            } catch (Exception ex) {
                AppUtils.logError("Play Quiz", "BagTask > Exception " + ex.getMessage(), ex);
            }
            return false;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                // The guest address set in onCreate ends the chain here; only other users go on to
                // the next upload.
                if (userEmail != null && !userEmail.equalsIgnoreCase("guest@demo.example")) {
                    // foreignKeyText must be the decimal text built in persistResult, or parseInt throws.
                    int foreignKey = Integer.parseInt(foreignKeyText);
                    quizDatabase.insertBagAnswersForCategory(answers, foreignKey, examResult.getQuizName());
                    QuizTakenResultTask quizTakenResultTask = new QuizTakenResultTask();
                    quizTakenResultTask.execute();
                } else {
                    AppUtils.logDebug("Play Quiz", "BagTask > emailId > QuestionBag data saved on server");
                }
            } else {
                AppUtils.logDebug("Play Quiz", "BagTask > Message " + message);
            }
        }

    }


    /**
     * Posts the taken-result record; on success it stores the record locally and starts
     * WrongAnswerTask, otherwise it only logs the server message.
     */
    public class QuizTakenResultTask extends AsyncTask<Void, Void, Boolean> {

        HttpResponse response;
        String status, message;

        @Override
        public Boolean doInBackground(Void... params) {
            try {
                // takenResult was filled in ResultGenerationTask with name, score, time, date and
                // email.
                response = ApiClient.quizTakenRequest(QuizTakenResult.toJson(takenResult).toString()).execute(ApiClient.HttpMethod.POST);
                if (response.getStatusCode() == HTTP_OK) {
                    String responseString = response.getBody();
                    JSONObject responseJson = new JSONObject(responseString);
                    status = responseJson.optString("status");
                    message = responseJson.optString("message");
                    return status != null && status.equals("S");
                }
            } catch (Exception ex) {
                AppUtils.logError("Play Quiz", "QuizTakenResultTask > Exception " + ex.getMessage(), ex);
            }
            return false;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                // The local copy is written only after the server accepted it.
                quizDatabase.insertQuizTakenResult(takenResult);
                WrongAnswerTask wrongAnswerTask = new WrongAnswerTask();
                wrongAnswerTask.execute();
            } else {
                AppUtils.logDebug("Play Quiz", "QuizTakenResultTask > Message " + message);
            }
        }

    }

    /**
     * Task to save the wrong answer details on server.
     */
    public class WrongAnswerTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Server reply fields, filled only when the POST returns HTTP 200.
         */
        HttpResponse response;
        String status, message;

        @Override
        public Boolean doInBackground(Void... params) {
            try {
                // answerPayloads is the same list the adapters filled during the exam.
                String payloadJson = AnswerPayload.toJson(answerPayloads).toString();
                response = ApiClient.wrongAnswerRequest(payloadJson).execute(ApiClient.HttpMethod.POST);
                if (response.getStatusCode() == HTTP_OK) {
                    String responseString = response.getBody();
                    JSONObject responseJson = new JSONObject(responseString);
                    status = responseJson.optString("status");
                    message = responseJson.optString("message");
                    return status != null && status.equals("S");
                }
            } catch (Exception ex) {
                AppUtils.logError("Play Quiz", "WrongAnswerTask > Exception " + ex.getMessage(), ex);
            }
            return false;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                // Local wrong-answer counts change only after the server accepted the payload.
                quizDatabase.updateWrongAnswerCounts(answerPayloads);
            } else {
                AppUtils.logDebug("Play Quiz", "WrongAnswerTask > Message " + message);
                // On failure the server message is shown in an alert; it is null when the request
                // failed before a reply was read.
                NetworkUtils.showAlert(context, getResources().getString(R.string.app_name), message, "Ok");
            }
        }
    }

    /**
     * Prepares the session: totals are set in the background, the first question is drawn on the
     * UI thread, and the countdown begins once the task ends.
     */
    public class QuestionLoadTask extends AsyncTask<Void, Void, Void> {

        LoadingDialog progressDialog;

        public QuestionLoadTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Built before doInBackground starts, so onPostExecute can read it without a null
            // check.
            progressDialog = new LoadingDialog(RealTimeSimulator.this.context, "Please Wait..", "Preparing Questions");
        }

        @Override
        public Void doInBackground(Void... params) {
            questionIds = new ArrayList();
            // Set before loadFirstQuestion is posted, so its NEXT/DONE comparison sees the real
            // count.
            totalQuestions = questions.size();
            // Writes the list back to QuizManager, where it came from.
            QuizManager.getInstance().setQuestions(questions);
            // loadFirstQuestion touches views, so it is posted to the main thread.
            runOnUiThread(RealTimeSimulator.this::loadFirstQuestion);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // First start of the countdown: it clears the paused flag and posts the first tick.
            resumeTimer();
            updateProgress();
        }
    }

    /**
     * Asks before leaving; Yes clears the bags and finishes without saving, and No only closes the
     * dialog. The countdown is not paused while the dialog is open.
     */
    public final void confirmQuit() {
        new KAlertDialog(RealTimeSimulator.this, KAlertDialog.WARNING_TYPE)
                .setTitleText("")
                .setContentText("Are you sure you want to quit?\nYou will lose your progress.")
                .setConfirmText("Yes")
                .setConfirmClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismissWithAnimation();
                    QuizManager.getInstance().setBags(null);
                    finish();
                })
                .setCancelText("No")
                .setCancelClickListener(KAlertDialog::dismissWithAnimation)
                .show();
    }

    public void prepareQuestions() {
        RealTimeSimulator.QuestionLoadTask loadTask = new RealTimeSimulator.QuestionLoadTask();
        loadTask.execute();
    }

    /**
     * Draws the question at currentIndex, not only at index 0; onActivityResult uses it to jump to
     * a chosen question. Unlike the next and previous methods, it does not reset the explanation
     * state.
     */
    public void loadFirstQuestion() {

        try {
            AppUtils.logDebug("loadFirstQuestion", currentIndex + "");
            // An empty list throws here, so the catch below shows a toast and returns home.
            currentQuestion = questions.get(currentIndex);
            // A null entry skips the view updates, and the later updateFlagButton call then
            // throws, which also leads to the catch.
            if (currentQuestion != null) {
                if (!TextUtils.isEmpty(currentQuestion.getQuestion())) {
                    mQuestion.setText(currentQuestion.getQuestion());
                    mQuestion.setVisibility(View.VISIBLE);
                } else {
                    mQuestion.setVisibility(View.GONE);
                }

                // The image control is only shown or hidden; the dialog reads the image name when
                // it is tapped.
                if (!TextUtils.isEmpty(currentQuestion.getImageName())) {
                    mImageName.setVisibility(View.VISIBLE);
                } else {
                    mImageName.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(currentQuestion.getParagraph())) {
                    mParagraph.setText(currentQuestion.getParagraph());
                    paragraphLayout.setVisibility(View.VISIBLE);
                } else {
                    paragraphLayout.setVisibility(View.GONE);
                }

                currentQuestion.getUserAnswer();
                currentQuestion.getAnswer();

                // A fresh adapter per question, built over the shared answers and answerPayloads
                // lists, shows the new options.
                layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                answerAdapter = new AnswerOptionAdapter(
                        context, currentQuestion, answers, answerPayloads,RealTimeSimulator.this);
                mAnswerOptionList.setLayoutManager(layoutManager);
                mAnswerOptionList.setAdapter(answerAdapter);
            }

            // At index 0 the next button reads "DONE" only when it is also the last question.
            if (currentIndex == 0) {
                mPreviousQuestion.setVisibility(View.INVISIBLE);
                // With a single question, 0 + 1 == 1, so the button reads DONE in red at once.
                mNextQuestion.setText(currentIndex + 1 == totalQuestions ? "DONE" : "NEXT");
                mNextQuestion.setTextColor(context.getResources().getColor(currentIndex + 1 == totalQuestions ? R.color.red : R.color.past_exam_metrics_text_color));
            } else {
                // With 40 questions, index 39 is the last: DONE in red, with previous visible.
                if (currentIndex + 1 == totalQuestions) {
                    mPreviousQuestion.setVisibility(View.VISIBLE);
                    mNextQuestion.setText("DONE");
                    mNextQuestion.setTextColor(context.getResources().getColor(R.color.red));
                } else {
                    mPreviousQuestion.setVisibility(View.VISIBLE);
                    mNextQuestion.setText("NEXT");
                    mNextQuestion.setTextColor(context.getResources().getColor(R.color.past_exam_metrics_text_color));
                }
            }

            // The flag label, the current mark and the counter are updated for the question just
            // drawn.
            updateFlagButton(currentQuestion);
            markSeen(currentQuestion);
            updateProgress();

        } catch (Exception e) {
            // runOnUiThread shows the toast at once, as this method runs on the UI thread;
            // QuestionLoadTask posts it there.
            runOnUiThread(() -> Toast.makeText(RealTimeSimulator.this, "Something went wrong", Toast.LENGTH_SHORT).show());
            // Any failure while drawing sends the user home and closes the exam.
            Intent i = new Intent(RealTimeSimulator.this, HomeScreen.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }

    }

    /**
     * Moves forward one question; at the last index nothing changes.
     */
    public void loadNextQuestion() {
        // With 40 questions it advances only while currentIndex is below 39.
        if (currentIndex < totalQuestions - 1) {
            currentIndex++;
            AppUtils.logDebug("nextQuestionLoad", currentIndex + "");
            currentQuestion = questions.get(currentIndex);
            if (currentQuestion != null) {
                if (!TextUtils.isEmpty(currentQuestion.getQuestion())) {
                    mQuestion.setText(currentQuestion.getQuestion());
                    mQuestion.setVisibility(View.VISIBLE);
                } else {
                    mQuestion.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(currentQuestion.getImageName())) {
                    mImageName.setVisibility(View.VISIBLE);
                } else {
                    mImageName.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(currentQuestion.getParagraph())) {
                    mParagraph.setText(currentQuestion.getParagraph());
                    paragraphLayout.setVisibility(View.VISIBLE);
                } else {
                    paragraphLayout.setVisibility(View.GONE);
                }

                currentQuestion.getUserAnswer();
                currentQuestion.getAnswer();

                layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                answerAdapter = new AnswerOptionAdapter(
                        context, currentQuestion, answers, answerPayloads, RealTimeSimulator.this);
                mAnswerOptionList.setLayoutManager(layoutManager);
                mAnswerOptionList.setAdapter(answerAdapter);

            }

            // After an increment the index is at least 1, so previous is always shown.
            mPreviousQuestion.setVisibility(View.VISIBLE);
            // The label changes only on reaching the last question; moving forward from earlier
            // ones keeps NEXT.
            if (currentIndex + 1 == totalQuestions) {
                mNextQuestion.setText("DONE");
                mNextQuestion.setTextColor(context.getResources().getColor(R.color.red));
            }

            updateFlagButton(currentQuestion);
            markSeen(currentQuestion);
            updateProgress();
            // The explanation area and button are hidden again until updateExplanationVisibility
            // shows the button.
            resetExplanationState();
        }
    }

    /**
     * Steps back one question; at index 0 the index stays put, but the labels, flag, mark and
     * counter are refreshed anyway.
     */
    public void loadPreviousQuestion() {
        if (currentIndex != 0) {
            currentIndex--;
            AppUtils.logDebug("previousQuestionLoad", currentIndex + "");
            currentQuestion = questions.get(currentIndex);
            if (currentQuestion != null) {
                if (!TextUtils.isEmpty(currentQuestion.getQuestion())) {
                    mQuestion.setText(currentQuestion.getQuestion());
                    mQuestion.setVisibility(View.VISIBLE);
                } else {
                    mQuestion.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(currentQuestion.getImageName())) {
                    mImageName.setVisibility(View.VISIBLE);
                } else {
                    mImageName.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(currentQuestion.getParagraph())) {
                    mParagraph.setText(currentQuestion.getParagraph());
                    paragraphLayout.setVisibility(View.VISIBLE);
                } else {
                    paragraphLayout.setVisibility(View.GONE);
                }

                currentQuestion.getUserAnswer();
                currentQuestion.getAnswer();

                layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                answerAdapter = new AnswerOptionAdapter(
                        context, currentQuestion, answers, answerPayloads, RealTimeSimulator.this);
                mAnswerOptionList.setLayoutManager(layoutManager);
                mAnswerOptionList.setAdapter(answerAdapter);
            }
        }

        // At the first question there is nothing before it, so previous is hidden, though it keeps
        // its space.
        if (currentIndex == 0) {
            mPreviousQuestion.setVisibility(View.INVISIBLE);
        }
        // Any question before the last shows NEXT, so going back always restores it.
        mNextQuestion.setText("NEXT");
        mNextQuestion.setTextColor(context.getResources().getColor(R.color.past_exam_metrics_text_color));

        updateFlagButton(currentQuestion);
        markSeen(currentQuestion);
        updateProgress();
        resetExplanationState();
    }


    /**
     * Shows the 1-based position and fills the bar to match: at index 2 of 40 it shows "3/40" and
     * sets progress to 3 of 40.
     */
    public void updateProgress() {
        mTotalQuestion.setText((currentIndex + 1) + "/" + totalQuestions);
        // Animated progress needs API 24 or above; older devices set it without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mSegmentedProgressBar.setProgress(currentIndex + 1, true);
        } else {
            mSegmentedProgressBar.setProgress(currentIndex + 1);
        }
    }


    // Ticks once a second, counting down the remaining time until paused.
    public final void startTimer() {
        // Each call first removes the pending tick of the previous Runnable, so only one chain
        // runs, then builds a new Handler and Runnable, which timerTask references.
        if (timerHandler != null) {
            timerHandler.removeCallbacks(timerTask);
        }
        timerHandler = new Handler();
        timerTask = new Runnable() {
            @Override
            public void run() {
                if (!timerPaused) {
                    // The next tick is posted before the counters change, so each run schedules
                    // the following one a second later, until startTimer removes it.
                    timerHandler.postDelayed(timerTask, 1000);
                    // From the starting value of 14400, the 14400th unpaused tick brings this to
                    // 0.
                    remainingSeconds--;
                    elapsedSeconds++;
                    // The label shows the remaining time, not the elapsed time.
                    mTimer.setText(AppUtils.formatTime(remainingSeconds));
                    // Time out: the exam is submitted as it stands (allAnswered sets the divisor).
                    if (remainingSeconds == 0) {
                        pauseTimer();
                        allAnswered(questions);
                        new ResultGenerationTask().execute();
                    }
                } else {
                    // A paused run posts nothing further; startTimer has already removed the
                    // previous chain's pending tick.
                    timerHandler.removeCallbacks(timerTask);
                }
            }
        };
        // The first run is posted at once, so a resume counts off one second right away: resuming
        // at 100 remaining shows 99.
        timerHandler.post(timerTask);
    }

    /**
     * The flag is set before startTimer, which removes the pending tick, so the new Runnable's
     * first run goes to the paused branch instead of counting.
     */
    public void pauseTimer() {
        timerPaused = true;
        startTimer();
    }

    /**
     * The flag is cleared before startTimer, so the new Runnable counts on its first run.
     */
    public void resumeTimer() {
        timerPaused = false;
        startTimer();
    }

    /**
     * Acts only when the button carries one of the two explanation labels; hideExplanation then
     * restores the options and resets the label.
     */
    public void resetExplanationState() {
        if (mExplanationBtn.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.hide_explanation))
                || mExplanationBtn.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.show_explanation))) {
            hideExplanation();
        }
    }

    public void setShowExplanationLabel() {
        mExplanationBtn.setText(context.getResources().getString(R.string.show_explanation));
    }
    /**
     * Brings back the option list, hides the explanation, its button and the spacer, and resets
     * the label; the countdown restarts whenever it was paused, whatever paused it.
     */
    public void hideExplanation() {
        mAnswerOptionList.setVisibility(View.VISIBLE);
        explanation.setVisibility(View.GONE);
        mExplanationBtn.setVisibility(View.GONE);
        mSpace.setVisibility(View.GONE);
        setShowExplanationLabel();
        if (timerPaused) {
            resumeTimer();
        }
    }

    /**
     * Swaps the options for the explanation, fills in answer, explanation and reference, and
     * pauses the countdown while it is shown.
     */
    public void showExplanation(Question question) {
        mAnswerOptionList.setVisibility(View.GONE);
        explanation.setVisibility(View.VISIBLE);
        mExplanationBtn.setText(context.getResources().getString(R.string.hide_explanation));
        mCorrectAnswer.setText(question.getAnswer());
        mCorrectAnswerEx.setText("Correct Answer : " + question.getAnswer());
        mExplanation.setText(question.getExplanation());
        mReference.setText(question.getReference());
        pauseTimer();
        // The plain reference line appears only when there is reference text.
        if (!TextUtils.isEmpty(question.getReference())) {
            mReference.setVisibility(View.VISIBLE);
        } else {
            mReference.setVisibility(View.GONE);
        }
        // The prefix "*Reference: " is 12 characters and is colored black; for a reference of 7
        // characters the builder is 19 long and the blue span covers positions 12 to 19.
        ForegroundColorSpan fcsLabel = new ForegroundColorSpan(getResources().getColor(android.R.color.black));
        SpannableStringBuilder key = new SpannableStringBuilder("*Reference: ");
        key.setSpan(fcsLabel, 0, key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan fcsValue = new ForegroundColorSpan(getResources().getColor(android.R.color.holo_blue_bright));
        String value = question.getReference();
        key.append(value);
        // The colored line is shown only for questions with a reference link; tapping it is
        // handled by onMReferenceLinkClicked.
        if (!TextUtils.isEmpty(question.getReferenceLink())) {
            key.setSpan(fcsValue, key.length() - value.length(), key.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mReferenceLink.setText(key);
            mReferenceLink.setVisibility(View.VISIBLE);
        } else {
            mReferenceLink.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the explanation button and spacer only for a real explanation.
     */
    public void updateExplanationVisibility(Question question) {
        boolean isExplanationAvailable;
        // null, empty, "null" in any case, and "-" all count as no explanation; "-" hides the
        // button.
        isExplanationAvailable = !((question.getExplanation() == null)
                || (TextUtils.isEmpty(question.getExplanation()) || question.getExplanation().equalsIgnoreCase("NULL") || question.getExplanation().equalsIgnoreCase("null")
                || question.getExplanation().equalsIgnoreCase("-")));
        if (isExplanationAvailable) {
            mExplanationBtn.setVisibility(View.VISIBLE);
            mSpace.setVisibility(View.VISIBLE);
        } else {
            mExplanationBtn.setVisibility(View.GONE);
            mSpace.setVisibility(View.GONE);
        }
    }


    // Counts the answered questions into answeredCount; true only when every question is answered.
    public boolean allAnswered(ArrayList<Question> questions) {
        // An empty list returns false at once and leaves answeredCount at its earlier value.
        if (questions.size() == 0) {
            return false;
        }
        // answeredCount is overwritten on every call, so its value reflects only the latest check.
        answeredCount = 0;
        for (int i = 0; i < questions.size(); i++) {
            Question q = questions.get(i);
            if (q.isAnswered()) {
                answeredCount++;
            }
        }
        // With 38 of 40 answered this is false, and the DONE press shows the unanswered-questions
        // dialog.
        return (answeredCount >= questions.size());
    }

    /**
     * "1" in any case means flagged; the question's flag must not be null. notFlagged is kept in
     * step so the flag button's next press toggles the right way.
     */
    public void updateFlagButton(Question q) {
        if (q.getFlag().equalsIgnoreCase("1")) {
            notFlagged = false;
            mFlagQuestionBtn.setText("Unflag\nQuestion");
        } else {
            notFlagged = true;
            mFlagQuestionBtn.setText("Flag\nQuestion");
        }

    }


    /**
     * Marks the shown question as current; it expects a non-null question.
     */
    public void markSeen(Question q) {
        q.setCurrent(true);
    }

    /**
     * Accepts null, since a press can happen before any question has been drawn.
     */
    public void clearSeen(Question q) {
        if (q != null) {
            q.setCurrent(false);
        }
    }

    public void onMReferenceLinkClicked() {
        // Opens the current question's reference link with any app that handles ACTION_VIEW.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(currentQuestion.getReferenceLink())));
    }

    /**
     * Same toggle as the listener in onCreate, but its labels come from string resources.
     */
    public void onMShowHideParagraphClicked() {
        if (mParagraph.isExpanded()) {
            mParagraph.collapse();
            mShowHideParagraph.setText(R.string.show_details);
        } else {
            mParagraph.expand();
            mShowHideParagraph.setText(R.string.hide_details);
        }
    }

    /**
     * Same label-driven choice as the explanation button listener in onCreate.
     */
    public void onMExplanationBtnClicked() {
        if (mExplanationBtn.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.show_explanation))) {
            showExplanation(currentQuestion);
        } else {
            showAnswerOptions();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the one used for ViewAll in onOptionsItemSelected.
        if (requestCode == 2) {
            if (data != null) {
                // Jumps to the index chosen in ViewAll, 0 if none was given, and redraws from
                // there; the countdown restarts in either branch, since it was paused before
                // ViewAll opened.
                currentIndex = data.getIntExtra("selectedIndex", 0);
                clearSeen(currentQuestion);
                loadFirstQuestion();
                resumeTimer();
            } else {
                resumeTimer();
            }
        }
    }

    /**
     * Leaves the explanation and returns to the options; the countdown restarts, undoing the pause
     * from showExplanation.
     */
    public void showAnswerOptions() {
        mAnswerOptionList.setVisibility(View.VISIBLE);
        explanation.setVisibility(View.GONE);
        setShowExplanationLabel();
        resumeTimer();
    }

    /**
     * Pauses the countdown and opens the report dialog for the shown question, with its options
     * joined as "answer | option1 | option2 | option3".
     */
    public void onViewClicked() {
        pauseTimer();
        issueReport.setQuestion(currentQuestion.getQuestion());
        issueReport.setOptions(currentQuestion.getAnswer() + " | " + currentQuestion.getOption1() + " | " + currentQuestion.getOption2() + " | " +
                currentQuestion.getOption3());
        issueReport.setQuestionId(currentQuestion.getId());
        issueReport.setCategory(currentQuestion.getCategory());
        ReportScreenFragment reportScreenFragment = new ReportScreenFragment();
        reportScreenFragment.setReport(issueReport);
        reportScreenFragment.setCallingScreen("RealTimeSimulator");
        reportScreenFragment.show(getSupportFragmentManager().beginTransaction(), ReportScreenFragment.logTag);

    }

    @Override
    public void onAnswerSelected() {
        // After an answer, the explanation button is shown if this question has an explanation.
        updateExplanationVisibility(currentQuestion);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.view_all, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pauses, resets the explanation UI to its hidden state and opens ViewAll with request
        // code 2; true is returned for every menu item.
        if (item.getItemId() == R.id.action_view_all) {
            pauseTimer();
            mAnswerOptionList.setVisibility(View.VISIBLE);
            explanation.setVisibility(View.GONE);
            mExplanationBtn.setVisibility(View.GONE);
            mSpace.setVisibility(View.GONE);
            mExplanationBtn.setText(context.getResources().getString(R.string.show_explanation));
            Intent i = new Intent(context, ViewAll.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(i, 2);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the tick chain so a finished exam stops posting.
        pauseTimer();
    }

    @Override
    public void onBackPressed() {
        // Same dialog as confirmQuit; super is not called, so back leaves the exam only through
        // Yes.
        new KAlertDialog(RealTimeSimulator.this, KAlertDialog.WARNING_TYPE)
                .setTitleText("")
                .setContentText("Are you sure you want to quit?\nYou will lose your progress.")
                .setConfirmText("Yes")
                .setConfirmClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismissWithAnimation();
                    QuizManager.getInstance().setBags(null);
                    finish();
                })
                .setCancelText("No")
                .setCancelClickListener(KAlertDialog::dismissWithAnimation)
                .show();
    }
}
