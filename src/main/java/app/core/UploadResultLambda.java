package app.core;

import com.gallevo.sdk.utilities.GallevoUtil;
import drive.model.ErrorCode;
import drive.model.OperationResult;

public final class UploadResultLambda extends o.n.c.j_2 implements o.n.b.l_2 {
    public final FileUploaderTask task;
    public final o.n.c.n_2 uploadSuccessful;

    public UploadResultLambda(FileUploaderTask fileUploaderTask, o.n.c.n_2 uploadSuccessful) {
        super(1);
        this.task = fileUploaderTask;
        this.uploadSuccessful = uploadSuccessful;
    }

    @Override
    public Object b(Object throwable) {
        OperationResult operationResult;
        FileUploaderTask task = this.task;
        boolean isSuccessful = this.uploadSuccessful.a;
        if (task.completionListener != null) {
            if (isSuccessful) {
                operationResult = OperationResult.createSuccess();
            } else {
                operationResult = OperationResult.createError(ErrorCode.GALLEVO_DEBUG_UPLOAD_ERROR, "Cannot upload GallevoData on device as network connectivity is unavailable or is flaky. Gallevo  requires network connectivity. Try again after connecting the device to a reliable network.");
            }
            task.mainHandler.post(new UploadResultRunnable(task, operationResult));
        }
        GallevoUtil.startFileUploaderService(task.appContext, 2, task.notificationContainer);
        return o.i_2.a;
    }
}
