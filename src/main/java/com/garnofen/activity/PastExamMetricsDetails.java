/*
 * Shows one past result that the previous screen chose. It reads an ExamMetrics from QuizManager
 * and finishes when there is none. It shows the date, a coloured score, the time, the correct and
 * total counts, and a pie chart of correct versus remaining questions. Below that is a list of
 * results grouped by key: getMixBagResults for "Mixed Bag" tests, otherwise getQuestionBagResults
 * by test name and id. Tapping a group passes its list through QuizManager to
 * AllCorrectIncorrectActivity. The "isBack" extra hides the back icon and the retake view and
 * changes what back does.
 */
package com.garnofen.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.custom.CustomRecyclerView;
import com.custom.RetakeTestView;
import com.garnofen.pmp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.eazegraph.lib.charts.PieChart;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ExamMetrics;
import unnamed.GroupedResultsAdapter;
import org.eazegraph.lib.models.PieModel;
import unnamed.PreferenceHelper;
import unnamed.QuizDatabase;
import unnamed.QuizManager;

public class PastExamMetricsDetails extends BaseActivity implements AdapterView.OnItemClickListener {
    public ExamMetrics result;
    public QuizDatabase dbHelper;
    public int layoutAnimationRes = R.anim.layout_animation_fall_down;
    public LayoutAnimationController layoutAnimation;
    public CustomRecyclerView recyclerView;
    public TextView dateTimeView;
    public GroupedResultsAdapter adapter;
    /**
     * Maps each group key to its results. keyList, built from the key set, fixes the order that
     * list positions refer to.
     */
    public HashMap<String, ArrayList<ExamMetrics>> groupedResults;
    public Set<String> keys;
    public List<String> keyList;
    public ArrayList<ExamMetrics> selectedResults;
    public PieChart pieChart;
    public GradientDrawable correctBackground, totalBackground;
    public TextView correctView, totalView, scoreView, timeView;

    public CardView upgradeStrip;
    public RetakeTestView mRetakeTest;

    public TextView titleView;
    public Toolbar toolbar;

    public ImageView themeButton;
    public boolean darkMode = false;

    /**
     * After super runs, finish is called when isBack is false or there is no intent. The selected
     * metrics are then cleared.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (getIntent() != null) {
            if(!getIntent().getBooleanExtra("isBack",false))
                PastExamMetricsDetails.this.finish();
        }else{
            PastExamMetricsDetails.this.finish();
        }

        // Once this is cleared, creating this screen again without a new selection takes the
        // finish path in onCreate.
        QuizManager.getInstance().setSelectedMetrics(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_past_exam_metrics_details);

        // The binding assigns toolbar and mRetakeTest, so bind must run before setSupportActionBar
        // and before mRetakeTest is used just below.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        titleView = findViewById(R.id.title);
        if (getIntent() != null) {
            // With isBack true, the screen shows no navigation icon and hides the retake view.
            if (getIntent().getBooleanExtra("isBack", false)) {
                toolbar.setNavigationIcon(null);
                mRetakeTest.setVisibility(View.GONE);
            } else {
                toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
            }
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        }

        toolbar.setNavigationOnClickListener(view -> PastExamMetricsDetails.this.finish());
        titleView.setText("Your Progress");
        context = PastExamMetricsDetails.this;

        themeButton = findViewById(R.id.change_theme);
        darkMode = PreferenceHelper.getInstance(context).getBoolean("ISDARKMODE", false);
        themeButton.setOnClickListener(view -> {
            AppUtils.toggleTheme(context, darkMode, isDark -> darkMode = isDark);
        });

        dbHelper = new QuizDatabase(PastExamMetricsDetails.this);

        result = new ExamMetrics();
        // Replaces the fresh object with the shared selection, which may be null. The null check
        // below handles that case.
        result = QuizManager.getInstance().getSelectedMetrics();

        layoutAnimation = AnimationUtils.loadLayoutAnimation(context, layoutAnimationRes);

        recyclerView = findViewById(R.id.customListView);

        upgradeStrip = findViewById(R.id.upgradeStrip);
        // The strip is shown only to non-premium users; otherwise it keeps the visibility set in
        // the layout.
        if (!QuizManager.getInstance().isPremiumUser()) {
            upgradeStrip.setVisibility(View.VISIBLE);
        }

        upgradeStrip.setOnClickListener(view -> startActivity(new Intent(PastExamMetricsDetails.this, GoPremium.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));

        selectedResults = new ArrayList<>();
        groupedResults = new HashMap<>();

        if (result != null) {
            // The test name is compared ignoring case and must be non-null. Each branch fills
            // groupedResults and keyList before the views below are set.
            if (result.getTestName().equalsIgnoreCase("Mixed Bag")) {
                setupMixedBagResults();
            } else {
                setupGroupedResults();
            }
        } else {
            // No result is selected (the app was restarted on this screen): there is none to show.
            finish();
            return;
        }

        dateTimeView = findViewById(R.id.dateAndTime);
        dateTimeView.setText(result.getDate());

        scoreView = findViewById(R.id.examScoreValue);
        // The score must be an integer string. It uses the same colour bands as the list screen:
        // 30 or less red, below 80 yellow, otherwise green.
        int score = Integer.parseInt(result.getScore());
        scoreView.setText(score + "%");
        if (score <= 30) {
            scoreView.setTextColor(getResources().getColor(R.color.red));
        } else if (score < 80) {
            scoreView.setTextColor(getResources().getColor(R.color.yellow));
        } else {
            scoreView.setTextColor(getResources().getColor(R.color.green_background));
        }

        timeView = findViewById(R.id.examTimeValue);
        timeView.setText(result.getTimeTaken());

        correctView = findViewById(R.id.correctQuestion);
        // The counts are strings and are shown as stored. They are also parsed as floats for the
        // pie chart.
        correctView.setText(result.getRightAnswers());

        totalView = findViewById(R.id.totalQuestion);
        totalView.setText(result.getTotalQuestions());

        pieChart = findViewById(R.id.pieChart);
        correctBackground = new GradientDrawable();
        correctBackground.setCornerRadius(50);
        correctBackground.setColor(getResources().getColor(R.color.green_background));

        totalBackground = new GradientDrawable();
        totalBackground.setCornerRadius(50);
        totalBackground.setColor(getResources().getColor(R.color.blue_graph_details));

        correctView.setBackground(correctBackground);
        totalView.setBackground(totalBackground);

        pieChart.addPieSlice(
                new PieModel(
                        "Correct Questions",
                        Float.parseFloat(result.getRightAnswers()),
                        getResources().getColor(R.color.green_background)
                )
        );
        // Despite its label, this slice holds total minus correct, so the two slices add up to the
        // total. For 7 correct out of 10, the slices are 7 and 3.
        pieChart.addPieSlice(
                new PieModel(
                        "Total Questions",
                        Float.parseFloat(result.getTotalQuestions()) - Float.parseFloat(result.getRightAnswers()),
                        getResources().getColor(R.color.blue_graph_details)
                )
        );

        pieChart.startAnimation();

        // retake clicks are consumed without any action
        mRetakeTest.setOnClickListener(view -> {});
    }

    /**
     * The database load runs at once because this is called from onCreate on the main thread. The
     * adapter and keyList are then built from the loaded map.
     */
    public final void setupGroupedResults() {
        runOnUiThread(() -> {
            groupedResults = dbHelper.getQuestionBagResults(result.getTestName(), result.getId());
        });

        adapter = new GroupedResultsAdapter(groupedResults, PastExamMetricsDetails.this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutAnimation(layoutAnimation);
        keys = groupedResults.keySet();
        keyList = new ArrayList<>(keys);

    }

    /**
     * Same flow as setupGroupedResults, but the groups come from getMixBagResults, looked up by
     * result id only.
     */
    public final void setupMixedBagResults() {
        runOnUiThread(() ->
                groupedResults = dbHelper.getMixBagResults(result.getId())
        );

        adapter = new GroupedResultsAdapter(groupedResults, PastExamMetricsDetails.this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutAnimation(layoutAnimation);
        keys = groupedResults.keySet();
        keyList = new ArrayList<>(keys);
    }



    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes keyList. This stays correct only while groupedResults is not replaced
        // after setup.
        selectedResults = groupedResults.get(keyList.get(position));
        // The chosen group's list goes through the QuizManager singleton for
        // AllCorrectIncorrectActivity to read.
        QuizManager.getInstance().setSelectedResults(selectedResults);
        startActivity(new Intent(PastExamMetricsDetails.this, AllCorrectIncorrectActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the shared selection again. The views filled in onCreate are not updated here.
        result = new ExamMetrics();
        result = QuizManager.getInstance().getSelectedMetrics();

        darkMode = PreferenceHelper.getInstance(context).getBoolean("ISDARKMODE", false);
    }
}
