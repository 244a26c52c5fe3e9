/*
 * Outcome of an operation: a status, plus an ErrorCode and message when it fails. success() sets
 * both to null, failure() fills them in, and isSuccess() looks only at the status. All fields are
 * public and mutable.
 */
package drive.model;

public class OperationResult {

    public enum Status {
        SUCCESS,
        ERROR
    }

    public Status status;
    public ErrorCode error;
    public String message;

    public OperationResult(Status status, ErrorCode error, String message) {
        this.status = status;
        this.error = error;
        this.message = message;
    }

    public static OperationResult success() {
        return new OperationResult(OperationResult.Status.SUCCESS, null, null);
    }

    public static OperationResult failure(ErrorCode error, String message) {
        return new OperationResult(OperationResult.Status.ERROR, error, message);
    }

    public boolean isSuccess() {
        return this.status == OperationResult.Status.SUCCESS;
    }

}
