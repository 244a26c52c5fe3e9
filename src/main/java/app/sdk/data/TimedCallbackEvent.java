package app.sdk.data;

/**
 * One callback the SDK has sent or will send to the host: the trip's start timestamp, its type,
 * and a payload (the callback's data, or the driver id when used as a lookup key).
 */
public final class TimedCallbackEvent {
  public final long timestamp;
  public final String payload;
  public final TripEventType2 type;

  public TimedCallbackEvent(long timestamp, String payload, TripEventType2 type) {
    this.timestamp = timestamp;
    this.payload = payload;
    this.type = type;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof TimedCallbackEvent)) {
      return false;
    }
    TimedCallbackEvent that = (TimedCallbackEvent) o;
    return timestamp == that.timestamp && type == that.type
        && (payload == null ? that.payload == null : payload.equals(that.payload));
  }

  @Override
  public int hashCode() {
    int result = (int) (timestamp ^ (timestamp >>> 32));
    result = 31 * result + (payload == null ? 0 : payload.hashCode());
    return 31 * result + (type == null ? 0 : type.hashCode());
  }
}
