/*
 * Runs a pager wizard where the user sets up a quiz, then loads random questions and opens the
 * quiz screen. onCreate wires the toolbar, theme toggle, question database and pager. onClick
 * moves the pager forward while the button reads "Next". Once the label changes, it either starts
 * LoadQuestionsTask for premium users or opens GoPremium for everyone else. onClick and
 * onPageScrolled both keep the button label in step with the page. LoadQuestionsTask reads
 * questions in the background from the category bags held by QuizManager, stores them here and in
 * QuizManager, then starts PlayQuiz and finishes this screen.
 */
package com.garnofen.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.kinda.alert.KAlertDialog;
import com.garnofen.pmp.R;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ExamPagerAdapter;
import unnamed.PreferenceHelper;
import unnamed.QuizDatabase;
import unnamed.QuizManager;
import unnamed.Question;

public class ExamBuilderActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    public ViewPager mViewPagerExamBuilder;
    public CircleIndicator mCirclerIndicator;
    public Button mNextFragment;
    public boolean darkMode = false;

    public Toolbar toolbar;
    public TextView titleView;
    public ImageView themeToggle;
    public ArrayList<Question> questions;

    public ExamPagerAdapter pagerAdapter;
    public QuizDatabase questionRepository;
    public Context context;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_builder);
        // ButterKnife fills toolbar, mViewPagerExamBuilder, mCirclerIndicator and mNextFragment
        // through ExamBuilderActivity_ViewBinding, so none of them may be used before this call.
        ButterKnife.bind(this);
        // Kept as a field because LoadQuestionsTask reaches it through the static getContext
        // accessor.
        context = this;

        setSupportActionBar(toolbar);

        titleView = findViewById(R.id.title);
        toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        toolbar.setNavigationOnClickListener(view -> finish());
        titleView.setText("Quiz Builder");

        themeToggle = findViewById(R.id.change_theme);
        darkMode = PreferenceHelper.getInstance(context).getBoolean("ISDARKMODE", false);

        // The callback writes the new state back, so the next tap passes the current mode instead
        // of the one read at startup.
        themeToggle.setOnClickListener(view -> AppUtils.toggleTheme(context, darkMode, isDark -> {
            darkMode = isDark;
        }));

        questionRepository = new QuizDatabase(context);
        mNextFragment.setBackground(AppUtils.getButtonBackground(context, context.getResources().getColor(R.color.colorAccent)));
        mNextFragment.setOnClickListener(this);
        pagerAdapter = new ExamPagerAdapter(getSupportFragmentManager());
        mViewPagerExamBuilder.setAdapter(pagerAdapter);
        // The indicator is attached after setAdapter so it is built against a pager that already
        // has its adapter.
        mCirclerIndicator.setViewPager(mViewPagerExamBuilder);
        mViewPagerExamBuilder.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mNextFragment) {
            // The button text doubles as the mode flag: "Next" means move forward, and any other
            // label means start the quiz.
            if (mNextFragment.getText().toString().equalsIgnoreCase("Next")) {
                // Index 2 is treated as the last page, so forward moves happen only from pages 0
                // and 1.
                if (mViewPagerExamBuilder.getCurrentItem() < 2) {
                    // Moving forward is blocked until QuizManager holds at least one category bag;
                    // otherwise a warning dialog is shown and the page stays put.
                    if (QuizManager.getInstance().getBags().size() != 0) {
                        mViewPagerExamBuilder.setCurrentItem(mViewPagerExamBuilder.getCurrentItem() + 1, true);
                    } else {
                        AppUtils.showMessage(this, "Please Select Categories", "No categories selected", this, KAlertDialog.WARNING_TYPE);
                    }
                    // The index is read after the possible move, e.g. moving from page 1 to 2
                    // gives 2 + 1 == 3 and the label becomes "Start Quiz", while a blocked move on
                    // page 0 gives 1 and keeps "Next".
                    if ((mViewPagerExamBuilder.getCurrentItem() + 1) == 3)
                        mNextFragment.setText("Start Quiz");
                    else
                        mNextFragment.setText("Next");
                }
            } else {
                // Only premium users load questions; the requested count comes from QuizManager
                // and reaches doInBackground as params[0].
                if (QuizManager.getInstance().isPremiumUser())
                    new LoadQuestionsTask().execute(QuizManager.getInstance().getQuestionCount());
                else
                    context.startActivity(new Intent(context, GoPremium.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the leftmost visible page, so swiping back from page 2 reports 1 and
        // restores "Next" even if onClick had set "Start Quiz".
        runOnUiThread(() -> {
            if (position < 2)
                mNextFragment.setText("Next");
            else
                mNextFragment.setText("Start Quiz");
        });
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Takes the question count as its single parameter and yields the loaded list; it reads and
     * writes the outer activity's fields.
     */
    public class LoadQuestionsTask extends AsyncTask<Integer, Void, ArrayList<Question>> {
        public KAlertDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, which keeps the user on this screen until
            // onPostExecute dismisses it.
            progressDialog = new KAlertDialog(getContext(ExamBuilderActivity.this), KAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText("Loading Questions");
            progressDialog.setContentText("Please wait...");
            progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public ArrayList<Question> doInBackground(Integer... params) {
            int count = params[0];
            // Runs off the UI thread; the random questions drawn from the selected bags are stored
            // in the activity's questions field, and that same list is returned.
            setQuestions(ExamBuilderActivity.this, getQuestionRepository(ExamBuilderActivity.this).getRandomQuestionsFromTables(QuizManager.getInstance().getBags(), count));
            return getQuestions(ExamBuilderActivity.this);
        }
        @Override
        public void onPostExecute(ArrayList<Question> questions) {
            super.onPostExecute(questions);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismissWithAnimation();
            }
            // Reads the activity field rather than the parameter; both refer to the list stored in
            // doInBackground.
            QuizManager.getInstance().setQuestions(getQuestions(ExamBuilderActivity.this));
            // After PlayQuiz starts, finish removes the builder so back navigation does not return
            // to it.
            getContext(ExamBuilderActivity.this).startActivity(new Intent(getContext(ExamBuilderActivity.this), PlayQuiz.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            ExamBuilderActivity.this.finish();
        }
    }
    /**
     * These static accessors let the inner task read and write the outer instance's fields;
     * setQuestions returns the list it stored.
     */
    public static QuizDatabase getQuestionRepository(ExamBuilderActivity examBuilderActivity) {
        return examBuilderActivity.questionRepository;
    }

    public static ArrayList setQuestions(ExamBuilderActivity examBuilderActivity, ArrayList questions) {
        examBuilderActivity.questions = questions;
        return questions;
    }

    public static ArrayList getQuestions(ExamBuilderActivity examBuilderActivity) {
        return examBuilderActivity.questions;
    }

    public static Context getContext(ExamBuilderActivity examBuilderActivity) {
        return examBuilderActivity.context;
    }
}
