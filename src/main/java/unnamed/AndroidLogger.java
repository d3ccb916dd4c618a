/*
 * Sends log messages to Android's Log only when they pass a level threshold. Each two-argument
 * method forwards to its three-argument form with a null throwable, and every write goes through
 * isLoggable.
 */
package unnamed;

import android.util.Log;

public class AndroidLogger implements Logger {
    /**
     * Threshold as an android.util.Log priority constant; it is public, so it can be changed after
     * construction.
     */
    public int level = Log.INFO;

    public AndroidLogger(){}

    public AndroidLogger(int level) {
        this.level = level;
    }

    // v d i w e
    @Override
    public void debug(String tag, String msg, Throwable tr) {
        if (isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, msg, tr);
        }
    }

    @Override
    public void warn(String tag, String msg) {
        warn(tag, msg, null);
    }

    @Override
    public void warn(String tag, String msg, Throwable tr) {
        if (isLoggable(tag, Log.WARN)) {
            Log.w(tag, msg, tr);
        }
    }

    @Override
    public void info(String tag, String msg) {
        info(tag, msg, null);
    }

    public void info(String tag, String msg, Throwable tr) {
        if (isLoggable(tag, Log.INFO)) {
            Log.i(tag, msg, tr);
        }
    }

    @Override
    public void error(String tag, String msg) {
        error(tag, msg, null);
    }

    @Override
    public void error(String tag, String msg, Throwable tr) {
        if (isLoggable(tag, Log.ERROR)) {
            Log.e(tag, msg, tr);
        }
    }


    @Override
    public void verbose(String tag, String msg) {
        verbose(tag, msg, null);
    }

    public void verbose(String tag, String msg, Throwable tr) {
        if (isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, msg, tr);
        }
    }

    @Override
    public void debug(String tag, String msg) {
        debug(tag, msg, null);
    }

    @Override
    public boolean isLoggable(String tag, int level) {
        // Passes if the message is at or above the threshold, or if the platform enables the level
        // for this tag. Example: with the default INFO (4), a DEBUG (3) message fails 4 <= 3, so
        // it prints only when Log.isLoggable(tag, DEBUG) is true.
        return this.level <= level || Log.isLoggable(tag, level);
    }

    @Override
    public void log(int logLevel, String tag, String text) {
        printLog(logLevel, tag, text, false);
    }

    public void printLog(int logLevel, String tag, String msg, boolean showHeader) {
        // A true showHeader skips the threshold check entirely; log() always passes false.
        if(showHeader || isLoggable(tag, logLevel)) {
            Log.println(logLevel, tag, msg);
        }
    }


}
