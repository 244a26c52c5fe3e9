package app.sprint.api;

/**
 * The carrier account API under the name its callers use.
 */
public interface SprintAccountApi extends CarrierAccountApi {
}
