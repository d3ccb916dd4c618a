/*
 * Shows the splash layout, applies a stored dark theme, starts the startup sync and fetch tasks
 * when a network is available, stores a quote in QuizManager, and schedules a SplashTimerTask to
 * run 5000 ms later. onDestroy cancels that timer. openNextScreen goes to HomeScreen if the user
 * has logged in or chose to continue without logging in, otherwise to ChoiceActivity, and closes
 * the splash.
 */
package com.garnofen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.garnofen.pmp.R;

import java.util.Timer;

import unnamed.AppUtils;
import unnamed.StartupFetchTask;
import unnamed.StartupSyncTask;
import unnamed.PreferenceHelper;
import unnamed.QuizDatabase;
import unnamed.NetworkUtils;
import unnamed.BaseActivity;
import unnamed.QuizManager;
import unnamed.SplashTimerTask;

public class SplashScreen extends BaseActivity {

    public LinearLayout parentLayout;
    public TextView appNameText;
    public Timer splashTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        context = this;
        ProgressBar progress = findViewById(R.id.progress);
        parentLayout = findViewById(R.id.parentLayout);
        appNameText = findViewById(R.id.textApp);
        QuizDatabase db = new QuizDatabase(this);

        // Scheduled first, so the delay starts before the other startup work.
        scheduleNavigation();

        // Night mode is only switched on here; when the flag is false, the current default mode is
        // left unchanged.
        if (PreferenceHelper.getInstance(context).getBoolean("ISDARKMODE", false))  {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            PreferenceHelper.getInstance(context).putBoolean("ISDARKMODE", true);
            appNameText.setTextColor(getResources().getColor(R.color.white));
            parentLayout.setBackgroundColor(getResources().getColor(R.color.back_white_splash));
        }

        // Each task starts only when NetworkUtils reports a network, and the check is repeated for
        // the second task.
        if (NetworkUtils.isNetworkAvailable(this)) {
            new StartupSyncTask(context).execute();
        }


        QuizManager.getInstance().setQuote(AppUtils.getQuote());

        if (NetworkUtils.isNetworkAvailable(this)) {
            new StartupFetchTask(context).execute();
        }

    }

    // Opens the next screen after a fixed delay
    public final void scheduleNavigation() {
        // onCreate runs on the UI thread, so this block runs at once and splashTimer is set before
        // onDestroy can reach it.
        runOnUiThread(() -> {
            splashTimer = new Timer();
            splashTimer.schedule(new SplashTimerTask(SplashScreen.this), 5000);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A splash left before the delay opens no screen after it is gone.
        splashTimer.cancel();
    }

    public final void openNextScreen() {
        boolean isUserContinueWithout = PreferenceHelper.getInstance(context).getBoolean("isUserContinueWithout", false);
        boolean isUserLoggedIn = PreferenceHelper.getInstance(context).getBoolean("isUserLoggedIn", false);
        Intent nextScreen;
        // Either stored flag is enough to go to HomeScreen.
        if (isUserContinueWithout || isUserLoggedIn)
            nextScreen = new Intent(SplashScreen.this, HomeScreen.class);
        else {
            nextScreen = new Intent(SplashScreen.this, ChoiceActivity.class);
        }
        nextScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(nextScreen);
        // Removes the splash so that back does not return to it.
        finish();
    }
}
