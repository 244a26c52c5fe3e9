package app.sensor;

import android.content.Context;

/**
 * Pairs a context with a {@link DebugDataStore}.
 */
public class ContextConfig {
  public final Context         context;
  public final DebugDataStore config;

  public ContextConfig(Context context, DebugDataStore config) {
    this.context = context;
    this.config = config;
  }
}
