/*
 * Enumerates five named status outcomes, one of them OK, with no behaviour.
 */
package app.core;

public enum SdkStatus {
    INVALID_SDK_KEY,
    NETWORK_NOT_AVAILABLE,
    OK,
    REGION_UNSUPPORTED,
    USER_DEPROVISIONED
}
