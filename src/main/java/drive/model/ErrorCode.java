/*
 * Lists the failure reasons an OperationResult can carry. OperationResult.success() leaves the
 * error null, while failure() stores one of these values together with a message, so a caller
 * reads the code only after seeing Status.ERROR. The shown code compares these constants by
 * identity and never uses their order.
 */
package drive.model;

/**
 * Error codes carried by an {@link OperationResult}.
 */
public enum ErrorCode {
    ANDROID_VERSION_NOT_SUPPORTED,

    GOOGLE_PLAY_SERVICES_UNAVAILABLE,

    GOOGLE_PLAY_SERVICES_UPDATE_REQUIRED,

    INVALID_SDK_KEY,

    INVALID_DRIVER_ID,

    SDK_NOT_SETUP,

    INVALID_TRACKING_ID,

    NO_MANUAL_DRIVE,

    INVALID_SESSION_ID,

    ACCIDENT_DETECTION_NOT_AVAILABLE_FOR_DEVICE,

    ACCIDENT_DETECTION_NOT_AVAILABLE_FOR_APPLICATION,

    NETWORK_NOT_AVAILABLE,

    LOCATION_ACCURACY_NOT_AVAILABLE,

    GALLEVO_SDK_ERROR,

    GALLEVO_SDK_NOT_TORN_DOWN,

    GALLEVO_SDK_SETUP_IN_PROGRESS,

    GALLEVO_SDK_TEAR_DOWN_IN_PROGRESS,

    MOCK_ACCIDENT_ERROR,

    NOTIFICATION_PROVIDER_ERROR,

    GALLEVO_DEBUG_UPLOAD_ERROR,

    UNSUPPORTED_OPERATION,

    GALLEVO_CONFIGURATION_ERROR,

    REGION_UNSUPPORTED,

    REGION_SWITCH_ERROR,

    USER_DEPROVISIONED
}
