/*
 * Holds the state an upload run needs and zips files for it. The constructor keeps the application
 * context and GallevoUtil's main handler. It also builds an UploadScope whose
 * UploadExceptionHandler points back at this task, so uncaught coroutine failures end up in
 * logError. UploadResultLambda later uses completionListener and mainHandler to post the result,
 * and appContext and notificationContainer to restart the uploader service.
 */
package app.core;

import android.content.Context;
import android.os.Handler;

import com.gallevo.sdk.utilities.GallevoUtil;
import drive.model.ConfigurationHolder;
import drive.model.NotificationContainer;
import drive.model.DetectedEvent;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlinx.coroutines.CoroutineExceptionHandler;

public class FileUploaderTask {
    public final Context appContext;
    public final DetectedEvent configuration;
    public final Handler mainHandler;
    public final NotificationContainer notificationContainer;
    public final kotlinx.coroutines.CoroutineScope scope;

    public final ConfigurationHolder completionListener;

    public FileUploaderTask(Context context, DetectedEvent configuration,
                            NotificationContainer notificationContainer,
                            ConfigurationHolder completionListener) {
        Handler currentOrMainHandler = GallevoUtil.getMainHandler();
        this.mainHandler = currentOrMainHandler;
        Context applicationContext = context.getApplicationContext();
        this.appContext = applicationContext;
        this.configuration = configuration;
        this.notificationContainer = notificationContainer;
        this.completionListener = completionListener;
        // The handler receives this before the constructor finishes. It only stores the reference,
        // and logError reads no other field.
        this.scope = new UploadScope(new UploadExceptionHandler(CoroutineExceptionHandler.Key, this));
    }

    /**
     * Recurses depth-first. A directory writes nothing itself; instead it extends the parent path
     * with its own name for each child. Example: ("/data", "logs") with logs holding a.txt
     * recurses into ("/data/logs", "a.txt"), which writes an entry named "/data/logs/a.txt". Empty
     * directories produce no entries.
     */
    public final void addFilesToZip(String parentPath, String fileName, ZipOutputStream zipOutputStream) throws IOException {
        File file = new File(parentPath, fileName);
        if (file.isDirectory()) {
            String[] childNames = file.list();
            int length = childNames.length;
            int i = 0;
            while (i < length) {
                String childName = childNames[i];
                StringBuilder pathBuilder = GallevoUtil.newStringBuilder(parentPath);
                pathBuilder.append(File.separator);
                pathBuilder.append(fileName);
                String childParent = pathBuilder.toString();
                addFilesToZip(childParent, childName, zipOutputStream);
                i++;
            }
            return;
        }
        byte[] buffer = new byte[1024];
        FileInputStream fileInputStream = new FileInputStream(file);
        try {
            StringBuilder entryBuilder = GallevoUtil.newStringBuilder(parentPath);
            entryBuilder.append(File.separator);
            entryBuilder.append(file.getName());
            zipOutputStream.putNextEntry(new ZipEntry(entryBuilder.toString()));
            // Copies in 1024-byte chunks until read returns -1. The finally block closes the input
            // stream even if writing to the zip fails.
            for (int read = fileInputStream.read(buffer); read > 0; read = fileInputStream.read(buffer)) {
                zipOutputStream.write(buffer, 0, read);
            }
        } finally {
            fileInputStream.close();
        }
    }

    public final void logError(String functionName, String errorMessage) {
        GallevoUtil.logVerbose("FileUploaderTask", functionName, errorMessage);
    }
}
