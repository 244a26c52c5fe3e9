/*
 * Lists the ten states a drive can pass through, from START to TEARDOWN.
 */
package app.sensor;

public enum DriveState {
    START,
    PARTIAL_TRIP,
    MAYBE_IN_DRIVE,
    HIGH_POWER_READY_FOR_DRIVE,
    IN_DRIVE,
    DRIVE_ENDING,
    DRIVE_ENDING_BY_WALKING,
    MANUAL_DRIVE,
    END,
    TEARDOWN
}
