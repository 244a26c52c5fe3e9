/*
 * Prunes the log files of each LogLevel under a given path, using the retention days from the
 * stored SDK log config. In each level directory it deletes files marked uploaded_, files whose
 * names are not a parseable number plus .txt, and files older than the retention window, while
 * leaving current.txt alone. The files it keeps are sorted newest first and trimmed from the
 * oldest end, first to a byte budget and then to a file count, both derived from the level's
 * resolveMaxLength. The job is polled between deletions, and cancellation ends the run with
 * FAILURE.
 */
package app.sensor;

import android.content.Context;

import app.core.LogFileLocator;
import app.core.LogLevel;
import app.util.SdkUtil;
import com.gallevo.sdk.services.GallevoWorker;
import com.gallevo.sdk.utilities.Clocks;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import com.gallevo.sdk.utilities.GallevoUtil;

public class LogCleanupTask {
    public Context context;
    public final String folderName;

    public LogCleanupTask(Context context, String folderName) {
        this.context = context;
        this.folderName = folderName;
    }

    public GallevoWorker.Result cleanupLogs(String duplexPath, kotlinx.coroutines.Job task) {
        SdkLogConfig logConfig = GallevoUtil.getLogConfig(GallevoSharedPreferences.getInstance(context).getSdkConfig());
        // Retention in milliseconds; for example, 7 days gives 604800000, and a file named with a
        // timestamp below now minus that is deleted.
        long maxLogAgeLimit = TimeUnit.DAYS.toMillis((long)logConfig.maxRetentionDays.shortValue());
        LogLevel[] logLevels = LogLevel.values();
        int levelsLength = logLevels.length;

        for(int i = 0; i < levelsLength; ++i) {
            LogLevel logLevel = logLevels[i];
            File fileDir = LogFileLocator.getLogFile(context, duplexPath, logLevel);
            // A level whose directory does not exist is skipped.
            if(fileDir.exists()) {
                long currentTimestamp = Clocks.now();
                File[] listFiles = fileDir.listFiles();
                ArrayList listedFiles = new ArrayList();
                long itemSize = 0L;

                for(int j = 0; j < listFiles.length; ++j) {
                    File file = listFiles[j];
                    if(task.isCancelled()) {
                        return GallevoWorker.Result.FAILURE;
                    }
                    // The file named current.txt is never deleted or counted toward the limits.
                    if(file.getName().equals("current.txt")) {
                        ;
                    } else if(file.getName().startsWith("uploaded_")) {
                        this.deleteFile(file);
                    } else if(!file.getName().endsWith(".txt")) {
                        this.handleInvalidFile(file);
                    } else {
                        // split takes a regex, so the dot matches any character; 1700000000000.txt
                        // splits to [1700000000000].
                        String[] nameParts = file.getName().split(".txt");
                        if(nameParts.length <= 0) {
                            this.handleInvalidFile(file);
                        } else {
                            try {
                                // The part before .txt is read as a millisecond timestamp; a
                                // non-numeric name is sent to handleInvalidFile.
                                long fileLength = Long.parseLong(nameParts[0]);
                                if(fileLength < currentTimestamp - maxLogAgeLimit) {
                                    this.deleteFile(file);
                                } else {
                                    listedFiles.add(file);
                                    itemSize += file.length();
                                }
                            } catch (NumberFormatException ex) {
                                this.handleInvalidFile(file);
                            }
                        }
                    }
                }

                int size = listedFiles.size();
                // Newest first, so the oldest files sit at the end of the list.
                Collections.sort(listedFiles, Collections.reverseOrder());

                // Drop the oldest files until the total size fits the level's budget.
                for(; size > 0 && itemSize > (long)logLevel.resolveMaxLength(this.context) * 256000L / 50L; --size) {
                    if(task.isCancelled()) {
                        return GallevoWorker.Result.FAILURE;
                    }

                    int index = size - 1;
                    itemSize -= ((File)listedFiles.get(index)).length();
                    this.deleteFile((File)listedFiles.get(index));
                    listedFiles.remove(index);
                }

                int maxFileCount = logLevel.resolveMaxLength(this.context);
                // Turns the file count into the index of the last file; with 7 files and a limit
                // of 5, indexes 6 and 5 are deleted, leaving 5 files.
                size--;

                // Drop the oldest files beyond the level's file count limit.
                for(; size >= maxFileCount; --size) {
                    if(task.isCancelled()) {
                        return GallevoWorker.Result.FAILURE;
                    }

                    this.deleteFile((File)listedFiles.get(size));
                    listedFiles.remove(size);
                }
            }
        }

        return GallevoWorker.Result.SUCCESS;
    }

    public final void handleInvalidFile(File file) {
        SdkUtil.logWarning("LogFileCleanUpTask", "deleteInvalidFile", SdkUtil.newStringBuilder("Invalid file name: ").append(file.getName()).toString());
        this.deleteFile(file);
    }

    /**
     * A failed delete is only logged, so cleanup carries on with the next file.
     */
    public final void deleteFile(File file) {
        if(!file.delete()) {
            SdkUtil.logWarning("LogFileCleanUpTask", "deleteFile", SdkUtil.newStringBuilder("Unable to delete file:").append(file.getName()).toString());
        }

    }
}
