package app.sensor;

import android.content.Context;

/**
 * The SDK's stored state under the name its callers use: the GallevoSharedPreferences singleton,
 * which is created as this type so that both names reach the same object.
 */
public class SdkPreferences extends GallevoSharedPreferences {
  public static SdkPreferences getInstance(Context context) {
    return (SdkPreferences) GallevoSharedPreferences.getInstance(context);
  }
}
