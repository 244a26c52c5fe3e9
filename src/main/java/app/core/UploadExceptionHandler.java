package app.core;

import com.gallevo.sdk.utilities.GallevoUtil;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class UploadExceptionHandler extends o.l.a implements CoroutineExceptionHandler {
    public final FileUploaderTask task;

    public UploadExceptionHandler(o.l.f_2.b key, FileUploaderTask fileUploaderTask) {
        super(key);
        this.task = fileUploaderTask;
    }

    @Override
    public void handleException(o.l.f_2 context, Throwable exception) {
        StringBuilder message = GallevoUtil.newStringBuilder("Error in FileUploaderTask: ");
        message.append(exception.getMessage());
        this.task.logError("exceptionHandler", message.toString());
    }
}
