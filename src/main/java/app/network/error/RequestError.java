package app.network.error;

/**
 * The error that the server names by its "code" in the body of a 400 answer.
 */
public enum RequestError {
    UNKNOWN_ERROR(0, "UnknownError"),
    NOT_FOUND(404, "NotFound"),
    NOT_ALLOWED(405, "NotAllowed"),
    CONFLICT(409, "Conflict");

    public final int code;

    public final String errorType;

    RequestError(int code, String errorType) {
        this.code = code;
        this.errorType = errorType;
    }
}
