package app.di.values;

public class ValueHolder extends app.family.client.android.common.events.UpdateEvent {
    public final String value;

    public ValueHolder(String value) {
        super(value);
        this.value = value;
    }
}
