package app.device;

import android.annotation.SuppressLint;
import android.util.Log;

/**
 * Encapsulation of log print.
 */
public class Logger {

    /**
     * Setting this to false silences both print methods.
     */
    public static boolean flag = true;

    /**
     * Simple log print.
     *
     * @param message Log print text.
     */
    @SuppressLint("RestrictedApi")
    public static void print(String message) {
        if (!flag) {
            return;
        }

        Log.d("Logger", message);
    }

    /**
     * Tagged log print.
     *
     * @param tag Log print tag.
     * @param message Log print text.
     */
    @SuppressLint("RestrictedApi")
    public static void printWithTag(String tag, String message) {
        if (!flag) {
            return;
        }

        // Tag and message are joined into one string as "tag:message".
        Log.d("Logger", tag + ":" + message);
    }
}
