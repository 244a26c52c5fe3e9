package app.network.error;

/**
 * The kind of a failed request, as the screens tell it to the user. The order is the one that
 * AppHelper.getErrorMessage and the welcome and verification screens read by ordinal (7: plan
 * limit, 12: conflict, 16: wrong code).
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
    INVALID_PHONE_NUMBER,
    DEVICE_ALREADY_REGISTERED,
    INVALID_OTP,
    PASSWORD_TOO_SHORT,
    BAD_CREDENTIALS
}
