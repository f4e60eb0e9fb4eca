package unnamed;

import android.util.Log;

/**
 * Writes the framework's log lines under one tag.
 */
public class Logger {

    private static final String TAG = "framework";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(Throwable throwable) {
        // getMessage may be null; String.valueOf turns that into "null" so Log.e still gets text.
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
