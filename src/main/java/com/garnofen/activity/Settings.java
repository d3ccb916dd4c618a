/*
 * Lets the user set a passing percentage, a study reminder time and its frequency, and switch the
 * theme, storing each choice through PreferenceHelper. onCreate shows the stored values and wires
 * each row. The time row opens a TimePickerDialog whose callback stores the time and calls
 * AppUtils.scheduleReminder. The frequency row starts StudyReminderFrequency with request code 1,
 * and onActivityResult stores the returned frequency and reschedules with the stored hour and
 * minute. The save button goes through onClick, which checks the input and hands it to
 * SavePercentageTask, which writes it off the UI thread and then refreshes the message label.
 */
package com.garnofen.activity;

import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.custom.UpgradeBannerView;
import com.kinda.alert.KAlertDialog;
import com.garnofen.pmp.R;

import java.util.Calendar;

import unnamed.AppUtils;
import unnamed.PreferenceHelper;
import unnamed.ViewClickListener;
import unnamed.BaseActivity;
import unnamed.QuizManager;

public class Settings extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.upgradeStrip)
    public UpgradeBannerView upgradeStrip;

    public TextView title;
    /**
     * Theme state passed to AppUtils.toggleTheme on each tap; the toggle's callback replaces it,
     * so the next tap passes the new state.
     */
    public boolean darkMode = false;
    public ImageView themeToggle;

    public TextView changeModeText;
    public EditText passingPercentageInput;
    public TextView savePassPercentageView;
    public TextView message;
    /**
     * Value shown in the message label; loaded in onCreate and loaded again after each save.
     */
    public int passingPercentage = 0;
    public TextView notificationTimeValue, reminderFrequencyValue;
    public View notificationTimeRow, reminderFrequencyRow;
    public Calendar calendar;
    public TimePickerDialog timePickerDialog;
    /**
     * Set to the current time when the picker opens, or to the stored time when the frequency
     * changes.
     */
    public int notificationHour, notificationMinute;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binding must follow setContentView so toolbar and upgradeStrip are found in this layout,
        // and must come before setSupportActionBar, which needs toolbar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        title = findViewById(R.id.title);
        toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title.setText("Settings");
        // Set before the PreferenceHelper reads below and before the listeners, all of which go
        // through context.
        context = this;
        changeModeText = findViewById(R.id.changeMode);
        changeModeText.setVisibility(View.GONE);
        themeToggle = findViewById(R.id.change_theme);

        darkMode = PreferenceHelper.getInstance(context).getBoolean("ISDARKMODE", false);
        themeToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current state and takes the new one back, so consecutive taps
                // alternate between the two themes.
                AppUtils.toggleTheme(context, darkMode, new AppUtils.PreferenceChangeListener() {
                    @Override
                    public void preferenceUpdated(boolean isDark) {
                        darkMode = isDark;
                    }
                });
            }
        });

        // 80 is the default argument, shown before any percentage has been saved.
        passingPercentage = PreferenceHelper.getInstance(context).getInt("actualPercentage", 80);

        savePassPercentageView = findViewById(R.id.savePassPercentage);
        message = findViewById(R.id.message);
        passingPercentageInput = findViewById(R.id.passingPercentage);
        // Looks up the same id that ButterKnife already bound to this field.
        upgradeStrip = findViewById(R.id.upgradeStrip);
        notificationTimeValue = findViewById(R.id.mStudyNotificationTimeValue);
        reminderFrequencyValue = findViewById(R.id.mStudyReminderFrequencyValue);
        notificationTimeRow = findViewById(R.id.mStudyNotificationTime);
        reminderFrequencyRow = findViewById(R.id.mStudyReminderFrequency);

        savePassPercentageView.setOnClickListener(this);
        savePassPercentageView.setBackground(AppUtils.getButtonBackground(this, context.getResources().getColor(R.color.transparent)));
        message.setText("Passing Percentage = " + passingPercentage + "%");
        // Both labels show the stored text, with "Not Selected" as the default argument before
        // anything is chosen.
        notificationTimeValue.setText(PreferenceHelper.getInstance(context).getString("NotificationTime", "Not Selected"));
        reminderFrequencyValue.setText(PreferenceHelper.getInstance(context).getString("ReminderFrequency", "Not Selected"));
        upgradeStrip.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                startActivity(new Intent(context, GoPremium.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });


        // The banner shows only for non-premium users; this is checked once in each onCreate.
        if (QuizManager.getInstance().isPremiumUser()) {
            upgradeStrip.setVisibility(View.GONE);
        } else {
            upgradeStrip.setVisibility(View.VISIBLE);
        }

        notificationTimeRow.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // A fresh Calendar on each tap makes the picker open at the current time. For
                // example, at 14:05 it shows 2:05 PM, because the last constructor argument turns
                // off the 24-hour view.
                calendar = Calendar.getInstance();
                notificationHour = calendar.get(Calendar.HOUR_OF_DAY);
                notificationMinute = calendar.get(Calendar.MINUTE);

                timePickerDialog = new TimePickerDialog(context, R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {

                        String selectedNotificationTime = AppUtils.formatTime(hourOfDay, minute);
                        // The formatted string is for display only; the hour and minute are stored
                        // separately so onActivityResult can reschedule without parsing the text.
                        PreferenceHelper.getInstance(context).putString("NotificationTime", selectedNotificationTime);
                        PreferenceHelper.getInstance(context).putInt("NotificationHour", hourOfDay);
                        PreferenceHelper.getInstance(context).putInt("NotificationMinute", minute);
                        // "Daily" is the default argument used when no frequency has been chosen
                        // yet.
                        String reminderFrequency = PreferenceHelper.getInstance(context).getString("ReminderFrequency", "Daily");
                        notificationTimeValue.setText(selectedNotificationTime);
                        AppUtils.scheduleReminder(hourOfDay, minute, reminderFrequency, context);

                    }
                }, notificationHour, notificationMinute, false);
                timePickerDialog.show();

            }
        });

        reminderFrequencyRow.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Request code 1 is the value onActivityResult matches.
                startActivityForResult(new Intent(context, StudyReminderFrequency.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 1);
            }
        });


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }



    @Override
    public void onClick(View view) {
        // Only the save button is registered with this listener; any other id falls through to
        // default.
        switch (view.getId()) {
            case R.id.savePassPercentage:
                String enteredPercentage = passingPercentageInput.getText().toString();
                // Empty text is flagged before any parsing is attempted.
                if (enteredPercentage.isEmpty()) {
                    passingPercentageInput.setError("Enter Passing Percentage");
                } else {
                    // The field takes at most three digits, so parseInt always gets an int.
                    int percentage = Integer.parseInt(enteredPercentage);
                    // The range is inclusive: 0 and 100 pass, while 101 or -1 get the error.
                    if (percentage >= 0 && percentage <= 100) {
                        passingPercentageInput.setError(null);
                        // A new task is created on each save, because an AsyncTask instance can
                        // run only once.
                        new SavePercentageTask().execute(percentage);
                    } else {
                        passingPercentageInput.setError("Enter Passing Percentage between 0 and 100.");
                    }

                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked; only a non-null data Intent counts. StudyReminderFrequency
        // sends one only when an option is picked, not on back or close.
        if (requestCode == 1) {
            if (data != null) {
                final String reminderFrequency = data.getStringExtra("ReminderFrequency");
                PreferenceHelper.getInstance(context).putString("ReminderFrequency", reminderFrequency);
                // The stored time is read with 0 as the default argument, so if no time has been
                // picked yet the reminder is scheduled with hour 0 and minute 0.
                notificationHour = PreferenceHelper.getInstance(context).getInt("NotificationHour", 0);
                notificationMinute = PreferenceHelper.getInstance(context).getInt("NotificationMinute", 0);
                AppUtils.scheduleReminder(notificationHour, notificationMinute, reminderFrequency, context);
                reminderFrequencyValue.setText(reminderFrequency);
            }

        }


    }

    /**
     * Writes the percentage on a worker thread. The progress dialog is shown in onPreExecute and
     * the result dialog in onPostExecute, and both of those run on the UI thread.
     */
    public class SavePercentageTask extends AsyncTask<Integer, Void, Void> {

        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(Settings.this);
            progressDialog.setMessage("Saving passing percentage");
            progressDialog.setTitle("Please Wait..");
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Integer... percentages) {
            // Only the first argument is used; onClick always passes exactly one value.
            int percentageEntered = percentages[0];
            PreferenceHelper.getInstance(context).putInt("actualPercentage", percentageEntered);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            AppUtils.showMessage(Settings.this, "Settings", "Saved Successfully..", Settings.this, KAlertDialog.SUCCESS_TYPE);
            // Reads back the stored value, not the entered one, with 0 as the default argument, so
            // the label reflects what storage holds; after a save the label text starts with
            // "Current".
            passingPercentage = PreferenceHelper.getInstance(context).getInt("actualPercentage", 0);
            message.setText("Current Passing Percentage = " + passingPercentage + "%");
        }
    }

}
