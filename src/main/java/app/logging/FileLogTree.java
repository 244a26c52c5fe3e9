/*
 * Writes each log call as one formatted line appended to a per-day file, and does all file work on
 * one background thread. The overridden a method queues a task that first prunes stale files
 * listed by the LogDirectory held in storage. It then finds or creates today's file, formats the
 * entry with LogFormatter and appends it. Because the executor has a single thread, tasks run one
 * at a time in submission order, so lines land in call order and pruning never overlaps a write.
 */
package app.logging;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import u.a.a;
import timber.log.Timber;

public class FileLogTree extends a.b {

    public final LogDirectory directory;
    public final LogFormatter formatter;
    public final LogStorage storage;
    public final ExecutorService executor;

    public FileLogTree(@NonNull Context context) {
        directory = new LogDirectory(context);
        formatter = new LogFormatter();
        storage = new LogStorage.DefaultLogStorage(directory);
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void a(int priority, String tag, String message, Throwable t) {
        executor.execute(() -> {
            // drop log files older than a week
            long now = System.currentTimeMillis();
            long maxAge = TimeUnit.DAYS.toMillis(7L);
            for (File oldFile : storage.directory.listLogFiles()) {
                // Example: a file last modified eight days ago gives minus one day here and is
                // deleted, while one modified yesterday gives plus six days and is kept.
                if (oldFile.lastModified() + maxAge - now < 0L) {
                    a.d.c("deleted file: %s", new Object[]{oldFile.delete()});
                }
            }
            File file = null;
            if (directory.dir.exists() || directory.dir.mkdirs()) {
                File logFile = new File(directory.dir, directory.newLogFileName());
                if (!logFile.exists()) {
                    try {
                        if (logFile.createNewFile()) {
                            file = logFile;
                        }
                    } catch (IOException ex) {
                        Timber.d(ex);
                        // Even when createNewFile throws, the append below is still attempted with
                        // this path.
                        file = logFile;
                    }
                } else {
                    file = logFile;
                }
            }
            if (file != null) {
                String text = formatter.format(priority, tag, message);
                try (PrintWriter writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(file, true), Charset.defaultCharset())))) {
                    writer.println(text);
                    writer.flush();
                } catch (IOException | NullPointerException ex) {
                    Timber.d(ex);
                }
            }
        });
    }
}
