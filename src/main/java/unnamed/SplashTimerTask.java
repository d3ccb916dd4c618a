package unnamed;

import com.garnofen.activity.SplashScreen;

import java.util.TimerTask;

/** Moves the splash screen on when its timer fires. */
public class SplashTimerTask extends TimerTask {

    private final SplashScreen splashScreen;

    public SplashTimerTask(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void run() {
        // TimerTask runs on the Timer's thread, so opening the next screen has to go through the
        // UI thread.
        splashScreen.runOnUiThread(splashScreen::openNextScreen);
    }
}
