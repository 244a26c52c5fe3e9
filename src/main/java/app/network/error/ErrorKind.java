package app.network.error;

/**
 * The kind of a failed request, as the screens tell it to the user. The first fourteen keep the
 * order that AppHelper.getErrorMessage reads by ordinal.
 */
public enum ErrorKind {
    AUTH_ERROR,
    NO_CONNECTION,
    SERVER_ERROR,
    UNKNOWN_ERROR,
    FCM_ERROR,
    UPDATE_AVAILABLE,
    FORCE_LOGOUT,
    SUBSCRIPTION_FEATURE_NOT_ALLOWED,
    SUBSCRIPTION_PAYMENT_REQUIRED,
    FORBIDDEN,
    TO_MANY_REQUESTS,
    CLIENT_ERROR,
    ON_DEMAND_AUTH_CONFLICT,
    MAX_AREAS_REACHED,
    INVALID_OTP,
    INVALID_PHONE_NUMBER,
    DEVICE_ALREADY_REGISTERED,
    PASSWORD_TOO_SHORT,
    BAD_CREDENTIALS
}
