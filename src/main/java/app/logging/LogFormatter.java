/*
 * Turns a priority, tag and message into one pipe-separated line that starts with a millisecond
 * timestamp.
 */
package app.logging;

import android.util.Log;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogFormatter {

    public static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    public LogFormatter() {
        super();
    }

    @NonNull
    public synchronized String format(int priority, String tag, String message) {
        String levelText;
        switch (priority) {
            case Log.VERBOSE:
                levelText = "VERBOSE";
                break;
            case Log.DEBUG:
                levelText = "DEBUG";
                break;
            case Log.INFO:
                levelText = "INFO";
                break;
            case Log.WARN:
                levelText = "WARN";
                break;
            case Log.ERROR:
                levelText = "ERROR";
                break;
            case Log.ASSERT:
                levelText = "ASSERT";
                break;
            // An unknown priority gets an empty level, giving "timestamp||tag|message"; a null tag
            // or message shows as the text null through string concatenation.
            default:
                levelText = "";
        }
        return TIMESTAMP_FORMAT.format(new Date()) + "|" + levelText + "|" + tag + "|" + message;
    }
}
