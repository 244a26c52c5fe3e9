/*
 * Chooses where log files live and names them by day. The folder is "logs" under the app's
 * external files directory when external storage is mounted, and under internal files otherwise;
 * the choice is fixed at construction.
 */
package app.logging;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LogDirectory {

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public File dir;

    public LogDirectory(@NonNull Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(context.getExternalFilesDir(null).getAbsolutePath(), "logs");
        } else {
            dir = new File(context.getFilesDir().getAbsolutePath(), "logs");
        }
    }

    @NonNull
    public final synchronized String newLogFileName() {
        return "app-" + DATE_FORMAT.format(new Date()) + ".log";
    }

    @NonNull
    public List<File> listLogFiles() {
        if (!dir.exists()) {
            return new ArrayList<>();
        }
        final File[] files = dir.listFiles();
        // listFiles yields null on an I/O error, which becomes an empty list; the Arrays.asList
        // result is fixed-size.
        return (files != null) ? Arrays.asList(files) : new ArrayList<>();
    }
}
