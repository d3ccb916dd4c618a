/*
 * Builds the dashboard screen inside HomeScreen: Quick Ten progress (correct, attempted and
 * remaining on one progress bar, plus an average score), an exam-date countdown with a date
 * picker, a quote card the user can swipe away, and a question-of-the-day card deck. The
 * statistics are written into PreferenceHelper by quizDatabase.saveQuickTenStats and then read
 * back into fields and views by updateQuickStats, which runs in onResume and after every refresh.
 * The first time the screen is built, RefreshStatsTask loads this state in the background behind a
 * progress dialog; later builds read it directly. PlayQuizTask draws ten reviewed questions from
 * tbl_quickten, hands them to QuizManager and starts PlayQuiz; if the draw is empty,
 * LoadQuestionsTask retries after resetQuickTenUsed. The inner tasks write the fragment's own
 * fields (questionList and the stat counters) in doInBackground and read them back in
 * onPostExecute.
 */
package com.garnofen.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kinda.alert.KAlertDialog;
import com.garnofen.activity.GoPremium;
import com.garnofen.activity.HomeScreen;
import com.garnofen.activity.PastExamMetrics;
import com.garnofen.activity.PlayQuestionOfTheDay;
import com.garnofen.activity.PlayQuiz;
import com.garnofen.activity.QuestionOfTheDayHistory;
import com.garnofen.bean.QuestionOfTheDayBean;
import com.garnofen.pmp.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import link.fls.swipestack.SwipeStack;

import unnamed.AppUtils;
import unnamed.DateUtils;
import unnamed.NetworkUtils;
import unnamed.PreferenceHelper;
import unnamed.QuestionCardListener;
import unnamed.QuizDatabase;
import unnamed.QuizManager;
import unnamed.QuoteCardAdapter;
import unnamed.Question;
import unnamed.ReloadDataTask;
import unnamed.SafeClickListener;
import unnamed.SyncDataTask;
import unnamed.TipCardAdapter;

/**
 * The tip card adapter receives this fragment at construction and reports back through the two
 * overridden callbacks, hideQuestionDeck and openQuestionOfTheDay.
 */
public class QuizFragment extends Fragment implements QuestionCardListener, TipCardAdapter.Listener {

    /**
     * These plain view fields are filled by findViewById in onCreateView, not by ButterKnife, so
     * they stay null until onCreateView has run; updateQuickStats and
     * RefreshStatsTask.onPostExecute depend on them.
     */
    public ProgressBar quickProgress;

    public TextView avgScoreText;

    public TextView quickCorrectText;

    public TextView quickAttemptedText;

    public TextView quickRemainingText;

    public TextView setExamDateText;

    public TextView daysLeftValueText;

    @BindView(R.id.mExamDate)
    public TextView mExamDate;

    @BindView(R.id.view1)
    public RelativeLayout questionOfTheDayLayout;

    @BindView(R.id.question_count)
    public TextView questionOfTheDayCount;

    @BindView(R.id.quoteSwipeCard)
    public SwipeStack quoteSwipeCard;

    @BindView(R.id.tapToSee)
    public TextView mTapToSee;

    @BindView(R.id.noDataAvailable)
    public TextView mNoDataAvailable;

    /**
     * Created once per onCreateView and shared by the click handlers and all three background
     * tasks.
     */
    public QuizDatabase quizDatabase;
    /**
     * Written in doInBackground by PlayQuizTask or LoadQuestionsTask and read in their
     * onPostExecute, so two tasks running together would overwrite each other's draw.
     */
    public ArrayList<Question> questionList;
    /**
     * Holds exactly one quote, taken from QuizManager when the view is built.
     */
    public ArrayList<String> quoteList;

    public Context appContext;
    public View yourProgressView;

    public View daysLeftLayout;

    /**
     * Shows tipList, which holds a single placeholder card; its visibility also reflects whether a
     * question of the day is available.
     */
    public SwipeStack questionSwipeDeck;
    public TipCardAdapter questionAdapter;

    /**
     * In-memory copy of the "isQuoteDialogClosed" preference; true keeps the quote card hidden.
     */
    public boolean quoteDialogClosed = false;

    public QuoteCardAdapter quoteAdapter;
    public List<String> tipList;

    /**
     * Cached copies of the preference keys "getQuickCorrect", "getQuickAttempted",
     * "getQuickRemaining" and "getAvgScore"; the progress click handler reads avgScore to decide
     * whether there is anything to show.
     */
    public int quickCorrect;
    public int quickAttempted;
    public int quickRemaining;
    public int avgScore;

    /**
     * Replaced with a fresh instance in onActivityResult; the instance created in onCreateView is
     * never executed in this class.
     */
    public ReloadDataTask reloadTask;
    /**
     * onActivityResult reloads data only when the returning request code equals this value.
     */
    public int resultRequestCode = 1;

    /**
     * Number of answered questions of the day; free users see this count only while it is below
     * 14.
     */
    public int freeQuestionCount;
    public boolean hasQuestionsLoaded;
    /**
     * Saved exam date in epoch milliseconds, where 0 means no date is set; it is also passed as
     * the default to preference reads, so a missing key leaves the current value in place.
     */
    public long examDateMillis;
    public Calendar examCalendar;
    public DatePickerDialog examDatePicker;

    public QuestionOfTheDayBean questionOfTheDay;

    public TextView playQuickButton;

    @Override
    public void onResume() {
        // Runs after onCreateView has bound the views, and again each time the fragment returns to
        // the front, for example after a PlayQuiz run, so the counters reflect the latest results.
        super.onResume();

        updateQuickStats();
    }

    /**
     * Restores the exam date and quote card visibility from preferences; it is the synchronous
     * counterpart of the tail of RefreshStatsTask.doInBackground.
     */
    public final void loadPreferences() {
        quizDatabase.allQuickTenReviewed();

        examDateMillis = PreferenceHelper.getInstance(appContext).getLong("mSelectedExamDate", examDateMillis);

        quoteDialogClosed = PreferenceHelper.getInstance(appContext).getBoolean("isQuoteDialogClosed", false);

        if (quoteDialogClosed) {
            // A card swiped away in any earlier session stays hidden, because the swipe listener
            // stored the flag as true.
            quoteSwipeCard.setVisibility(View.GONE);
        } else {
            quoteSwipeCard.setVisibility(View.VISIBLE);
        }
    }

    public void updateQuickStats() {
        // Writes fresh Quick Ten stats into preferences first, so the reads below return current
        // numbers rather than the values from the last save.
        quizDatabase.saveQuickTenStats(appContext);

        quickCorrect = PreferenceHelper.getInstance(appContext).getInt("getQuickCorrect", 0);
        quickAttempted = PreferenceHelper.getInstance(appContext).getInt("getQuickAttempted", 0);
        quickRemaining = PreferenceHelper.getInstance(appContext).getInt("getQuickRemaining", 0);
        avgScore = PreferenceHelper.getInstance(appContext).getInt("getAvgScore", 0);

        // Concatenation with an empty string turns the count into text, because
        // TextView.setText(int) would treat a bare int as a string resource id.
        quickCorrectText.setText("" + quickCorrect);
        quickAttemptedText.setText("" + quickAttempted);
        quickRemainingText.setText("" + quickRemaining);
        // The bar spans every Quick Ten question: with 30 attempted and 70 remaining the maximum
        // is 100, the primary fill reaches 30, and a correct count of 18 is drawn as the secondary
        // fill at 18.
        quickProgress.setMax(quickAttempted + quickRemaining);

        // Set and animate the progress bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            quickProgress.setProgress(quickAttempted, true);
        } else {
            quickProgress.setProgress(quickAttempted);
        }

        quickProgress.setSecondaryProgress(quickCorrect);
        quickProgress.setEnabled(false);

        // With zero played and a zero average, "no data" is shown; in every other case the average
        // is shown as a percentage, with the tap hint until "progressChecked" is true. Example:
        // played 0, average 65, progressChecked false gives "65%" plus the hint.
        if (PreferenceHelper.getInstance(appContext).getInt("TOTAL_PLAYED_COUNT", 0) == 0) {
            if (avgScore != 0) {
                if (PreferenceHelper.getInstance(appContext).getBoolean("progressChecked", false)) {
                    mTapToSee.setVisibility(View.GONE);

                    avgScoreText.setText(avgScore + "%");
                    avgScoreText.setVisibility(View.VISIBLE);

                    mNoDataAvailable.setVisibility(View.GONE);
                } else {
                    mTapToSee.setVisibility(View.VISIBLE);

                    avgScoreText.setText(avgScore + "%");
                    avgScoreText.setVisibility(View.VISIBLE);

                    mNoDataAvailable.setVisibility(View.GONE);
                }
            } else {
                mTapToSee.setVisibility(View.GONE);

                avgScoreText.setVisibility(View.GONE);
                mNoDataAvailable.setVisibility(View.VISIBLE);
            }
        } else {
            if (PreferenceHelper.getInstance(appContext).getBoolean("progressChecked", false)) {
                mTapToSee.setVisibility(View.GONE);

                avgScoreText.setText(avgScore + "%");
                avgScoreText.setVisibility(View.VISIBLE);

                mNoDataAvailable.setVisibility(View.GONE);
            } else {
                mTapToSee.setVisibility(View.VISIBLE);

                avgScoreText.setText(avgScore + "%");
                avgScoreText.setVisibility(View.VISIBLE);

                mNoDataAvailable.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Steps run in a fixed order: inflate, bind with ButterKnife, then set up the context,
        // database and views, because later steps use the bound fields.
        View view = inflater.inflate(R.layout.fragment_quiz, container, false);

        ButterKnife.bind(this, view);

        // The hosting activity serves as the Context for preferences, the database, dialogs and
        // startActivity.
        appContext = getActivity();

        quizDatabase = new QuizDatabase(appContext);
        appContext.getPackageName();
        reloadTask = new ReloadDataTask(appContext);

        ((HomeScreen) Objects.requireNonNull(getActivity())).setToolbarTitle("Dashboard");

        // progress bar
        yourProgressView = view.findViewById(R.id.your_progress);

        // play quiz button
        playQuickButton = view.findViewById(R.id.playQuick);

        quickProgress = view.findViewById(R.id.quickProgress);
        avgScoreText = view.findViewById(R.id.avgScore);

        daysLeftValueText = view.findViewById(R.id.mDaysLeftValue);
        daysLeftLayout = view.findViewById(R.id.daysLeft);
        setExamDateText = view.findViewById(R.id.setExamDate);

        questionSwipeDeck = view.findViewById(R.id.swipe_deck);

        // The tip deck gets one placeholder card; the real question of the day goes through
        // QuizManager and is opened through openQuestionOfTheDay.
        tipList = new ArrayList<>();
        tipList.add("Watch this space!");
        quoteList = new ArrayList<>();
        quoteList.add(QuizManager.getInstance().getQuote());

        quoteAdapter = new QuoteCardAdapter(appContext, quoteList);

        quoteSwipeCard.setAdapter(quoteAdapter);
        // Every way the quote card can leave the stack (left swipe, right swipe or an empty stack)
        // hides it and stores the closed flag, so loadPreferences and RefreshStatsTask keep it
        // hidden later.
        quoteSwipeCard.setListener(new SwipeStack.SwipeStackListener() {
            @Override
            public void onViewSwipedToLeft(int position) {
                quoteSwipeCard.setVisibility(View.GONE);
                PreferenceHelper.getInstance(appContext).putBoolean("isQuoteDialogClosed", true);
            }

            @Override
            public void onViewSwipedToRight(int position) {
                quoteSwipeCard.setVisibility(View.GONE);
                PreferenceHelper.getInstance(appContext).putBoolean("isQuoteDialogClosed", true);
            }

            @Override
            public void onStackEmpty() {
                quoteSwipeCard.setVisibility(View.GONE);
                PreferenceHelper.getInstance(appContext).putBoolean("isQuoteDialogClosed", true);
            }
        });


        // This fragment is passed in as the adapter's listener, which connects the deck to
        // hideQuestionDeck and openQuestionOfTheDay.
        questionAdapter = new TipCardAdapter(appContext, tipList, this);
        questionSwipeDeck.setAdapter(questionAdapter);

        // Starts at the current moment; the exam-date handler later moves it to the saved date.
        examCalendar = Calendar.getInstance();

        // Runs before the Quick Ten text views are looked up below, which works because it touches
        // only the exam-date views.
        updateExamDateViews(appContext);

        quickCorrectText = view.findViewById(R.id.quickCorrectAnswer);
        quickAttemptedText = view.findViewById(R.id.quickAttempted);
        quickRemainingText = view.findViewById(R.id.quickRemaining);

        quickCorrectText.setBackground(AppUtils.createRoundedBackground(50.0F, appContext.getResources().getColor(R.color.green_background)));
        quickAttemptedText.setBackground(AppUtils.createRoundedBackground(50.0F, appContext.getResources().getColor(R.color.quick_primary)));
        quickRemainingText.setBackground(AppUtils.createRoundedBackground(50.0F, appContext.getResources().getColor(R.color.quick_background)));

        // The prompt appears only when the play count is exactly 3 and progress has not yet been
        // checked; nothing here changes either value, so it shows again on every rebuild while
        // both conditions hold.
        if (PreferenceHelper.getInstance(appContext).getInt("TOTAL_PLAYED_COUNT", 0) == 3) {
            // prompt the user to see his progress...

            if (!PreferenceHelper.getInstance(appContext).getBoolean("progressChecked", false)) {
                new KAlertDialog(appContext, KAlertDialog.WARNING_TYPE)
                        .setTitleText(appContext.getResources().getString(R.string.app_name))
                        .setContentText("Would you like to check your progress?")
                        .setConfirmText("Yes")
                        .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(KAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();

                                appContext.startActivity(new Intent(appContext, PastExamMetrics.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            }
                        })
                        .setCancelText("No")
                        .setCancelClickListener(new KAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(KAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        })
                        .show();
            }
        }


        // With zero plays and a zero average there is nothing to show, so only an alert appears.
        // Otherwise SyncDataTask runs when the network is available, and PastExamMetrics opens
        // directly when it is not. In both of those cases "mTapToSee" is then stored as true.
        yourProgressView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (PreferenceHelper.getInstance(appContext).getInt("TOTAL_PLAYED_COUNT", 0) == 0) {
                    if (avgScore == 0) {
                        NetworkUtils.showAlert(appContext, "", "You haven't played any quiz.", "Ok");
                    } else {
                        if (NetworkUtils.isNetworkAvailable(appContext)) {
                            new SyncDataTask(appContext).execute();
                        } else {
                            startActivity(new Intent(appContext, PastExamMetrics.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }

                        PreferenceHelper.getInstance(appContext).putBoolean("mTapToSee", true);
                    }
                } else {
                    if (NetworkUtils.isNetworkAvailable(appContext)) {
                        new SyncDataTask(appContext).execute();
                    } else {
                        startActivity(new Intent(appContext, PastExamMetrics.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }

                    PreferenceHelper.getInstance(appContext).putBoolean("mTapToSee", true);
                }
            }
        });

        // A new PlayQuizTask is created on every tap, because an AsyncTask instance can be
        // executed only once.
        playQuickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PlayQuizTask().execute();
            }
        });

        // With no saved date the picker opens on today; otherwise the calendar is moved to the
        // saved date so the picker opens there.
        daysLeftLayout.setOnClickListener((View v) -> {
            if (PreferenceHelper.getInstance(appContext).getLong("mSelectedExamDate", examDateMillis) == 0) {
                examCalendar = Calendar.getInstance();
            } else {
                examDateMillis = PreferenceHelper.getInstance(appContext).getLong("mSelectedExamDate", examDateMillis);

                examCalendar.setTimeInMillis(examDateMillis);
                mExamDate.setText(AppUtils.formatDate(examDateMillis));
            }

            // Only the year, month and day are overwritten, so the stored millis keep the time of
            // day examCalendar already held, either now or the saved time. The new date is then
            // saved and the countdown redrawn.
            examDatePicker = new DatePickerDialog(appContext, (DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) -> {
                examCalendar.set(Calendar.YEAR, selectedYear);
                examCalendar.set(Calendar.MONTH, selectedMonth);
                examCalendar.set(Calendar.DATE, selectedDay);

                examDateMillis = examCalendar.getTimeInMillis();

                PreferenceHelper.getInstance(appContext).putLong("mSelectedExamDate", examDateMillis);

                mExamDate.setText(AppUtils.formatDate(examDateMillis));

                updateExamDateViews(appContext);
            },
                    examCalendar.get(Calendar.YEAR),
                    examCalendar.get(Calendar.MONTH),
                    examCalendar.get(Calendar.DAY_OF_MONTH));

            // Setting the minimum one second in the past keeps today selectable while blocking
            // earlier days.
            examDatePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            examDatePicker.show();
        });

        questionOfTheDayLayout.setOnClickListener((View v) -> {
            startActivity(new Intent(appContext, QuestionOfTheDayHistory.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        });

        questionOfTheDay = quizDatabase.getQuestionOfTheDay();

        // Premium users never see the counter, and their deck depends only on whether the question
        // of the day has an answer. Free users get the counter and the same deck check only while
        // fewer than 14 have been answered; at 14 or more this block leaves both views as the
        // layout set them.
        freeQuestionCount = quizDatabase.getAnsweredQuestionOfTheDayCount();
        if (QuizManager.getInstance().isPremiumUser()) {
            questionOfTheDayCount.setVisibility(View.GONE);

            if (questionOfTheDay.getAnswer() != null) {
                // The question is stored in QuizManager before the deck is shown, so opening it
                // through openQuestionOfTheDay finds it there.
                QuizManager.getInstance().setQuestionOfTheDay(questionOfTheDay);
                questionSwipeDeck.setVisibility(View.VISIBLE);
            } else {
                hideQuestionDeck();
            }
        } else {
            if (freeQuestionCount < 14) {
                questionOfTheDayCount.setText(appContext.getResources().getString(R.string.free_question_of_the_day, freeQuestionCount));

                if (questionOfTheDay.getAnswer() != null) {
                    QuizManager.getInstance().setQuestionOfTheDay(questionOfTheDay);
                    questionSwipeDeck.setVisibility(View.VISIBLE);
                } else {
                    questionOfTheDayCount.setVisibility(View.GONE);
                    hideQuestionDeck();
                }
            }
        }

        // The flag defaults to true, so the first build runs RefreshStatsTask, which clears it.
        // Later builds take the synchronous path.
        if (PreferenceHelper.getInstance(appContext).getBoolean("IS_QUICK_DATA_LOADED_FIRST_TIME", true)) {
            new RefreshStatsTask().execute();
        } else {
            updateQuickStats();
            loadPreferences();
        }

        return view;
    }

    @Override
    public void hideQuestionDeck() {
        // Called by the card adapter through the listener and by onCreateView when the question of
        // the day has no answer.
        questionSwipeDeck.setVisibility(View.GONE);
    }

    @Override
    public void openQuestionOfTheDay() {
        // PlayQuestionOfTheDay takes its question from QuizManager, where onCreateView placed it.
        startActivity(new Intent(appContext, PlayQuestionOfTheDay.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public void updateExamDateViews(Context context) {
        // A stored date of 0 means none has been chosen: the counters are hidden and a prompt is
        // shown instead. Otherwise the day count from DateUtils.daysUntil and the formatted date
        // are shown.
        if (PreferenceHelper.getInstance(context).getLong("mSelectedExamDate", examDateMillis) == 0) {
            daysLeftValueText.setVisibility(View.GONE);
            mExamDate.setVisibility(View.GONE);

            setExamDateText.setText("Tap to set exam date");
        } else {
            examDateMillis = PreferenceHelper.getInstance(context).getLong("mSelectedExamDate", examDateMillis);
            setExamDateText.setText(context.getResources().getString(R.string.days_to_go_for_exam));

            int daysLeft = DateUtils.daysUntil(examDateMillis);
            String formattedDate = AppUtils.formatDate(examDateMillis);

            daysLeftValueText.setText("" + daysLeft);
            mExamDate.setText(formattedDate);

            daysLeftValueText.setVisibility(View.VISIBLE);
            mExamDate.setVisibility(View.VISIBLE);
        }
    }

    // TIP: this is how to get the onActivityResult out of a fragment
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An AsyncTask instance runs only once, so each result gets a new reloadTask.
        if (requestCode == resultRequestCode) {
            try {
                reloadTask = new ReloadDataTask(appContext);
                reloadTask.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fallback draw: calls resetQuickTenUsed before drawing, so a draw that came back empty in
     * PlayQuizTask is retried after that reset.
     */
    public class LoadQuestionsTask extends AsyncTask<Void, Void, Boolean> {
        public LoadQuestionsTask() {

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public Boolean doInBackground(Void... params) {
            quizDatabase.resetQuickTenUsed();

            questionList = quizDatabase.getRandomReviewedQuestions("tbl_quickten", 10);

            // True only for a non-null, non-empty list; a null result counts the same as an empty
            // one.
            return !(questionList == null || questionList.size() == 0);
        }

        @Override
        public void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);

            // The quiz opens only when the draw found questions.
            if (!isSuccess)
                return;
            QuizManager.getInstance().setQuestions(questionList);

            appContext.startActivity(new Intent(appContext, PlayQuiz.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

        }
    }

    /**
     * Main Play button flow: a blocking progress dialog is shown, the previous quiz state in
     * QuizManager is cleared, and ten reviewed Quick Ten questions are drawn in the background.
     */
    public class PlayQuizTask extends AsyncTask<Void, Void, Boolean> {
        public KAlertDialog progressDialog;

        public PlayQuizTask() {

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog = new KAlertDialog(appContext, KAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText("Loading Questions");
            progressDialog.setContentText("Please wait...");
            progressDialog.getProgressHelper().setBarColor(( Color.parseColor("#A5DC86")));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Boolean doInBackground(Void... params) {
            // Clearing the previous question set means a failed draw leaves no stale questions for
            // PlayQuiz.
            QuizManager.getInstance().setQuestions(null);
            // No bags makes this a Quick Ten run, whatever an earlier exam builder quiz chose.
            QuizManager.getInstance().setBags(null);

            questionList = quizDatabase.getRandomReviewedQuestions("tbl_quickten", 10);

            return !(questionList == null || questionList.size() == 0);
        }

        @Override
        public void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);

            // The dialog is dismissed before either outcome, so it never stays on screen over the
            // quiz or the upgrade prompt.
            if (progressDialog.isShowing()) {
                progressDialog.dismissWithAnimation();
            }

            if (isSuccess) {
                QuizManager.getInstance().setQuestions(questionList);

                appContext.startActivity(new Intent(appContext, PlayQuiz.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } else {
                // On an empty draw, premium users go straight to the reset-and-redraw fallback.
                // Free users see an upgrade prompt, where "Upgrade" opens GoPremium and "Not Now"
                // runs the same fallback.
                if (QuizManager.getInstance().isPremiumUser()) {
                    new LoadQuestionsTask().execute();
                } else {
                    new KAlertDialog(appContext, KAlertDialog.WARNING_TYPE)
                            .setTitleText("Upgrade to Premium")
                            .setContentText(appContext.getResources().getString(R.string.alert_msg_with_question_total,
                                    appContext.getResources().getString(R.string.total_no_questions)))
                            .setConfirmText("Upgrade")
                            .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(KAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();

                                    // go to upgrade to premium page
                                    appContext.startActivity(new Intent(appContext, GoPremium.class)
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                }
                            })
                            .setCancelText("Not Now")
                            .setCancelClickListener(new KAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(KAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();

                                    // show them a set of questions to practice.
                                    new LoadQuestionsTask().execute();
                                }
                            }).show();
                }
            }
        }
    }

    /**
     * First-load refresh: loads the Quick Ten counters, the exam date and the quote flag in the
     * background behind a dialog that cannot be cancelled, then draws them on the UI thread and
     * clears the first-load flag.
     */
    public class RefreshStatsTask extends AsyncTask<Void, Void, Void> {
        public long startTimeMillis;
        public KAlertDialog progressDialog;

        public RefreshStatsTask() {

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Saved so the elapsed load time can be logged when the task ends.
            startTimeMillis = System.currentTimeMillis();
            progressDialog = new KAlertDialog(appContext, KAlertDialog.PROGRESS_TYPE);
            progressDialog.setContentText("Refreshing data");
            progressDialog.getProgressHelper().setBarColor(( Color.parseColor("#A5DC86")));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            quickAttempted = quizDatabase.countQuickTenUsedReviewed();

            quickRemaining = quizDatabase.countQuickTenUnusedReviewed();
            quickCorrect = quizDatabase.countQuickTenCorrectReviewed();

            avgScore = quizDatabase.getAverageScore();

            quickCorrect = PreferenceHelper.getInstance(appContext).getInt("getQuickCorrect", 0);
            quickAttempted = PreferenceHelper.getInstance(appContext).getInt("getQuickAttempted", 0);
            quickRemaining = PreferenceHelper.getInstance(appContext).getInt("getQuickRemaining", 0);
            avgScore = PreferenceHelper.getInstance(appContext).getInt("getAvgScore", 0);

            // Stored in hasQuestionsLoaded, whereas loadPreferences makes the same call without
            // keeping its result.
            hasQuestionsLoaded = quizDatabase.allQuickTenReviewed();

            examDateMillis = PreferenceHelper.getInstance(appContext).getLong("mSelectedExamDate", examDateMillis);

            quoteDialogClosed = PreferenceHelper.getInstance(appContext).getBoolean("isQuoteDialogClosed", false);

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (progressDialog.isShowing() && progressDialog != null) {
                progressDialog.dismissWithAnimation();
            }

            // The same rendering as updateQuickStats, but it uses the values collected in
            // doInBackground instead of reading them again.
            quickCorrectText.setText("" + quickCorrect);
            quickAttemptedText.setText("" + quickAttempted);
            quickRemainingText.setText("" + quickRemaining);
            quickProgress.setMax(quickAttempted + quickRemaining);

            // Set and animate the progress bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                quickProgress.setProgress(quickAttempted, true);
            } else {
                quickProgress.setProgress(quickAttempted);
            }

            quickProgress.setSecondaryProgress(quickCorrect);
            quickProgress.setEnabled(false);

            if (quoteDialogClosed) {
                quoteSwipeCard.setVisibility(View.GONE);
            } else {
                quoteSwipeCard.setVisibility(View.VISIBLE);
            }

            if (PreferenceHelper.getInstance(appContext).getInt("TOTAL_PLAYED_COUNT", 0) == 0) {
                if (avgScore != 0) {
                    if (PreferenceHelper.getInstance(appContext).getBoolean("progressChecked", false)) {
                        mTapToSee.setVisibility(View.GONE);

                        avgScoreText.setText(avgScore + "%");
                        avgScoreText.setVisibility(View.VISIBLE);

                        mNoDataAvailable.setVisibility(View.GONE);
                    } else {
                        mTapToSee.setVisibility(View.VISIBLE);

                        avgScoreText.setText(avgScore + "%");
                        avgScoreText.setVisibility(View.VISIBLE);

                        mNoDataAvailable.setVisibility(View.GONE);
                    }
                } else {
                    mTapToSee.setVisibility(View.GONE);

                    avgScoreText.setVisibility(View.GONE);
                    mNoDataAvailable.setVisibility(View.VISIBLE);
                }
            } else {
                if (PreferenceHelper.getInstance(appContext).getBoolean("progressChecked", false)) {
                    mTapToSee.setVisibility(View.GONE);

                    avgScoreText.setText(avgScore + "%");
                    avgScoreText.setVisibility(View.VISIBLE);

                    mNoDataAvailable.setVisibility(View.GONE);
                } else {
                    mTapToSee.setVisibility(View.VISIBLE);

                    avgScoreText.setText(avgScore + "%");
                    avgScoreText.setVisibility(View.VISIBLE);

                    mNoDataAvailable.setVisibility(View.GONE);
                }
            }

            // Clearing the flag makes every later onCreateView take the synchronous
            // updateQuickStats and loadPreferences path.
            PreferenceHelper.getInstance(appContext).putBoolean("IS_QUICK_DATA_LOADED_FIRST_TIME", false);

            // Saves and re-reads the stats once more, so the counters finally on screen are the
            // ones this call writes.
            updateQuickStats();

            // Logs the duration in milliseconds: a start at 1000 and an end at 1850 logs "850".
            AppUtils.logDebug("Qiuck elapsed: ", "" + (System.currentTimeMillis() - startTimeMillis));
        }
    }
}
