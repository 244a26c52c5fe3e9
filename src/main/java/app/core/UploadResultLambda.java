/*
 * Completion callback for an upload. The Throwable argument is ignored, and the outcome comes from
 * the shared uploadSuccessful flag as it stands when invoke runs. When a completionListener
 * exists, a success or failure OperationResult is posted to the main handler through
 * UploadResultRunnable. The file uploader service is restarted whether or not a listener exists.
 */
package app.core;

import com.gallevo.sdk.utilities.GallevoUtil;
import drive.model.ErrorCode;
import drive.model.OperationResult;

public final class UploadResultLambda extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Throwable, kotlin.Unit> {
    public final FileUploaderTask task;
    public final kotlin.jvm.internal.Ref.BooleanRef uploadSuccessful;

    public UploadResultLambda(FileUploaderTask fileUploaderTask, kotlin.jvm.internal.Ref.BooleanRef uploadSuccessful) {
        super(1);
        this.task = fileUploaderTask;
        this.uploadSuccessful = uploadSuccessful;
    }

    @Override
    public kotlin.Unit invoke(Throwable throwable) {
        OperationResult operationResult;
        FileUploaderTask task = this.task;
        boolean isSuccessful = this.uploadSuccessful.element;
        if (task.completionListener != null) {
            // Every failure uses the same connectivity error code and message, whatever the real
            // cause was.
            if (isSuccessful) {
                operationResult = OperationResult.success();
            } else {
                operationResult = OperationResult.failure(ErrorCode.GALLEVO_DEBUG_UPLOAD_ERROR, "Cannot upload GallevoData on device as network connectivity is unavailable or is flaky. Gallevo  requires network connectivity. Try again after connecting the device to a reliable network.");
            }
            task.mainHandler.post(new UploadResultRunnable(task, operationResult));
        }
        GallevoUtil.startFileUploaderService(task.appContext, 2, task.notificationContainer);
        return kotlin.Unit.INSTANCE;
    }
}
