package app.sprint.api;

/**
 * The carrier one-time password API under the name its callers use.
 */
public interface SprintOtpApi extends CarrierOtpApi {
}
