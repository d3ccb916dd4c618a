/*
 * Gathers stateless helpers the screens call directly: log wrappers, dark-mode switching that
 * stores the choice in preferences, rounded backgrounds, alert dialogs, date and time text, a
 * repeating study reminder and a random dashboard quote. Only the theme and reminder helpers
 * change anything beyond their return value, the first through preferences and AppCompatDelegate,
 * the second through AlarmManager.
 */
package unnamed;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.garnofen.activity.SplashScreen;
import com.garnofen.pmp.R;
import com.kinda.alert.KAlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Static helpers shared by the screens: logging, theme, backgrounds, dialogs, dates and reminders.
 */
public class AppUtils {

    /** Reports the new dark-mode state after a toggle. */
    public interface PreferenceChangeListener {
        void preferenceUpdated(boolean darkMode);
    }

    private static final String[] QUOTES = {
            "Plan the work, then work the plan.",
            "A risk found early is a risk half managed.",
            "Ten questions a day add up to a passed exam."
    };

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * Flips dark mode, stores it as "ISDARKMODE", reports it to the listener and applies it.
     */
    public static void toggleTheme(Context context, boolean darkMode, PreferenceChangeListener listener) {
        boolean newMode = !darkMode;
        PreferenceHelper.getInstance(context).putBoolean("ISDARKMODE", newMode);
        // The listener hears the new value before the mode is applied, since applying it can
        // recreate the running activities.
        listener.preferenceUpdated(newMode);
        AppCompatDelegate.setDefaultNightMode(newMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    public static GradientDrawable getButtonBackground(Context context, int color) {
        // The radius is 25 density-independent pixels, for example 50 px on a screen of density 2.
        return createRoundedBackground(25 * context.getResources().getDisplayMetrics().density, color);
    }

    public static GradientDrawable getButtonBackground(Context context) {
        return getButtonBackground(context, context.getResources().getColor(R.color.colorAccent));
    }

    public static GradientDrawable createRoundedBackground(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /** Type follows KAlertDialog: 1 error, 2 success, 3 warning. */
    public static void showMessage(Context context, String title, String message, Activity activity, int type) {
        if (!activity.isFinishing()) {
            new KAlertDialog(context, type).setTitleText(title).setContentText(message).setConfirmText("Ok").show();
        }
    }

    public static String formatDate(long millis) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date(millis));
    }

    /** Takes a question-of-the-day date (see getCurrentDate) or Date.toString() output. */
    public static String formatDate(String date) throws ParseException {
        Date parsed;
        try {
            parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
        } catch (ParseException e) {
            // A string in neither format makes this second parse throw the ParseException to the
            // caller.
            parsed = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(date);
        }
        return formatDate(parsed.getTime());
    }

    /** Seconds as hh:mm:ss. */
    public static String formatTime(int seconds) {
        // Hours are not wrapped: 3725 gives 01:02:05 and 360000 gives 100:00:00.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** A reminder time as h:mm AM/PM. */
    public static String formatTime(int hourOfDay, int minute) {
        // (h + 11) % 12 + 1 maps 0 to 12 AM, 9 to 9 AM, 12 to 12 PM and 13 to 1 PM.
        return String.format(Locale.US, "%d:%02d %s", (hourOfDay + 11) % 12 + 1, minute, hourOfDay < 12 ? "AM" : "PM");
    }

    /** Seconds since the epoch, as tbl_result.date stores them. */
    public static String getCurrentDateTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** Today as yyyy-MM-dd, the format of tbl_questionoftheday.Date. */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Replaces the study reminder with one at the given time, repeating daily, weekly or monthly;
     * "never" only cancels it.
     */
    public static void scheduleReminder(int hourOfDay, int minute, String frequency, Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The request code 0 and the intent are the same on every call, so this matches the
        // earlier reminder's PendingIntent and the cancel below removes it.
        PendingIntent reminder = PendingIntent.getActivity(context, 0, new Intent(context, SplashScreen.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(reminder);
        if (context.getString(R.string.never).equals(frequency)) {
            return;
        }
        // Any frequency other than weekly or monthly, including an unknown one, repeats daily.
        long interval = AlarmManager.INTERVAL_DAY;
        if (context.getString(R.string.weekly).equals(frequency)) {
            interval *= 7;
        } else if (context.getString(R.string.monthly).equals(frequency)) {
            // Monthly means every 30 days, not the same date each calendar month.
            interval *= 30;
        }
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, hourOfDay);
        start.set(Calendar.MINUTE, minute);
        start.set(Calendar.SECOND, 0);
        // A time already past today starts tomorrow: asked for 9:00 at 18:00, the first alarm
        // rings at 9:00 the next day.
        if (start.getTimeInMillis() < System.currentTimeMillis()) {
            start.add(Calendar.DATE, 1);
        }
        // RTC_WAKEUP fires on wall-clock time and wakes the device; the alarm opens SplashScreen.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, start.getTimeInMillis(), interval, reminder);
    }

    /** A quote for the dashboard card; needs no network. */
    public static String getQuote() {
        // Each of the three quotes is equally likely on every call.
        return QUOTES[new Random().nextInt(QUOTES.length)];
    }
}
