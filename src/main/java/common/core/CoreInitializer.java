package common.core;

import android.content.Context;
import android.content.SharedPreferences;

/** Holds the application context and the shared settings for the core classes. */
public final class CoreInitializer {
    public static Context context;
    public static SharedPreferences preferences;

    private CoreInitializer() {
    }

    public static void init(Context context, SharedPreferences preferences) {
        CoreInitializer.context = context.getApplicationContext();
        CoreInitializer.preferences = preferences;
    }
}
