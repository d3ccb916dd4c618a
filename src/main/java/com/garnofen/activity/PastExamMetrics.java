/*
 * Shows the user's past quiz results: a line chart of scores, the average score and time, and a
 * list of results. Data comes from QuizDatabase inside runOnUiThread lambdas. onCreate runs on the
 * main thread, so each lambda runs at once and its field is set before the next line reads it.
 * Tapping a list item copies that result into a new ExamMetrics, hands it to the QuizManager
 * singleton and opens PastExamMetricsDetails, which reads it back.
 */
package com.garnofen.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.custom.CustomRecyclerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.formatter.DefaultFillFormatter;
import com.garnofen.pmp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ChartEntry;
import unnamed.ExamMetrics;
import unnamed.ILineDataSet;
import unnamed.LineData;
import unnamed.LineDataSet;
import unnamed.PreferenceHelper;
import unnamed.QuizDatabase;
import unnamed.QuizManager;
import unnamed.ResultsAdapter;
import androidx.core.content.ContextCompat;

public class PastExamMetrics extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Count of graph results. Each one becomes one chart point.
     */
    public int resultCount;
    public int layoutAnimationRes = R.anim.layout_animation_fall_down;
    public LineChart chart;

    public List<ILineDataSet> dataSets = new ArrayList<>();
    /**
     * Each point has x equal to the result's index and y equal to its parsed score.
     */
    public List<ChartEntry> entries = new ArrayList<>();
    public LineDataSet dataSet;
    public LineData lineData;
    public TextView averageScoreView, averageTimeView;
    public Drawable background;
    public LayoutAnimationController layoutAnimation;
    public CustomRecyclerView recyclerView;
    public ResultsAdapter adapter;
    /**
     * results comes from getAllResults and feeds the list and the onItemClick positions.
     * quizResults comes from loadProgressForGraph and feeds only the chart.
     */
    public ArrayList<ExamMetrics> results, quizResults;
    public ExamMetrics averageResult;
    public TextView noDataView;
    public QuizDatabase dbHelper;

    public TextView titleView;
    public Toolbar toolbar;

    public ImageView themeButton;
    public boolean darkMode = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PastExamMetrics.this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_past_exam_metrics);

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        titleView = findViewById(R.id.title);
        toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        toolbar.setNavigationOnClickListener(view -> PastExamMetrics.this.finish());
        titleView.setText("Your Progress");
        context = PastExamMetrics.this;

        themeButton = findViewById(R.id.change_theme);
        darkMode = PreferenceHelper.getInstance(context).getBoolean("ISDARKMODE", false);
        themeButton.setOnClickListener(view -> {
            AppUtils.toggleTheme(context, darkMode, isDark -> darkMode = isDark);
        });

        // Marks the progress screen as viewed each time it is created.
        PreferenceHelper.getInstance(context).putBoolean("progressChecked", true);

        averageResult = new ExamMetrics();

        dbHelper = new QuizDatabase(PastExamMetrics.this);

        chart = findViewById(R.id.graphView);

        layoutAnimation = AnimationUtils.loadLayoutAnimation(context, layoutAnimationRes);
        background = ContextCompat.getDrawable(PastExamMetrics.this, R.drawable.graph_background);

        noDataView = findViewById(R.id.no_data_available);

        // Called on the main thread, so quizResults is assigned before the try block below reads
        // it.
        runOnUiThread(() -> {
            quizResults = dbHelper.loadProgressForGraph("tbl_quiz_taken_result", context);
        });

        // Scores "40" and "75" give the points (0,40) and (1,75). A null list or a score that does
        // not parse throws; the catch then keeps the points added so far.
        try {
            resultCount = quizResults.size();
            for (int i = 0; i < resultCount; i++) {
                float score = Float.parseFloat(quizResults.get(i).getScore());
                entries.add(new ChartEntry(i, score));
            }
        } catch (Exception e) {
        }

        // When the list is null, nothing below is set up, and the chart and the no-data view keep
        // the visibility set in the layout.
        if (quizResults != null) {

            noDataView.setVisibility(View.GONE);
            chart.setVisibility(View.VISIBLE);

            recyclerView = findViewById(R.id.customListView);

            averageScoreView = findViewById(R.id.averageScore);
            averageTimeView = findViewById(R.id.averageTime);
            // showAverages writes to averageScoreView and averageTimeView, so both must be found
            // first.
            showAverages();

            results = new ArrayList<>();
            // loadResults replaces this empty list with the database rows, so the adapter below
            // gets the loaded list.
            loadResults();

            // The label is empty because the legend is disabled below.
            dataSet = new LineDataSet(entries, "");
            dataSet.setLineWidth(2f);
            dataSet.setFillDrawable(background);
            dataSet.setFillFormatter(new DefaultFillFormatter());
            dataSet.setDrawFilled(true);
            dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            dataSet.setCircleRadius(4f);
            dataSet.setValueTextSize(10f);
            dataSet.setColor(getResources().getColor(R.color.blue_graph));

            dataSets.add(dataSet);

            lineData = new LineData(dataSets);

            chart.getAxisLeft().setEnabled(false);
            chart.getAxisRight().setEnabled(false);
            chart.getLegend().setEnabled(false);
            chart.setData(lineData);
            // MPAndroidChart takes both durations in milliseconds, so the animation is close to
            // instant.
            chart.animateXY(2, 2);
            chart.setTouchEnabled(false);
            chart.setDoubleTapToZoomEnabled(false);
            chart.setDrawGridBackground(false);

            chart.getDescription().setEnabled(false);
            chart.getAxisLeft().setDrawAxisLine(false);
            chart.getXAxis().setDrawGridLines(false);
            chart.getXAxis().setEnabled(false);
            chart.getAxisRight().setDrawGridLines(false);

            chart.setDrawBorders(false);

            chart.invalidate();
            // The adapter holds the same results list that onItemClick indexes by position.
            adapter = new ResultsAdapter(PastExamMetrics.this, this, results);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutAnimation(layoutAnimation);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Builds a fresh copy of the tapped result for the details screen. Time and date are
        // converted to display text on the way.
        ExamMetrics metrics = new ExamMetrics();
        metrics.setId(results.get(position).getId());
        metrics.setRightAnswers(results.get(position).getRightAnswers());
        metrics.setTestName(results.get(position).getTestName());
        metrics.setScore(results.get(position).getScore());
        metrics.setTotalQuestions(results.get(position).getTotalQuestions());
        if (results.get(position).getTimeTaken() == null) {
            metrics.setTimeTaken("Time Not\nAvailable");
        } else {
            // The stored time is in seconds: "125" becomes "02:05". A null time is replaced by a
            // two-line placeholder.
            metrics.setTimeTaken(DateUtils.formatElapsedTime(Long.parseLong(results.get(position).getTimeTaken())));
        }

        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
        SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MMM-yyyy");
        String dateTime = results.get(position).getDate();

        try {
            // "05-Mar-2021 10:15 AM" becomes "05-Mar-2021". If parsing fails, the stored date is
            // kept.
            dateTime = displayFormat.format(format.parse(dateTime));
            metrics.setDate(dateTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The copy goes through the QuizManager singleton. PastExamMetricsDetails reads it in
        // onCreate and again in onResume.
        QuizManager.getInstance().setSelectedMetrics(metrics);
        dbHelper.saveQuickTenStats(context);

        startActivity(new Intent(PastExamMetrics.this, PastExamMetricsDetails.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void onResume() {
        super.onResume();

        darkMode = PreferenceHelper.getInstance(context).getBoolean("ISDARKMODE", false);
    }

    /**
     * Replaces results with every row from getAllResults. It runs synchronously when called on the
     * main thread, as onCreate does.
     */
    public final void loadResults() {
        runOnUiThread(() -> {
            results = dbHelper.getAllResults();

        });

    }

    /**
     * Loads the average result and shows it. The score colour bands are: 30 or less red, 31 to 79
     * yellow, 80 or more green. For example, 30 is red, 79 is yellow and 80 is green.
     */
    public final void showAverages() {
        runOnUiThread(() ->
                averageResult = dbHelper.getAverageResult()
        );
        // averageResult has already been replaced at this point, because the lambda above ran at
        // once on the main thread.
        int score = averageResult.getAverageScore();

        averageScoreView.setText(score + "%");
        if (score <= 30) {
            averageScoreView.setTextColor(getResources().getColor(R.color.red));
        } else if (score < 80) {
            averageScoreView.setTextColor(getResources().getColor(R.color.yellow));
        } else {
            averageScoreView.setTextColor(getResources().getColor(R.color.green_background));
        }
        averageTimeView.setText(averageResult.getAverageTime());
    }
}
