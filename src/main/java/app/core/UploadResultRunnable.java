/*
 * Hands a prepared OperationResult to the task's completionListener on whichever thread runs it.
 * UploadResultLambda posts it to the main handler only when that listener is non-null.
 */
package app.core;

import drive.model.OperationResult;

public final class UploadResultRunnable implements Runnable {
    public final OperationResult result;
    public final FileUploaderTask task;

    public UploadResultRunnable(FileUploaderTask fileUploaderTask, OperationResult operationResult) {
        this.task = fileUploaderTask;
        this.result = operationResult;
    }

    @Override
    public final void run() {
        this.task.completionListener.onCompletion(this.result);
    }
}
