package unnamed;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a second tap within a second of the last one handled.
 */
public abstract class SafeClickListener implements View.OnClickListener {

    /**
     * Starting at -1000 lets the first tap through even when the clock reads 0: 0 - (-1000) =
     * 1000, which is not under 1000.
     */
    private long lastClickTime = -1000;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // The window runs from the last handled tap. Ignored taps do not restart it.
        if (now - lastClickTime < 1000) {
            return;
        }
        lastClickTime = now;
        onSafeClick(v);
    }

    public abstract void onSafeClick(View v);
}
