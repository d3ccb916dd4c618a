/*
 * Lets the user pick a study reminder frequency from four options and returns it to the caller.
 * onCreate marks the icon of the stored choice and gives each option a listener that calls
 * returnResult with that option's string resource. returnResult puts the string under the
 * "ReminderFrequency" extra with result code 1 and finishes. Settings reads that extra in
 * onActivityResult, stores it and reschedules the reminder. Closing from the toolbar or with back
 * sets no result, so the caller gets null data.
 */
package com.garnofen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnofen.pmp.R;

import unnamed.AppUtils;
import unnamed.PreferenceHelper;
import unnamed.ViewClickListener;
import unnamed.BaseActivity;

public class StudyReminderFrequency extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    public TextView title;
    public boolean darkMode = false;
    public ImageView themeToggle;
    public View neverOption, dailyOption, weeklyOption, monthlyOption;
    public ImageView neverIcon, dailyIcon, weeklyIcon, monthlyIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_reminder_frequency);
        // Must follow setContentView, and must come before setSupportActionBar, which needs the
        // bound toolbar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        title = findViewById(R.id.title);
        toolbar.setNavigationIcon(R.drawable.ic_action_close);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title.setText("Reminder Frequency");
        // Set before the preference reads and resource lookups below, which go through context.
        context = this;
        themeToggle = findViewById(R.id.change_theme);

        darkMode = PreferenceHelper.getInstance(context).getBoolean("ISDARKMODE", false);
        themeToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.toggleTheme(context, darkMode, new AppUtils.PreferenceChangeListener() {
                    @Override
                    public void preferenceUpdated(boolean isDark) {
                        darkMode = isDark;
                    }
                });
            }
        });

        neverOption = findViewById(R.id.mNever);
        dailyOption = findViewById(R.id.mDaily);
        weeklyOption = findViewById(R.id.mWeekly);
        monthlyOption = findViewById(R.id.mMonthly);
        neverIcon = findViewById(R.id.mNeverIcon);
        dailyIcon = findViewById(R.id.mDailyIcon);
        weeklyIcon = findViewById(R.id.mWeeklyIcon);
        monthlyIcon = findViewById(R.id.mMonthlyIcon);

        // The empty default argument matches none of the four strings below, so no icon is marked
        // until a choice has been stored.
        String reminderFrequency = PreferenceHelper.getInstance(context).getString("ReminderFrequency", "");

        // Compares case-insensitively against the same string resources the options return, so a
        // value saved from this screen marks its own icon; for example, a stored "weekly" marks
        // the weekly icon.
        if (reminderFrequency.equalsIgnoreCase(context.getResources().getString(R.string.never))) {
            neverIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_frequency_selected));
        } else if (reminderFrequency.equalsIgnoreCase(context.getResources().getString(R.string.daily))) {
            dailyIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_frequency_selected));
        } else if (reminderFrequency.equalsIgnoreCase(context.getResources().getString(R.string.weekly))) {
            weeklyIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_frequency_selected));
        } else if (reminderFrequency.equalsIgnoreCase(context.getResources().getString(R.string.monthly))) {
            monthlyIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_frequency_selected));
        }

        neverOption.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                returnResult(context.getResources().getString(R.string.never));
            }
        });

        dailyOption.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                returnResult(context.getResources().getString(R.string.daily));
            }
        });


        weeklyOption.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                returnResult(context.getResources().getString(R.string.weekly));
            }
        });

        monthlyOption.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
               returnResult(context.getResources().getString(R.string.monthly));
            }
        });
    }

    /**
     * Settings does not check result code 1; the extra key, however, must match the one Settings
     * reads.
     */
    public final void returnResult(String selectedOption) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("ReminderFrequency", selectedOption);
        setResult(1, returnIntent);
        finish();
    }


    @Override
    public void onBackPressed() {
        // No result is set on this path, so Settings receives null data and keeps its stored
        // frequency.
        super.onBackPressed();
        finish();
    }




}
