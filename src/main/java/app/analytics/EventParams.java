package app.analytics;

import android.os.Bundle;

/**
 * little wrapper class to wrap the firebase event params
 */
public class EventParams {
    public Bundle bundle;

    /**
     * the Default constructor, create the firebase placeholder keyValuePair storage
     */
    public EventParams() {
        bundle = new Bundle();
    }

    public void putString(String key, String value) {
        bundle.putString(key, value);
    }

    public void putLong(String key, long value) {
        bundle.putLong(key, value);
    }
}
