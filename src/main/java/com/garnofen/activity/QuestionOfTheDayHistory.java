/*
 * Shows the user's Question of the Day history: a pie chart, counters of correct, wrong and total
 * answers, their percentages, and a list of the answered questions. onCreate binds views, sets up
 * the toolbar and theme toggle, then starts LoadHistoryTask. That task reads every figure from
 * QuizDatabase on a background thread into activity fields and fills the views in onPostExecute.
 * When nothing has been answered, an error dialog closes the screen instead. Tapping a list row
 * stores that question in the QuizManager singleton and opens QuestionOfTheDayDetails.
 */
package com.garnofen.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.custom.CustomRecyclerView;
import com.kinda.alert.KAlertDialog;
import com.garnofen.adapter.QuestionOfTheDayDetailAdapter;
import com.garnofen.bean.QuestionOfTheDayBean;
import com.garnofen.pmp.R;

import java.util.List;

import org.eazegraph.lib.charts.PieChart;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import org.eazegraph.lib.models.PieModel;
import unnamed.PreferenceHelper;
import unnamed.QuizDatabase;
import unnamed.QuizManager;

public class QuestionOfTheDayHistory extends BaseActivity implements AdapterView.OnItemClickListener {
    public PieChart pieChart;
    public TextView correctQuestion;
    public TextView wrongQuestion;
    public TextView totalQuestion;

    public QuizDatabase statsRepository;
    public CustomRecyclerView questionOfTheDayRecycler;
    public QuestionOfTheDayDetailAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Count strings as returned by QuizDatabase. LoadHistoryTask writes them off the main thread
     * and only onPostExecute reads them. They are parsed with Float.parseFloat for the pie slices,
     * so they must hold plain numbers.
     */
    public String correctCountText;
    public String wrongCountText;
    public String totalCountText;
    public int correctPercentValue;
    public int wrongPercentValue;
    /**
     * Answered questions in list order. Both the adapter's rows and the positions handed to
     * onItemClick index into this list.
     */
    public List<QuestionOfTheDayBean> historyBeans;
    public TextView correctPercentage;
    public TextView wrongPercentage;
    public Toolbar toolbar;
    public TextView titleText;
    public ImageView changeThemeIcon;
    public boolean isDarkMode = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_of_the_day_history);
        // Must run before anything touches toolbar or the count views: ButterKnife fills those
        // fields through QuestionOfTheDayHistory_ViewBinding, and they stay null until then.
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        titleText = findViewById(R.id.title);
        toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        context = this;
        titleText.setText("Question of The Day History");
        changeThemeIcon = findViewById(R.id.change_theme);

        // Seeds the flag from the stored "ISDARKMODE" preference, defaulting to light. The
        // listener below keeps it in step, so each toggle passes AppUtils the current mode.
        isDarkMode = PreferenceHelper.getInstance(context).getBoolean("ISDARKMODE", false);

        changeThemeIcon.setOnClickListener(v -> AppUtils.toggleTheme(context, isDarkMode, new AppUtils.PreferenceChangeListener() {
            @Override
            public void preferenceUpdated(boolean isNightMode) {
                if (isNightMode) {
                    isDarkMode = true;
                } else {
                    isDarkMode = false;
                }
            }
        }));

        statsRepository = new QuizDatabase(this);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Returns at once. The badge backgrounds below are set while the query still runs, and the
        // task's results arrive later on the main thread in onPostExecute.
        new LoadHistoryTask().execute();
        // Each counter gets a rounded pill background with a 50 px corner radius, in the same
        // colour as its pie slice: red for wrong, green for correct, blue for total.
        GradientDrawable wrongBackground = new GradientDrawable();
        wrongBackground.setCornerRadius(50);
        wrongBackground.setColor(getResources().getColor(R.color.red));
        GradientDrawable correctBackground = new GradientDrawable();
        correctBackground.setCornerRadius(50);
        correctBackground.setColor(getResources().getColor(R.color.green_background));
        GradientDrawable totalBackground = new GradientDrawable();
        totalBackground.setCornerRadius(50);
        totalBackground.setColor(getResources().getColor(R.color.blue_graph_details));
        correctQuestion.setBackground(correctBackground);
        totalQuestion.setBackground(totalBackground);
        wrongQuestion.setBackground(wrongBackground);
    }

    /**
     * Both callbacks share data through the outer activity's fields rather than through the task's
     * progress or result types. The Boolean result only says whether any history exists.
     */
    public class LoadHistoryTask extends AsyncTask<Void, Boolean, Boolean> {
        @Override
        public Boolean doInBackground(Void... voids) {
            wrongCountText = statsRepository.countWrongQuestionOfTheDay();
            correctCountText = statsRepository.countCorrectQuestionOfTheDay();
            totalCountText = statsRepository.countAnsweredQuestionOfTheDay();
            correctPercentValue = statsRepository.getCorrectPercent();
            wrongPercentValue = statsRepository.getWrongPercent();
            historyBeans = statsRepository.getAnsweredQuestionsOfTheDay();
            // True only when at least one answered question exists; an empty list sends
            // onPostExecute to the error dialog.
            return historyBeans.size() != 0 ? true : false;

        }

        @Override
        public void onPostExecute(Boolean hasHistory) {
            super.onPostExecute(hasHistory);
            if (hasHistory) {
                correctQuestion.setText(correctCountText);
                totalQuestion.setText(totalCountText);
                wrongQuestion.setText(wrongCountText);
                // Percentages come from the database as whole numbers and get a percent sign
                // appended, so 75 is shown as "75%".
                correctPercentage.setText(correctPercentValue + "%");
                wrongPercentage.setText(wrongPercentValue + "%");

                // Slice values are the parsed counts, so the chart sizes them relative to each
                // other. For example, total 10, correct 6 and wrong 3 give slices of 6, 3 and 1.
                pieChart.addPieSlice(new PieModel("Correct Questions",
                        Float.parseFloat(correctCountText), getResources().getColor(R.color.green_background)));

                pieChart.addPieSlice(new PieModel("Wrong Questions",
                        Float.parseFloat(wrongCountText), getResources().getColor(R.color.red)));

                // remaining slice: answered questions counted neither correct nor wrong
                pieChart.addPieSlice(new PieModel("Other Questions",
                        Float.parseFloat(totalCountText) - (Float.parseFloat(correctCountText) + Float.parseFloat(wrongCountText)), getResources().getColor(R.color.blue_graph_details)));

                pieChart.startAnimation();

                // The activity is passed to the adapter along with the list. The activity is the
                // AdapterView.OnItemClickListener whose onItemClick reads the same historyBeans.
                adapter = new QuestionOfTheDayDetailAdapter(historyBeans, context, QuestionOfTheDayHistory.this);
                questionOfTheDayRecycler.setLayoutManager(layoutManager);
                questionOfTheDayRecycler.setAdapter(adapter);

            } else {
                // With nothing to show, the dialog's only button dismisses it and finishes the
                // activity, returning to the previous screen.
                new KAlertDialog(context, KAlertDialog.ERROR_TYPE)
                        .setContentText("You haven't attempted any 'Question of The Day'")
                        .setConfirmText("Ok")
                        .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(KAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                finish();
                            }
                        }).show();
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position must be a valid index into historyBeans, the same list the adapter was built
        // from.
        QuestionOfTheDayBean bean = historyBeans.get(position);
        // The chosen question travels through the QuizManager singleton rather than the Intent,
        // which carries no extras. CLEAR_TOP reuses an existing QuestionOfTheDayDetails in the
        // task and drops any activities above it.
        QuizManager.getInstance().setSelectedQuestionOfTheDay(bean);
        startActivity(new Intent(context, QuestionOfTheDayDetails.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
