/*
 * Runs a timed multiple-choice quiz over the question list held by QuizManager, showing one
 * question at a time with its answer options, a flag toggle, an explanation panel and an
 * expandable paragraph. Navigation moves currentIndex and builds a fresh AnswerOptionAdapter that
 * shares the answers and selectedOptions lists with this activity and reports back through
 * onQuestionChanged. A Handler tick counts elapsedSeconds; it starts once the questions load and
 * is paused for the report screen, the explanation, the unanswered warning and the view-all
 * screen. At the end ResultGenerationTask builds the results and submitExam either posts the
 * session report or stores it locally, then opens the metrics screen and may start a chain of
 * uploads.
 */
package com.garnofen.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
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

import at.blogc.android.views.ExpandableTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import unnamed.AnswerPayload;
import unnamed.ApiClient;
import unnamed.AnswerOptionAdapter;
import unnamed.AnswerChangeListener;
import unnamed.AppUtils;
import unnamed.BagAnswerRecord;
import unnamed.BaseActivity;
import unnamed.CancelSubmitListener;
import unnamed.CrashLogger;
import unnamed.ExamMetrics;
import unnamed.ExamResult;
import unnamed.HttpResponse;
import unnamed.LoadingDialog;
import unnamed.NetworkUtils;
import unnamed.ParagraphToggleListener;
import unnamed.PreferenceHelper;
import unnamed.QuestionBagResult;
import unnamed.QuickTenSaveTask;
import unnamed.QuizDatabase;
import unnamed.QuizManager;
import unnamed.QuizSessionData;
import unnamed.QuizTakenResult;
import unnamed.QuizTypeMap;
import unnamed.Question;
import unnamed.ReferenceLinkListener;
import unnamed.ReportClickListener;
import unnamed.ReportData;
import unnamed.SafeClickListener;
import unnamed.SubmitTestListener;


/**
 * Each AnswerOptionAdapter built here receives this activity, so the listener interfaces are how
 * option rows reach back into the screen; onQuestionChanged, onMReferenceLinkClicked and
 * onMShowHideParagraphClicked are the callbacks defined in this class.
 */
public class PlayQuiz extends BaseActivity implements ReportClickListener, ParagraphToggleListener, AnswerChangeListener, ReferenceLinkListener{

    /**
     * Option list for the current question; its adapter and layout manager are replaced on every
     * question change and every flag toggle.
     */
    @BindView(R.id.answerOptionList)
    CustomRecyclerView mAnswerOptionList;

    /**
     * Rewritten on each timer tick with AppUtils.formatTime(elapsedSeconds).
     */
    @BindView(R.id.timer)
    UnicodeTextView mTimer;

    /**
     * Max is the question count and progress is currentIndex + 1, so the bar fills completely on
     * the last question.
     */
    @BindView(R.id.progress_bar)
    MaterialProgressBar mSegmentedProgressBar;

    @BindView(R.id.report_issue)
    ImageView mReportIssue;

    /**
     * Label whose text switches between the show and hide detail strings, set both by the expand
     * listener and by onMShowHideParagraphClicked.
     */
    @BindView(R.id.show_hide)
    UnicodeTextView mShowHideParagraph;

    @BindView(R.id.question_text)
    UnicodeTextView mQuestion;

    /**
     * Holds the bare answer text, while mCorrectAnswerEx below holds the same answer with a
     * "Correct Answer : " prefix.
     */
    @BindView(R.id.correctAnswer)
    UnicodeTextView mCorrectAnswer;

    @BindView(R.id.correct_answer)
    UnicodeTextView mCorrectAnswerEx;

    @BindView(R.id.explanation)
    UnicodeTextView mExplanation;

    @BindView(R.id.reference)
    UnicodeTextView mReference;

    @BindView(R.id.reference_link)
    UnicodeTextView mReferenceLink;

    /**
     * Visible only when the question has an image name; tapping it opens the image dialog for the
     * current question.
     */
    @BindView(R.id.question_image)
    UnicodeTextView mImageName;

    /**
     * Shows the position as "current/total", for example "3/10" at index 2 of ten questions.
     */
    @BindView(R.id.total_question)
    UnicodeTextView mTotalQuestion;

    @BindView(R.id.card_question)
    CardView cardQuestion;

    @BindView(R.id.card_correct_answer_back)
    CardView cardCorrectAnswerBack;

    /**
     * Its text doubles as state: the click listener advances on "NEXT" and treats any other text
     * ("DONE") as a request to finish.
     */
    @BindView(R.id.next_btn)
    Button mNextQuestion;

    @BindView(R.id.previous_btn)
    Button mPreviousQuestion;

    /**
     * Its text doubles as state: the show-explanation string opens the panel, anything else closes
     * it.
     */
    @BindView(R.id.explanation_btn)
    Button mExplanationBtn;

    @BindView(R.id.flag_btn)
    Button mFlagQuestionBtn;

    @BindView(R.id.paragraph)
    ExpandableTextView mParagraph;

    @BindView(R.id.paragraph_layout)
    RelativeLayout paragraphLayout;

    /**
     * Panel shown in place of the option list while an explanation is open.
     */
    @BindView(R.id.explanation_area)
    LinearLayout  explanation;

    /**
     * Spacer whose visibility always follows the explanation button in the methods here.
     */
    @BindView(R.id.exp_expand)
    Space mSpace;

    @BindView(R.id.total_section) RelativeLayout totalSection;
    @BindView(R.id.bottom_layout) RelativeLayout bottomLayout;
    @BindView(R.id.explanation_layout) LinearLayout expLayout;
    @BindView(R.id.question_layout) NestedScrollView questionLayout;

    @BindView(R.id.toolbar) Toolbar toolbar;

    TextView titleView;
    ImageView changeThemeView;

    /**
     * Reset to a new empty list each time QuestionLoadTask runs.
     */
    private ArrayList<String> answerKeys;
    /**
     * Same list instance that QuizManager holds; indexed by currentIndex and written back to
     * QuizManager during loading.
     */
    private ArrayList<Question> questions;

    /**
     * One list instance passed to every adapter built here, then read by result generation, the
     * bag JSON and local storage.
     */
    private ArrayList<BagAnswerRecord> answers;
    /**
     * Shared with every adapter like answers; stored in the session as its wrong answers and
     * posted by WrongAnswerTask.
     */
    private ArrayList<AnswerPayload> selectedOptions;

    /**
     * Built by ResultGenerationTask and handed to QuizManager just before the metrics screen
     * opens.
     */
    private QuestionBagResult bagResult;
    private ExamResult examResult;
    private QuizTakenResult quizTakenResult;

    private QuizDatabase quizDb;
    /**
     * Collects the exam result, answer lists, quiz-taken result and sync status, and is what
     * storeAllData saves.
     */
    private QuizSessionData quizSession;

    /**
     * Recomputed by allQuestionsAnswered on each call.
     */
    private int answeredCount;
    private BagAnswerRecord currentAnswer;
    private Question currentQuestion;

    private String userEmail;
    private String quizType;

    /**
     * Zero-based position in questions; the next and previous guards keep it between 0 and
     * questionCount - 1, and onActivityResult can set it from the view-all screen.
     */
    private int currentIndex = 0;
    /**
     * questionCount is set in QuestionLoadTask; bagCount is read once in onCreate to choose the
     * toolbar icon.
     */
    private int questionCount, bagCount;
    private LinearLayoutManager layoutManager;
    private AnswerOptionAdapter adapter;
    private Handler timerHandler = new Handler();
    private Runnable timerRunnable;
    /**
     * Whole seconds counted by the timer; kept across pauses and used as the time taken in both
     * result objects.
     */
    private int elapsedSeconds = 0;
    /**
     * Read by each tick: while true the tick removes itself instead of reposting.
     */
    private boolean timerPaused = false;
    /**
     * One instance reused for every report; its fields are overwritten from the current question
     * each time the report screen opens.
     */
    ReportData reportData;
    /**
     * Mirrors whether the current question is unflagged; updateFlagButton resets it on each
     * navigation and the flag button toggles it.
     */
    boolean notFlagged = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_quiz);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        this.titleView = findViewById(R.id.title);
        toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        // The toolbar back arrow goes through the same quit confirmation as the system back
        // button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showQuitDialog();
            }
        });
        reportData = new ReportData();
        titleView.setText("  Quiz");

        changeThemeView = findViewById(R.id.change_theme);
        changeThemeView.setVisibility(View.GONE);

        context = this;
        // The question list must already be in QuizManager when this screen starts; the first
        // element is read below for the icon.
        questions = QuizManager.getInstance().getQuestions();
        answers = new ArrayList<>();
        selectedOptions = new ArrayList<>();
        quizSession = new QuizSessionData();

        PreferenceHelper.getInstance(context).getBoolean("isUserLoggedIn", false);
        // A guest gets a fixed placeholder email; BagTask compares userEmail against this same
        // value to decide whether to continue uploading.
        if (PreferenceHelper.getInstance(context).getBoolean("isUserLoggedIn", false)) {
            userEmail = PreferenceHelper.getInstance(context).getString("userEmail", "");
        } else {
            userEmail = "guest@app.example";
        }

        mParagraph.setInterpolator(new OvershootInterpolator());
        mParagraph.setExpandInterpolator(new OvershootInterpolator());
        mParagraph.setCollapseInterpolator(new OvershootInterpolator());

        // Keeps the show/hide label in step when the paragraph expands or collapses through any
        // path.
        mParagraph.addOnExpandListener(new ExpandableTextView.OnExpandListener() {

            @Override
            public void onExpand(ExpandableTextView textView) {
                mShowHideParagraph.setText(context.getResources().getString(R.string.hide_details));
            }

            @Override
            public void onCollapse(final ExpandableTextView textView) {
                mShowHideParagraph.setText(context.getResources().getString(R.string.show_details));
            }
        });


        String deviceToken = PreferenceHelper.getInstance(context).getString("deviceId", "");
        bagCount = QuizManager.getInstance().getBags().size();

        // Zero bags means a Quick Ten run and gets the quick-question icon, one bag uses the icon
        // mapped to the first question's category, and two or more get the mixed icon.
        if (bagCount == 0) {
            getSupportActionBar().setIcon(R.drawable.ic_quick_question_white);
        } else if (bagCount == 1) {
            getSupportActionBar().setIcon(QuizTypeMap.getIconMap().get(questions.get(0).getCategory()));
        } else {
            getSupportActionBar().setIcon(R.drawable.ic_action_all_white);
        }

        mFlagQuestionBtn.setBackground(AppUtils.getButtonBackground(this,context.getResources().getColor(R.color.flag_back)));
        mExplanationBtn.setBackground(AppUtils.getButtonBackground(this,context.getResources().getColor(R.color.red)));

        mExplanationBtn.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The label comparison is case-insensitive and decides between opening the panel
                // for the current question and closing it.
                if (mExplanationBtn.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.show_explanation))) {
                    showExplanation(currentQuestion);
                }else {
                    closeExplanation();
                }
            }
        });

        // A failure here is logged and the screen continues without a progress maximum.
        try {
            mSegmentedProgressBar.setMax(questions.size());
        } catch (Exception e) {
            CrashLogger.log("Raised from App " + e.getMessage());
            CrashLogger.logException(e);
        }

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAnswerOptionList.setLayoutManager(layoutManager);

        mFlagQuestionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is stored on the question as "1" or "0", which is the value
                // updateFlagButton reads back when the question is shown again.
                if (notFlagged) {
                    notFlagged = false;
                    mFlagQuestionBtn.setText("Unflag\nQuestion");
                    currentQuestion.setFlag("1");
                    // The adapter is rebuilt so the option rows redraw with the new flag state.
                    adapter = new AnswerOptionAdapter(context, currentQuestion, answers, selectedOptions,PlayQuiz.this);
                    mAnswerOptionList.setAdapter(adapter);
                } else {
                    notFlagged = true;
                    mFlagQuestionBtn.setText("Flag\nQuestion");
                    currentQuestion.setFlag("0");
                    adapter = new AnswerOptionAdapter(context, currentQuestion, answers, selectedOptions,PlayQuiz.this);
                    mAnswerOptionList.setAdapter(adapter);
                }
            }
        });

        // Created before the listeners run, since result generation and every upload callback
        // write through it.
        quizDb = new QuizDatabase(context);
        mNextQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On DONE the screen first checks whether every question is answered.
                if (mNextQuestion.getText().toString().equalsIgnoreCase("NEXT")) {
                    clearViewed(currentQuestion);
                    showNextQuestion();

                } else {
                    if (!allQuestionsAnswered(questions)) {
                        // The clock stops while the warning is up; the two listener objects handle
                        // submitting or returning to the quiz.
                        pauseTimer();

                        new KAlertDialog(PlayQuiz.this, KAlertDialog.WARNING_TYPE)
                                .setTitleText("Exam In Progress")
                                .setContentText("There are still unanswered questions on this test. Would you like to submit the test now to receive a grade for the questions you have attempted?")
                                .setConfirmText("Submit Test")
                                .setConfirmClickListener(new SubmitTestListener(PlayQuiz.this))
                                .setCancelText("Cancel")
                                .setCancelClickListener(new CancelSubmitListener(PlayQuiz.this))
                                .show();

                    } else {
                        // With every question answered the result is generated straight away,
                        // without a warning.
                        ResultGenerationTask task = new ResultGenerationTask();
                        task.execute();
                    }
                }
            }
        });

        mPreviousQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current marker is cleared before moving so only the question being shown
                // carries it.
                clearViewed(currentQuestion);
                showPreviousQuestion();
            }
        });

        mImageName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageDialog(context,currentQuestion);
            }
        });

        // Loading starts last, after every view and listener above is ready for the first
        // question.
        loadQuestions();
    }

    /**
     * Opens the report screen for the current question
     **/
    @OnClick(R.id.report_issue)
    public void onViewClicked() {
        // The clock stops while the report screen is open.
        pauseTimer();
        reportData.setQuestion(currentQuestion.getQuestion());
        // Options are joined with " | " and the correct answer comes first, for example "A | B | C
        // | D" where A is the answer.
        reportData.setOptions(currentQuestion.getAnswer() + " | " + currentQuestion.getOption1() + " | " + currentQuestion.getOption2() + " | " + currentQuestion.getOption3());
        reportData.setQuestionId(currentQuestion.getId());
        reportData.setCategory(currentQuestion.getCategory());
        ReportScreenFragment fragment = new ReportScreenFragment();
        fragment.setReport(reportData);
        fragment.setCallingScreen("PlayQuiz");
        fragment.show(getSupportFragmentManager().beginTransaction(), ReportScreenFragment.logTag);

    }

    /**
     * load all questions
     **/
    private void loadQuestions() {
        // Loading runs on an AsyncTask; the first question is shown and the timer started from
        // there.
        QuestionLoadTask task = new QuestionLoadTask();
        task.execute();
    }

    /**
     * show the next from the question bag
     ***/
    public void showNextQuestion() {
        // Advances only when a later question exists: with ten questions, index 8 moves to 9, and
        // at index 9 nothing changes.
        if (currentIndex < (questionCount - 1)) {
            currentIndex += 1;
            AppUtils.logDebug("nextQuestionLoad", "" + currentIndex);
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

                currentQuestion.getAnswerList();
                String currentAnswer = currentQuestion.getAnswer();
                // A new layout manager and adapter are built so the rows show the new question's
                // options along with the shared answer lists.
                layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                adapter = new AnswerOptionAdapter(context, currentQuestion, answers, selectedOptions,this);
                mAnswerOptionList.setLayoutManager(layoutManager);
                mAnswerOptionList.setAdapter(adapter);
            }


            // After advancing the index is at least 1, so a previous question always exists.
            mPreviousQuestion.setVisibility(View.VISIBLE);
            // Reaching the last question turns the button into a red DONE, which the click
            // listener treats as finish.
            if ((currentIndex + 1) == questionCount) {
                mNextQuestion.setText("DONE");
                mNextQuestion.setTextColor(getResources().getColor(R.color.red));
            }
            // Order after the move: sync the flag button, mark the new question current, update
            // the counter and bar, then reset the explanation panel.
            updateFlagButton(currentQuestion);
            markViewed(currentQuestion);
            updateProgress();
            collapseExplanationIfOpen();
        }
    }

    /**show the prev from the question bag
     **/
    public void showPreviousQuestion() {
        // At index 0 there is nothing to go back to, but the button and status updates below still
        // run.
        if (currentIndex != 0) {
            currentIndex -= 1;
            AppUtils.logDebug("previousQuestionLoad", "" + currentIndex);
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

                currentQuestion.getAnswerList();
                String currentAnswer = currentQuestion.getAnswer();
                layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                adapter = new AnswerOptionAdapter(context, currentQuestion, answers,selectedOptions,this);
                mAnswerOptionList.setLayoutManager(layoutManager);
                mAnswerOptionList.setAdapter(adapter);
            }

        }
        // The previous button is hidden at the first question but keeps its space in the layout.
        if (currentIndex == 0) {
            mPreviousQuestion.setVisibility(View.INVISIBLE);
        }
        // Going back leaves at least one question ahead in the normal case, so the button returns
        // to a grey NEXT.
        mNextQuestion.setText("NEXT");
        mNextQuestion.setTextColor(getResources().getColor(R.color.past_exam_metrics_text_color));
        updateFlagButton(currentQuestion);
        markViewed(currentQuestion);
        updateProgress();
        collapseExplanationIfOpen();
    }

    /**
     * method to stop the timer
     **/
    public void pauseTimer() {
        // Posting a runnable with the flag set makes it remove its own callback and stop; startTimer
        // first removes any tick still pending from an earlier start.
        timerPaused = true;
        startTimer();
    }

    /**
     * method to resume timer
     **/
    public void resumeTimer() {
        // Clears the pause flag and starts a new tick chain; counting continues from the kept
        // elapsedSeconds.
        timerPaused = false;
        startTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A closed quiz stops its clock, so no tick keeps posting for the finished screen.
        pauseTimer();
    }

    /**
     * update progess bar
     **/
    public void updateProgress() {
        // Counter and bar both use currentIndex + 1, so index 0 of 10 shows "1/10" and one filled
        // step.
        mTotalQuestion.setText((currentIndex + 1) + "/" + questionCount);
        // The animated form of setProgress exists only from Android N on; older versions set the
        // value without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mSegmentedProgressBar.setProgress(currentIndex + 1, true);
        } else {
            mSegmentedProgressBar.setProgress(currentIndex + 1);
        }
    }

    /**
     * start timer; a paused timer removes its callback on the next tick
     **/
    private void startTimer() {
        // Any tick still queued on the old handler is removed before a new handler and runnable
        // replace it, so two chains never count at once.
        if (timerHandler != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }
        timerHandler = new Handler();
        // A running tick reposts itself one second ahead before counting, giving about one
        // increment per second.
        timerRunnable = () -> {
            if (!timerPaused) {
                timerHandler.postDelayed(timerRunnable, 1000);
                elapsedSeconds++;
                mTimer.setText(AppUtils.formatTime(elapsedSeconds));
            } else {
                timerHandler.removeCallbacks(timerRunnable);
            }
        };

        // The first tick runs right away, so resuming at 59 seconds shows 60 at once, while
        // pausing posts a tick that only removes itself.
        timerHandler.post(timerRunnable);
    }

    /**
     * Returns false for an empty list, so an empty quiz always takes the "unanswered" path.
     */
    public boolean allQuestionsAnswered(ArrayList<Question> questions) {
        if (questions.size() == 0) return false;

        // Counts questions whose isAnswered is true: ten questions with nine answered gives false,
        // and the count stays in answeredCount.
        answeredCount = 0;
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).isAnswered()) {
                answeredCount++;
            }
        }

        if (answeredCount >= questions.size()) {
            return true;
        }

        return false;
    }

    public void updateFlagButton(Question question) {
        // Only the value "1" (any case) means flagged; any other value shows the flag action.
        if (question.getFlag().equalsIgnoreCase("1")) {
            notFlagged = false;
            mFlagQuestionBtn.setText("Unflag\nQuestion");
        } else {
            notFlagged = true;
            mFlagQuestionBtn.setText("Flag\nQuestion");
        }
    }

    public void updateExplanationButton(Question question) {
        // The button and spacer appear only for a non-null, non-empty explanation that is not
        // "null" in any case and not "-".
        if (question.getExplanation() != null &&
                !TextUtils.isEmpty(question.getExplanation()) &&
                !question.getExplanation().equalsIgnoreCase("NULL") &&
                !question.getExplanation().equalsIgnoreCase("null") &&
                !question.getExplanation().equalsIgnoreCase("-")) {
            mExplanationBtn.setVisibility(View.VISIBLE);
            mSpace.setVisibility(View.VISIBLE);
        } else {
            mExplanationBtn.setVisibility(View.GONE);
            mSpace.setVisibility(View.GONE);
        }
    }

    public void markViewed(Question question) {
        // Marks the question as the one currently on screen; clearViewed undoes this before each
        // move.
        question.setCurrent(true);
    }

    public void clearViewed(Question question) {
        // A null question is ignored.
        if (question != null)
            question.setCurrent(false);
    }

    public void collapseExplanationIfOpen() {
        // Either explanation label satisfies the check, so whenever the button holds one of them
        // the panel is reset, hiding the button and spacer until onQuestionChanged shows them
        // again.
        if (mExplanationBtn.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.hide_explanation)) || mExplanationBtn.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.show_explanation))) {
            resetExplanationView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the view-all screen launched from the options menu.
        if (requestCode == 2) {
            if (data != null) {
                // A returned selectedIndex moves straight to that question (0 if absent); without
                // data the quiz resumes where it was.
                currentIndex = data.getIntExtra("selectedIndex", 0);
                clearViewed(currentQuestion);
                showCurrentQuestion();
                // The clock was paused before the view-all screen opened, so it is resumed on
                // either path.
                resumeTimer();
            } else {
                resumeTimer();
            }
        }
    }

    public void showExplanation(Question question) {
        // The option list is hidden while the explanation is shown, and the label changes so the
        // next tap closes the panel.
        mAnswerOptionList.setVisibility(View.GONE);
        explanation.setVisibility(View.VISIBLE);
        mExplanationBtn.setText(context.getResources().getString(R.string.hide_explanation));
        mCorrectAnswer.setText(question.getAnswer());
        mCorrectAnswerEx.setText("Correct Answer : " + question.getAnswer());
        mExplanation.setText(question.getExplanation());
        mReference.setText(question.getReference());
        // The clock stops while the explanation is read; closeExplanation restarts it.
        pauseTimer();
        // The reference uses the same validity rule as the explanation; INVISIBLE keeps its space
        // in the layout.
        if (question.getReference() != null && !TextUtils.isEmpty(question.getReference()) && !question.getReference().equalsIgnoreCase("NULL") && !question.getReference().equalsIgnoreCase("null") && !question.getReference().equalsIgnoreCase("-")) {
            mReference.setVisibility(View.VISIBLE);
        } else {
            mReference.setVisibility(View.INVISIBLE);
        }
        // The reference link shows when there is one; a tap opens it (onMReferenceLinkClicked).
        mReferenceLink.setText(question.getReferenceLink());
        mReferenceLink.setVisibility(TextUtils.isEmpty(question.getReferenceLink()) ? View.GONE : View.VISIBLE);
    }

    /**
     * class to generate result
     **/
    public class ResultGenerationTask extends AsyncTask<Void, Void, Void> {
        LoadingDialog progressDialog;
        String quizName;
        int numberOfBags;
        SimpleDateFormat dateFormat;
        String date;
        String time;
        SimpleDateFormat timeFormat;
        int score;
        /**
         * Reused as the loop variable in the Quick Ten pass.
         */
        BagAnswerRecord record = new BagAnswerRecord();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created before the work starts and dismissed in onPostExecute if it is
            // showing.
            progressDialog = new LoadingDialog(context, "Please Wait...", "Generating your result");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Zero bags means a Quick Ten run. In that case, answered records with status 0 (right
            // answers) are marked correct in tbl_quickten before the result is built.
            numberOfBags = QuizManager.getInstance().getBags().size();
            if (numberOfBags == 0) {
                quizName = "Quick Ten";
                for (int i = 0; i < answers.size(); i++) {
                    record = answers.get(i);
                    // The status is parsed as an integer, so a non-numeric status throws out of
                    // doInBackground.
                    if (Integer.parseInt(record.getAnswerStatus()) == 0){
                        quizDb.markCorrect("tbl_quickten", record.getQuestionId());
                    }
                }
            } else if (numberOfBags == 1) {
                // With one bag the quiz is named from the first question's category through the
                // table-name map.
                quizName = QuizTypeMap.getTestNameByTable().get(questions.get(0).getCategory());
            } else {
                quizName = "Mixed Bag";
            }

            bagResult = new QuestionBagResult();
            bagResult.setTotalQuestions(questions.size());
            bagResult.setQuizName(quizName);
            // Right answers come from the RIGHT_ANSWER_COUNT preference, which this class itself
            // only resets to zero, on quit and after submission.
            bagResult.setRightAnswers(PreferenceHelper.getInstance(context).getInt("RIGHT_ANSWER_COUNT", 0));
            bagResult.setTimeTaken(elapsedSeconds);
            bagResult.setDate(AppUtils.getCurrentDateTime());

            try {
                // Integer percentage, truncated: 7 right of 9 gives 700 / 9 = 77; with no
                // questions the division throws and score keeps its earlier value, 0 on a first
                // run.
                score = (bagResult.getRightAnswers() * 100) / questions.size();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            bagResult.setScore(score);
            examResult = new ExamResult();
            examResult.setTotalQuestions(questions.size());
            examResult.setQuizName(quizName);
            examResult.setRightAnswers(PreferenceHelper.getInstance(context).getInt("RIGHT_ANSWER_COUNT", 0));
            examResult.setTimeTaken(elapsedSeconds);
            examResult.setDate(AppUtils.getCurrentDateTime());

            try {
                // Same counter and same question count, so this recomputes the same score for the
                // exam result.
                score = (examResult.getRightAnswers() * 100) / questions.size();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            examResult.setScore(score);
            examResult.setEmail(userEmail);
            // A short date and a 12-hour time, used only for the quiz-taken result; the other two
            // results take AppUtils.getCurrentDateTime.
            dateFormat = new SimpleDateFormat("dd/MM/yy");
            timeFormat = new SimpleDateFormat("hh:mm a");
            date = dateFormat.format(new Date());
            time = timeFormat.format(new Date());

            // The session is filled before submitExam, because storeAllData and the report JSON
            // both read it.
            quizSession.setExamResult(examResult);
            quizDb.prepareSession();
            quizSession.setBagAnswers(answers);
            quizSession.setWrongAnswers(selectedOptions);

            quizTakenResult = new QuizTakenResult();
            quizTakenResult.setQuizName(quizName);
            quizTakenResult.setScore(String.valueOf(score));
            quizTakenResult.setTime(time);
            quizTakenResult.setDate(date);
            quizTakenResult.setEmail(userEmail);

            quizSession.setQuizTakenResult(quizTakenResult);
            // submitExam is called from here on the background thread.
            submitExam(quizDb, examResult);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Checked because the dialog may never have been shown.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Async task to prepare the question list and show the first question
     */
    public class QuestionLoadTask extends AsyncTask<Void, Void, Void> {
        private LoadingDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new LoadingDialog(context, "Please Wait..", "Preparing Questions");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            answerKeys = new ArrayList<>();
            questionCount = questions.size();
            QuizManager.getInstance().setQuestions(questions);
            // View work must run on the main thread; posted before this method returns, the first
            // question is shown ahead of onPostExecute.
            runOnUiThread(PlayQuiz.this::showCurrentQuestion);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The clock starts only once loading has finished.
            resumeTimer();
            updateProgress();
        }
    }

    /**
     * method to show the current question
     **/
    public void showCurrentQuestion() {
        // Used for the first load and for jumps from the view-all screen, so the button states are
        // worked out from currentIndex rather than from the direction of travel.
        try {
            AppUtils.logDebug("loadFirstQuestion", "" + currentIndex);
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

                currentQuestion.getAnswerList();
                String currentAnswer = currentQuestion.getAnswer();
                layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                adapter = new AnswerOptionAdapter(context, currentQuestion, answers, selectedOptions,this);
                mAnswerOptionList.setLayoutManager(layoutManager);
                mAnswerOptionList.setAdapter(adapter);
            }

            // At the first question the previous button is hidden, and a one-question quiz shows
            // DONE right away because 0 + 1 equals a count of 1.
            if (currentIndex == 0) {
                mPreviousQuestion.setVisibility(View.INVISIBLE);
                mNextQuestion.setText((currentIndex + 1) == questionCount ? "DONE" : "NEXT");
                mNextQuestion.setTextColor(getResources().getColor((currentIndex + 1) == questionCount ? R.color.red : R.color.past_exam_metrics_text_color));
            } else if ((currentIndex + 1) == questionCount) {
                mPreviousQuestion.setVisibility(View.VISIBLE);
                mNextQuestion.setText("DONE");
                mNextQuestion.setTextColor(getResources().getColor(R.color.red));
            } else {
                mPreviousQuestion.setVisibility(View.VISIBLE);
                mNextQuestion.setText("NEXT");
                mNextQuestion.setTextColor(getResources().getColor(R.color.past_exam_metrics_text_color));
            }
            updateFlagButton(currentQuestion);
            markViewed(currentQuestion);
            updateProgress();
        } catch (Exception ex) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(PlayQuiz.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            });
            startActivity(new Intent(PlayQuiz.this, HomeScreen.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }
    }

    public void resetExplanationView() {
        // Unlike closeExplanation this also hides the explanation button and spacer, and resumes
        // the clock only if it was paused.
        mAnswerOptionList.setVisibility(View.VISIBLE);
        explanation.setVisibility(View.GONE);
        mExplanationBtn.setVisibility(View.GONE);
        mSpace.setVisibility(View.GONE);
        resetExplanationButton();
        if (timerPaused) {
            resumeTimer();
        }
    }

    public void closeExplanation() {
        // Restores the options but keeps the button visible, with its label reset so the next tap
        // opens the panel again; the clock is resumed unconditionally.
        mAnswerOptionList.setVisibility(View.VISIBLE);
        explanation.setVisibility(View.GONE);
        resetExplanationButton();
        resumeTimer();
    }

    public void resetExplanationButton() {
        mExplanationBtn.setText(context.getResources().getString(R.string.show_explanation));
    }

    /**
     * alert dialog to quit quiz
     */
    private void showQuitDialog() {
        // Confirming throws the attempt away: the right-answer counter is reset, a Quick Ten run
        // is saved through QuickTenSaveTask, the bags in QuizManager are cleared and the screen
        // closes.
        new KAlertDialog(this, KAlertDialog.WARNING_TYPE)
                .setTitleText("")
                .setContentText("Are you sure you want to quit?\nYou will lose your progress.")
                .setConfirmText("Yes")
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        PreferenceHelper.getInstance(context).putInt("RIGHT_ANSWER_COUNT", 0);
                        // The category of the first question decides whether this was a Quick Ten
                        // run.
                        if (questions.get(0).getCategory().equalsIgnoreCase("Quick Ten")) {
                            new QuickTenSaveTask(context).execute(questions);
                        }
                        QuizManager.getInstance().setBags(null);
                        PlayQuiz.this.finish();
                    }
                })
                .setCancelText("No")
                .setCancelClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it asks for confirmation first.
        showQuitDialog();
    }

    /**
     * Saves the finished exam; logged-in users report it to the server,
     * guests store it locally, open the metrics screen and upload the bag.
     */
    public void submitExam(QuizDatabase quizDb, ExamResult examResult) {
        // Nothing happens for a null result; a logged-in user's storage and navigation are done
        // later in UserReportTask.onPostExecute.
        if (examResult != null) {
            if (PreferenceHelper.getInstance(context).getBoolean("isUserLoggedIn", false)) {
                UserReportTask task=new UserReportTask();
                task.execute();
            } else {
                // Sync status 0 records that the session has not been reported; the id
                // storeAllData returns becomes the session id for the bag upload.
                quizSession.setSyncStatus(0);
                int id = quizDb.storeAllData(quizSession);
                ExamMetrics metrics = null;
                if (quizDb != null) {
                    // The stored result is read back to build the object the metrics details
                    // screen shows.
                    metrics = quizDb.getLatestResult();
                }

                ExamMetrics pastGraphObject = new ExamMetrics();
                pastGraphObject.setId(metrics.getId());
                pastGraphObject.setTestName(metrics.getTestName());
                pastGraphObject.setTotalQuestions(metrics.getTotalQuestions());
                pastGraphObject.setRightAnswers(metrics.getRightAnswers());
                pastGraphObject.setScore(metrics.getScore());

                // A null time shows a two-line placeholder; otherwise the stored seconds are
                // formatted, for example "125" becoming "02:05".
                if (metrics.getTimeTaken() == null) {
                    pastGraphObject.setTimeTaken("Time Not\nAvailable");
                } else {
                    pastGraphObject.setTimeTaken(android.text.format.DateUtils.formatElapsedTime(Long.parseLong(metrics.getTimeTaken())));
                }


                // The stored date with its time of day is reduced to the date only; if parsing
                // fails the selected metrics in QuizManager are not updated.
                SimpleDateFormat inputFmt = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
                SimpleDateFormat outputFmt = new SimpleDateFormat("dd-MMM-yyyy");
                String sdate = metrics.getDate();
                try {
                    sdate = outputFmt.format(inputFmt.parse(sdate));
                    pastGraphObject.setDate(sdate);
                    QuizManager.getInstance().setSelectedMetrics(pastGraphObject);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                quizDb.saveQuickTenStats(context);
                QuizManager.getInstance().setBagResult(bagResult);
                // The counter is cleared so the next quiz starts counting right answers from zero.
                PreferenceHelper.getInstance(context).putInt("RIGHT_ANSWER_COUNT", 0);
                startActivity(new Intent(context, PastExamMetricsDetails.class).putExtra("isBack", true).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                // This runs after finish has been requested; the bag JSON is built from the
                // answers, the session id and the quiz name.
                String bagJson = BagAnswerRecord.toJson(answers, id, examResult.getQuizName()).toString();

                String sessionId = "" + id;
                // The bag upload starts only when a network is available at this moment.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    BagTask task = new BagTask();
                    task.execute(bagJson, sessionId);
                }

            }

        }
    }

    /**
     * Async task to send the exam session report to the server
     * and store it locally as online or offline
     */
    public class UserReportTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Posts the session as JSON with the user's email, then stores the session locally marked
         * synced (1) or unsynced (0) and opens the metrics screen the same way the guest path
         * does.
         */
        HttpResponse response;
        private String status;
        private String message;

        @Override
        protected Boolean doInBackground(Void... strings) {
            try {
                response = ApiClient.userReportRequest(quizSession.toJsonString(userEmail)).execute(ApiClient.HttpMethod.POST);

                if (response.getStatusCode() == 200) {
                    String body = response.getBody();
                    JSONObject responseJson = new JSONObject(body);
                    status = responseJson.optString("status");
                    message = responseJson.optString("message");
                    // Success needs HTTP 200 and a "status" of exactly "S"; a missing status gives
                    // an empty string from optString and counts as failure.
                    return status != null && status.equals("S") ? true : false;
                } else {
                    return false;
                }

            } catch (Exception ex) {
                AppUtils.logError("Play Quiz", "UserReportTask > Exception " + ex.getMessage(), ex);
                return false;
            }

        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            AppUtils.logDebug("Play Quiz", "UserReportTask > Message " + message);
            // The session is stored on both outcomes; only the sync status differs.
            if (success) {
                if (quizSession != null && quizDb != null) {
                    quizSession.setSyncStatus(1);
                    quizDb.storeAllData(quizSession);
                    AppUtils.logDebug("Play Quiz", "UserReportTask > Online Saved");
                }
            } else {
                if (quizSession != null && quizDb != null) {
                    quizSession.setSyncStatus(0);
                    quizDb.storeAllData(quizSession);
                    AppUtils.logDebug("Play Quiz", "UserReportTask > Offline Saved");
                }
            }

            ExamMetrics metrics = null;
            if (quizDb != null) {
                metrics = quizDb.getLatestResult();
            }

            ExamMetrics pastGraphObject = new ExamMetrics();
            pastGraphObject.setId(metrics.getId());
            pastGraphObject.setTestName(metrics.getTestName());
            pastGraphObject.setTotalQuestions(metrics.getTotalQuestions());
            pastGraphObject.setRightAnswers(metrics.getRightAnswers());
            pastGraphObject.setScore(metrics.getScore());

            if (metrics.getTimeTaken() == null) {
                pastGraphObject.setTimeTaken("Time Not\nAvailable");
            } else {
                pastGraphObject.setTimeTaken(android.text.format.DateUtils.formatElapsedTime(Long.parseLong(metrics.getTimeTaken())));
            }


            SimpleDateFormat inputFmt = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
            SimpleDateFormat outputFmt = new SimpleDateFormat("dd-MMM-yyyy");
            String sdate = metrics.getDate();
            try {
                sdate = outputFmt.format(inputFmt.parse(sdate));
                pastGraphObject.setDate(sdate);
                QuizManager.getInstance().setSelectedMetrics(pastGraphObject);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // From here the steps match the guest path: Quick Ten stats, the bag result in
            // QuizManager, a zeroed counter, then the details screen.
            quizDb.saveQuickTenStats(context);
            QuizManager.getInstance().setBagResult(bagResult);
            PreferenceHelper.getInstance(context).putInt("RIGHT_ANSWER_COUNT", 0);
            startActivity(new Intent(context, PastExamMetricsDetails.class).putExtra("isBack", true).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }
    }

    /**
     * Async task to upload the answered questions of the bag to the server
     */
    public class BagTask extends AsyncTask<String, Void, Boolean> {

        HttpResponse response;
        private String status;
        private String message;
        private String sessionIdText;

        @Override
        protected Boolean doInBackground(String... strings) {
            // The first argument is the bag JSON built in submitExam.
            String bagJson = strings[0];
            // The second argument is the session id in string form.
            sessionIdText = strings[1];
            try {
                // A quiz named "Mixed Bag" (any case) goes to the mixed-bag endpoint and every
                // other name to the question-bag endpoint.
                if (examResult.getQuizName() != null && examResult.getQuizName().equalsIgnoreCase("Mixed Bag")) {
                    response = ApiClient.mixedBagRequest(bagJson).execute(ApiClient.HttpMethod.POST);
                } else {
                    response = ApiClient.questionBagRequest(bagJson).execute(ApiClient.HttpMethod.POST);
                }

                if (response.getStatusCode() == 200) {
                    String body = response.getBody();
                    JSONObject responseJson = new JSONObject(body);
                    status = responseJson.optString("status");
                    message = responseJson.optString("message");
                    return status != null && status.equals("S") ? true : false;
                } else {
                    return false;
                }

            } catch (Exception ex) {
                AppUtils.logError("Play Quiz", "BagTask > Exception " + ex.getMessage(), ex);
                return false;
            }

        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);

            if (success) {
                // Only a non-guest email stores the bag answers locally under the parsed session
                // id and continues the chain.
                if (userEmail != null && !userEmail.equalsIgnoreCase("guest@app.example")) {
                    int sessionId = Integer.parseInt(sessionIdText);
                    quizDb.insertBagAnswersForCategory(answers, sessionId, examResult.getQuizName());
                    QuizTakenResultTask task = new QuizTakenResultTask();
                    task.execute();
                } else {
                    AppUtils.logDebug("Play Quiz", "BagTask > emailId > QuestionBag data saved on server");
                }
            } else {
                // The message is null when the request failed before a 200 response was parsed.
                AppUtils.logDebug("Play Quiz", "BagTask > Message " + message);
            }
        }
    }

    /**
     * Async task to send the quiz-taken result to the server
     */
    public class QuizTakenResultTask extends AsyncTask<Void, Void, Boolean> {
        HttpResponse response;
        private String status;
        private String message;

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {

                // Posts the quiz-taken result built during result generation; success stores it
                // locally and starts the selected-option upload.
                response = ApiClient.quizTakenRequest(QuizTakenResult.toJson(quizTakenResult).toString()).execute(ApiClient.HttpMethod.POST);

                if (response.getStatusCode() == 200) {
                    String body = response.getBody();
                    JSONObject responseJson = new JSONObject(body);
                    status = responseJson.optString("status");
                    message = responseJson.optString("message");
                    return status != null && status.equals("S") ? true : false;
                } else {
                    return false;
                }


            } catch (Exception ex) {
                AppUtils.logError("Play Quiz", "QuizTakenResultTask > Exception " + ex.getMessage(), ex);
                return false;
            }

        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);

            if (success) {
                quizDb.insertQuizTakenResult(quizTakenResult);
                WrongAnswerTask task = new WrongAnswerTask();
                task.execute();
            } else {
                AppUtils.logDebug("Play Quiz", "QuizTakenResultTask > Message " + message);
            }

        }
    }

    /**
     * Async task to upload the selected answer options to the server
     */
    public class WrongAnswerTask extends AsyncTask<Void, Void, Boolean> {

        HttpResponse response;
        private String status;
        private String message;

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {

                // Posts the selected options collected by the adapters; success updates the local
                // wrong-answer counts, and failure shows the server message in an alert.
                String optionsJson = AnswerPayload.toJson(selectedOptions).toString();
                response = ApiClient.wrongAnswerRequest(optionsJson).execute(ApiClient.HttpMethod.POST);

                if (response.getStatusCode() == 200) {
                    String body = response.getBody();
                    JSONObject responseJson = new JSONObject(body);
                    status = responseJson.optString("status");
                    message = responseJson.optString("message");
                    return status != null && status.equals("S") ? true : false;
                } else {
                    return false;
                }


            } catch (Exception ex) {
                AppUtils.logError("Play Quiz", "WrongAnswerTask > Exception " + ex.getMessage(), ex);
                return false;
            }

        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);

            if (success) {
                quizDb.updateWrongAnswerCounts(selectedOptions);

            } else {
                AppUtils.logDebug("Play Quiz", "WrongAnswerTask > Message " + message);
                NetworkUtils.showAlert(context, getResources().getString(R.string.app_name), message, "Ok");
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.view_all, menu);
        // Returning true makes the menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

   
        // Before opening the view-all screen the clock stops and the explanation panel is reset
        // without resuming; onActivityResult with code 2 resumes it.
        if (id == R.id.action_view_all) {
            pauseTimer();
            mAnswerOptionList.setVisibility(View.VISIBLE);
            explanation.setVisibility(View.GONE);
            mExplanationBtn.setVisibility(View.GONE);
            mSpace.setVisibility(View.GONE);
            mExplanationBtn.setText(context.getResources().getString(R.string.show_explanation));
            Intent intent = new Intent(context, ViewAll.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, 2);

        }
        // Every item is reported as handled, including ones not matched above.
        return true;
    }

    @Override
    public void onQuestionChanged() {
        // The adapter calls this when the answer changes, so the explanation button can appear
        // only after that callback.
        updateExplanationButton(currentQuestion);
    }

    public void onMReferenceLinkClicked() {
        // Opens the current question's reference link with whichever app handles the view intent
        // for it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(currentQuestion.getReferenceLink())));
    }

    public void onMShowHideParagraphClicked() {
        // The label is set here directly as well as in the expand listener, so it matches the new
        // state at once.
        if (mParagraph.isExpanded()) {
            mParagraph.collapse();
            mShowHideParagraph.setText(R.string.show_details);
        } else {
            mParagraph.expand();
            mShowHideParagraph.setText(R.string.hide_details);
        }
    }
}
