/*
 * Contract for events that expose one long timestamp through getTimestamp.
 */
package app.sdk.data;

public interface TimestampedEvent {

    public long getTimestamp();

}
