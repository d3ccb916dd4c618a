/*
 * Tests the Settings screen: the passing percentage it saves, which ResultActivity then judges a
 * score against, and the study reminder, whose time and frequency together decide one repeating
 * alarm that opens SplashScreen. pickFrequency plays the full round trip to StudyReminderFrequency
 * and back through Settings' activity result, and assertReminder reads the single scheduled alarm
 * from the shadow AlarmManager. The main test runs in a fixed order, the time first and then each
 * frequency, because every frequency check expects the 7:30 time set earlier to be kept.
 */
package com.garnofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garnofen.activity.ResultActivity;
import com.garnofen.activity.Settings;
import com.garnofen.activity.SplashScreen;
import com.garnofen.activity.StudyReminderFrequency;
import com.garnofen.pmp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import unnamed.QuestionBagResult;
import unnamed.QuizManager;

/**
 * Settings from the drawer — passing percentage, reminder time and frequency. Its dark-mode icon is
 * the toolbar toggle, tested on this screen in AccountJobsTest.
 */
public class SettingsJobsTest extends AppTest {

    /** The alarms that Settings scheduled (each context has its own AlarmManager here). */
    private static ShadowAlarmManager alarms(Settings settings) {
        // ShadowAlarmManager records every alarm scheduled through this context, so tests read
        // back what Settings asked for without any alarm firing.
        return shadowOf((AlarmManager) settings.getSystemService(Context.ALARM_SERVICE));
    }

    /** Picks a frequency on StudyReminderFrequency and hands its result back to Settings. */
    private static void pickFrequency(Settings settings, int option) throws Exception {
        // The tap makes Settings start the picker; its Intent is kept because receiveResult below
        // must name the same request.
        tap(settings.findViewById(R.id.mStudyReminderFrequency));
        Intent request = nextScreen(settings);
        StudyReminderFrequency picker = (StudyReminderFrequency) follow(request);
        click(picker.findViewById(option));
        // Choosing an option must set a result and finish the picker; this is checked before the
        // result is read.
        assertTrue(picker.isFinishing());
        // Delivers the picker's result code and data to Settings, as the system would when the
        // picker closes; without this step Settings never learns of the choice.
        shadowOf(settings).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void assertReminder(Settings settings, int hour, int minute, long interval) {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms(settings).peekNextScheduledAlarm();
        // Exactly one alarm may be scheduled, so each new time or frequency must replace the
        // earlier alarm rather than add to it.
        assertEquals(1, alarms(settings).getScheduledAlarms().size());
        assertEquals(interval, alarm.interval);
        // Only the hour and minute in the default time zone are checked, so the alarm may fall
        // today or on a later day.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
        // The alarm's PendingIntent must wrap an intent for SplashScreen.
        assertEquals(SplashScreen.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void settingsSaveThePercentageAndScheduleTheReminder() throws Exception {
        Settings settings = (Settings) ReferenceJobsTest.fromDrawer(ReferenceJobsTest.guestHome(), "Settings");
        TextView message = settings.findViewById(R.id.message);
        // 80 is the mark shown before anything is saved.
        assertEquals("Passing Percentage = 80%", message.getText().toString());

        ((EditText) settings.findViewById(R.id.passingPercentage)).setText("70");
        click(settings.findViewById(R.id.savePassPercentage));
        // The message changes its wording once a value is saved; the poll waits for that change.
        waitFor("the saved percentage", () -> message.getText().toString().equals("Current Passing Percentage = 70%"));
        assertEquals(70, prefs().getInt("actualPercentage", 0));
        assertTrue(dialogShows("Saved Successfully.."));
        // A result screen judges 7 of 10 against the saved mark.
        QuestionBagResult seven = new QuestionBagResult();
        // 7 of 10 is exactly 70%, equal to the saved mark, so PASS shows that a score at the mark
        // passes.
        seven.setRightAnswers(7);
        seven.setTotalQuestions(10);
        QuizManager.getInstance().setBagResult(seven);
        assertEquals("PASS", text(start(ResultActivity.class), R.id.passOrFail));

        // The reminder time: with no frequency chosen yet it repeats daily.
        click(settings.findViewById(R.id.mStudyNotificationTime));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime sets 7:30 on the dialog; only the positive button then applies it.
        picker.updateTime(7, 30);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // The time is stored as 12-hour text with AM or PM, so 7:30 gives 7:30 AM.
        assertEquals("7:30 AM", prefs().getString("NotificationTime", ""));
        assertEquals("7:30 AM", text(settings, R.id.mStudyNotificationTimeValue));
        // No ReminderFrequency has been saved yet, so the interval is one day, 86,400,000 ms.
        assertReminder(settings, 7, 30, AlarmManager.INTERVAL_DAY);

        // Each frequency keeps the time; Never cancels the reminder.
        pickFrequency(settings, R.id.mWeekly);
        assertEquals("Weekly", prefs().getString("ReminderFrequency", ""));
        assertEquals("Weekly", text(settings, R.id.mStudyReminderFrequencyValue));
        // Weekly is 7 days, 604,800,000 ms.
        assertReminder(settings, 7, 30, 7 * AlarmManager.INTERVAL_DAY);
        pickFrequency(settings, R.id.mMonthly);
        // Monthly is a flat 30 days, 2,592,000,000 ms; that is beyond int range, which the long
        // interval holds.
        assertReminder(settings, 7, 30, 30 * AlarmManager.INTERVAL_DAY);
        pickFrequency(settings, R.id.mDaily);
        assertReminder(settings, 7, 30, AlarmManager.INTERVAL_DAY);
        pickFrequency(settings, R.id.mNever);
        assertEquals("Never", prefs().getString("ReminderFrequency", ""));
        // Never leaves no alarm scheduled at all.
        assertNull(alarms(settings).peekNextScheduledAlarm());
    }

    @Test
    public void passingPercentageMustBeGivenAndWithinRange() {
        // Started directly, since validation needs no drawer path.
        Settings settings = start(Settings.class);
        EditText input = settings.findViewById(R.id.passingPercentage);
        // Saving with an empty field puts an error on the field instead of saving.
        click(settings.findViewById(R.id.savePassPercentage));
        assertEquals("Enter Passing Percentage", input.getError().toString());
        // 101 is one past the allowed range of 0 to 100.
        input.setText("101");
        click(settings.findViewById(R.id.savePassPercentage));
        assertEquals("Enter Passing Percentage between 0 and 100.", input.getError().toString());
        // The default of 80 passed here would also satisfy an absent key; the message check below
        // confirms that the shown mark is still 80%.
        assertEquals(80, prefs().getInt("actualPercentage", 80));
        assertTrue(text(settings, R.id.message).contains("80%"));
    }
}
