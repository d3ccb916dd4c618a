/*
 * Shows the real exam simulator's intro screen: exam size, time, passing mark and a message, each
 * filled from formatted string resources, plus a start button. A lock icon is hidden for premium
 * users. The start button runs RealTimeExamTask for premium users and opens GoPremium for everyone
 * else.
 */
package com.garnofen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.garnofen.pmp.R;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.PreferenceHelper;
import unnamed.QuizManager;
import unnamed.RealTimeExamTask;

public class RealTimeTestActivity extends BaseActivity  {

    public View mPlayRealTime;
    public Context context;
    public ImageView isPaidLock;
    public Toolbar toolbar;
    public TextView titleText;
    public TextView mRealTotalQuestions;
    public TextView mRealTotalTime;
    public TextView mRealPassing;
    public TextView mRealMsg;

    public ImageView changeThemeIcon;
    public boolean isDarkMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_time_test);
        // Fills the bound view fields through RealTimeTestActivity_ViewBinding; toolbar and
        // mPlayRealTime are null until this call. titleText and changeThemeIcon are not part of
        // that binding and are found by id below.
        ButterKnife.bind(this);
        context = this;
        setupToolbar(toolbar);
        titleText = findViewById(R.id.title);
        toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        titleText.setText(" Real Exam Simulator");

        changeThemeIcon = findViewById(R.id.change_theme);

        // The theme flag is read from "ISDARKMODE", defaulting to false. The listener updates it
        // after each toggle, so the next call passes the current mode.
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

        mPlayRealTime.setBackground(AppUtils.getButtonBackground(context, context.getResources().getColor(R.color.green_background)));
        // Checked once, at creation. If premium status changes while the screen is open, the lock
        // stays as drawn, though the click handler below rechecks on every tap.
        if (QuizManager.getInstance().isPremiumUser()) {
            isPaidLock.setVisibility(View.GONE);
        }

        // Each formatted text sits in its own try block. A failing lookup or format leaves only
        // that view with its layout text, and the rest are still filled.
        try {
            mRealTotalQuestions
                    .setText(getResources().getString(R.string.play_150_questions, getResources().getString(R.string.real_total_question)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mRealMsg
                    .setText(context.getResources().getString(R.string.play_with_real_time_exam_and_increase_your_chances_n_to_pass_your_at_first_attempt,
                            context.getResources().getString(R.string.real_time_nav), context.getResources().getString(R.string.app_name_msg)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The three arguments go in this order: minimum passing percent, total questions,
            // minimum passing questions. The format string's placeholders must expect them in that
            // order.
            mRealPassing.setText(getResources()
                    .getString(R.string.passing_percentage_will_be_pass, getResources().getString(R.string.real_min_passing_percent),
                            getResources().getString(R.string.real_total_question), getResources().getString(R.string.real_min_passing_question)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mRealTotalTime.setText(getResources()
                    .getString(R.string.exam_time_will_be_150_minutes, getResources().getString(R.string.real_total_time)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Premium status is read at tap time. Non-premium users go to GoPremium with CLEAR_TOP,
        // which reuses an existing GoPremium in the task.
        mPlayRealTime.setOnClickListener(v -> {
            if (QuizManager.getInstance().isPremiumUser()) {
                new RealTimeExamTask(context).execute();
            } else {
                startActivity(new Intent(context, GoPremium.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
    }

}
