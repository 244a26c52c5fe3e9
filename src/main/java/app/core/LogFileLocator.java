/*
 * Stores log entries for one driver and LogLevel under the app's files directory. flushPending
 * takes the level's queued SdkLogEntry objects, makes sure current.txt starts with a LogHeader
 * line that matches the present state, and appends entries until the file nears 256000 bytes. A
 * full or outdated file is gzip-compressed and renamed by archiveCurrentFile, and rotateIfNeeded
 * can trigger the same step. Reads and writes of current.txt happen under level.lock, while the
 * entry queue is guarded by synchronizing on level.listeners.
 */
package app.core;

import android.content.Context;

import com.gallevo.sdk.detection.GallevoBase;
import com.gallevo.sdk.utilities.Clocks;
import com.gallevo.sdk.utilities.GallevoContentProvider;

import app.sensor.GallevoSharedPreferences;

import com.gallevo.sdk.utilities.GallevoUtil;

import app.sdk.data.LogHeader;
import app.sdk.data.SdkLogEntry;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class LogFileLocator {
    /**
     * The result is a directory, filesDir/com.gallevo.sdk/<driverId>/log/<level name>, which
     * holds current.txt and the archived files.
     */
    public static File getLogFile(Context context, String driverId, LogLevel level) {
        return new File(new File(getSdkDirectory(context, driverId), "log"), level.name());
    }

    /**
     * Archives current.txt only when it holds more than its header line, so a file with only a
     * header is kept and reused.
     */
    public static void rotateIfNeeded(Context context, String driverId, LogLevel level) {
        File logDirectory = getLogFile(context, driverId, level);
        if (!logDirectory.exists()) {
            return;
        }

        File currentLogFile = new File(logDirectory, "current.txt");
        FileInputStream fis;

        synchronized (level.lock) {
            if (currentLogFile.exists()) {
                try {
                    fis = new FileInputStream(currentLogFile);
                    try {
                        String logContent = GallevoUtil.readStreamAsString(fis);
                        int newlineCount = 0;
                        // Count newlines, stopping once more than one has been seen
                        for (int i = 0; i < logContent.length() && (logContent.charAt(i) != '\n' || ++newlineCount <= 1); i++) {

                        }
                        // Two newlines mean at least one entry follows the header. For example,
                        // "H\nE1\n" reaches a count of 2 and is archived, while "H\n" stops at 1
                        // and is kept.
                        if (newlineCount > 1) {
                            archiveCurrentFile(currentLogFile);
                        }
                    } finally {
                        fis.close();
                    }
                } catch (IOException e) {
                    ErrorLogger.noOp();
                }
            }
        }
    }


    /**
     * Needs a Context and a driver id. If neither the content provider nor the current
     * GallevoBase supplies a Context, it returns before touching the queue, so no entries are
     * lost.
     */
    public void flushPending(LogLevel level) {
        Context context = GallevoContentProvider.context;
        String driverId;

        if (context == null) {
            Exception e = new RuntimeException("ContentProvider context is null");
            ErrorLogger.noOp();

            GallevoBase base = GallevoBase.currentInstance();
            if (base != null) {
                context = base.getContext();
                if (context == null) {
                    return;
                }
            } else {
                return;
            }
        }

        driverId = GallevoSharedPreferences.getInstance(context).getDriverId();

        File file = getLogFile(context, driverId, level);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!file.exists()) {
            return;
        }

        File logFile = new File(file, "current.txt");
        LogHeader newState = new LogHeader(context);

        List<SdkLogEntry> logEntries = null;
        // The queue is copied and cleared under its own lock, then released, so producers can keep
        // adding entries while the slower file work below runs.
        synchronized (level.listeners) {
            if (level.listeners.size() > 0) {
                logEntries = new ArrayList<>(level.listeners);
                level.listeners.clear();
            }
        }

        if (logEntries == null) {
            return;
        }

        synchronized (level.lock) {
            try {
                long currentLength = logFile.length();
                // level.policy caches the last header used. Only when the freshly built LogHeader
                // differs is the file's own first line read back. A file whose header no longer
                // matches is archived, so every file carries one header that describes all of its
                // entries.
                if (level.policy == null || !newState.equals(level.policy)) {
                    if (currentLength > 0) {
                        LogHeader currentState = readState(logFile);
                        if (currentState != null && !newState.equals(currentState)) {
                            archiveCurrentFile(logFile);
                        }
                    }
                    level.policy = newState;
                }
            } catch (IOException e) {
                ErrorLogger.noOp();
                // The drained entries are dropped here because they were already removed from
                // level.listeners.
                return;
            }

            int pos = 0;
            while (pos < logEntries.size()) {
                // An empty file, whether new or just archived, gets the header as its first line
                // before any entry. If the header cannot be written, the rest of this batch is not
                // written.
                boolean startedFile = false;
                if (logFile.length() == 0) {
                    if (!writeState(logFile, level.policy)) {
                        break;
                    }
                    startedFile = true;
                }

                int start = pos;
                try {
                    // writeBatch returns the index of the first entry it did not write. A value
                    // below the list size means the size cap was reached, so the file is archived
                    // and the next pass starts a new file from that index.
                    pos = writeBatch(logFile, pos, logEntries);
                } catch (IOException e) {
                    ErrorLogger.noOp();
                    pos = -1;
                }
                if (pos != -1) {
                    if (startedFile && pos == start) {
                        // The entry does not fit even in a file holding only the header, so it is skipped.
                        pos++;
                    } else if (pos < logEntries.size()) {
                        try {
                            archiveCurrentFile(logFile);
                        } catch (IOException e) {
                            ErrorLogger.noOp();
                            return;
                        }
                    }
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Reads the whole file as UTF-8 text and gzips it in memory. It then passes the compressed
     * bytes to GallevoUtil.writeBytesToFile for logFile and renames logFile to the current
     * Clocks.now() value plus .txt in the same folder. Once renamed, the next flush starts a new
     * current.txt.
     */
    public static void archiveCurrentFile(File logFile) throws IOException {
        File archivedLog = new File(logFile.getParent(), "" + Clocks.now() + ".txt");
        try {
            FileInputStream fis = new FileInputStream(logFile);
            try {
                byte[] originalLog = GallevoUtil.readStreamAsString(fis).getBytes(StandardCharsets.UTF_8);
                byte[] compressedLog = null;

                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    try {
                        GZIPOutputStream gos = new GZIPOutputStream(baos);
                        gos.write(originalLog);
                        gos.close();
                        compressedLog = baos.toByteArray();
                    } finally {
                        baos.close();
                    }
                } catch (IOException e) {
                    compressedLog = null;
                }

                GallevoUtil.writeBytesToFile(logFile, compressedLog, false);
                if (!logFile.renameTo(archivedLog)) {
                    GallevoUtil.writeBytesToFile(logFile, originalLog, false);
                    ErrorLogger.logError("Unable to rename current file to " + archivedLog.getName());
                    throw new IOException("Unable to rename current file to " + archivedLog.getName());
                }
            } finally {
                fis.close();
            }
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * driverId is joined as text, so a null id gives a directory literally named "null".
     */
    public static File getSdkDirectory(Context context, String driverId) {
        return new File(new File(context.getFilesDir(), "com.gallevo.sdk") + File.separator + driverId);
    }

    /**
     * Opens logFile without append, so any existing content is replaced by the header JSON. It
     * returns false on any I/O failure, which makes flushPending stop writing the batch.
     */
    public final boolean writeState(File logFile, LogHeader state) {
        OutputStreamWriter out;

        try {
            out = new OutputStreamWriter(new FileOutputStream(logFile), StandardCharsets.UTF_8);
        } catch (IOException e) {
            ErrorLogger.noOp();
            return false;
        }

        try {
            BufferedWriter bw = new BufferedWriter(out);
            try {
                state.writeJson(bw);
                bw.flush();
            } finally {
                bw.close();
            }
        } catch (IOException e) {
            ErrorLogger.noOp();
            return false;
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                ErrorLogger.noOp();
                return false;
            }
        }

        return true;
    }

    /**
     * Appends entries from index onward, one JSON line each, reopening the file in append mode for
     * every entry, and returns the index of the first entry not written. The projected size starts
     * at the file's length and is checked before each write. With 255900 bytes on disk and a
     * 150-byte entry, the projection exceeds 256000, nothing is written and index is returned
     * unchanged. Entries whose json stays null still advance the index.
     */
    public final int writeBatch(File logFile, int index, List<SdkLogEntry> logEntries) throws IOException {
        long currentLength = logFile.length();

        while (index < logEntries.size()) {
            SdkLogEntry entry = logEntries.get(index);
            if (entry.json == null) {
                entry.toJson();
            }

            // Each line adds its bytes plus two for the line break
            currentLength += (entry.json != null) ? entry.json.getBytes(kotlin.text.Charsets.UTF_8).length + 2L : 0L;
            if (currentLength > 256000) {
                break;
            }

            OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(logFile, true), StandardCharsets.UTF_8);
            try {
                BufferedWriter bw = new BufferedWriter(out);
                try {
                    if (entry.json == null) {
                        entry.toJson();
                    }
                    if (entry.json != null) {
                        bw.write(entry.json);
                        bw.write('\n');
                    }
                    bw.flush();
                } finally {
                    bw.close();
                }
            } finally {
                out.close();
            }
            index++;
        }
        return index;
    }

    /**
     * Parses the first line, up to the first newline, as LogHeader JSON, so "{...}\n{entry}\n"
     * yields the header from "{...}". A file that is empty, has no newline, has an empty first
     * line or has invalid JSON there is deleted, and null is returned.
     */
    public final LogHeader readState(File logFile) throws IOException {
        FileInputStream fis = new FileInputStream(logFile);
        String fileContent;

        try {
            fileContent = GallevoUtil.readStreamAsString(fis);
            fis.close();
        } catch (Throwable th) {
            try {
                fis.close();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }

        if (fileContent.length() > 0) {
            int endOfFirstLine = fileContent.indexOf('\n');
            if (endOfFirstLine == -1) {
                logFile.delete();
                return null;
            }

            LogHeader logHeader = null;
            String firstLine = fileContent.substring(0, endOfFirstLine);
            try {
                if (firstLine.length() > 0) {
                    JSONObject jsonFirstLine = new JSONObject(firstLine);
                    logHeader = new LogHeader(jsonFirstLine);
                }

                // A constructor never returns null, so this branch is taken only when the first
                // line is empty.
                if (logHeader == null) {
                    logFile.delete();
                }

                return logHeader;
            } catch (JSONException e) {
                ErrorLogger.noOp();
                logFile.delete();
                return null;
            }
        } else {
            logFile.delete();
            return null;
        }
    }
}
