package app.di.values;

public class ValueHolder {
    public final String value;

    public ValueHolder(String value) {
        this.value = value;
    }
}
