/*
 * Coroutine exception handler installed in UploadScope. An uncaught exception is logged through
 * the task's logError under "exceptionHandler" with its message, and it is not rethrown.
 */
package app.core;

import com.gallevo.sdk.utilities.GallevoUtil;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class UploadExceptionHandler extends kotlin.coroutines.AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final FileUploaderTask task;

    public UploadExceptionHandler(kotlin.coroutines.CoroutineContext.Key key, FileUploaderTask fileUploaderTask) {
        // Registering under CoroutineExceptionHandler.Key is what lets coroutines find this
        // handler in their context.
        super(key);
        this.task = fileUploaderTask;
    }

    @Override
    public void handleException(kotlin.coroutines.CoroutineContext context, Throwable exception) {
        StringBuilder message = GallevoUtil.newStringBuilder("Error in FileUploaderTask: ");
        message.append(exception.getMessage());
        this.task.logError("exceptionHandler", message.toString());
    }
}
