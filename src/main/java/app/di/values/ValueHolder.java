package app.di.values;

public class ValueHolder extends app.family.client.android.common.events.UpdateEvent {
    public final String value;
    /** The event name under the name the screens read (the same value as value). */
    public final String name;

    public ValueHolder(String value) {
        super(value);
        this.value = value;
        this.name = value;
    }

    /** The event name as EditTrackerFragment reads it. */
    public String getEventName() {
        return value;
    }
}
