package app.collision;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.gallevo.sdk.utilities.GallevoUtil;

/**
 * Records screen taps during a drive through a one-pixel overlay that sees touches outside it;
 * TapListener turns each into a PhoneScreenTap. Without the overlay permission nothing is recorded.
 */
public class PhoneScreenTapManager {
  public final Context context;
  public View overlay;

  public PhoneScreenTapManager(Context context) {
    this.context = context.getApplicationContext();
  }

  public void start() {
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    if (windowManager == null || overlay != null) {
      return;
    }
    WindowManager.LayoutParams params = new WindowManager.LayoutParams(1, 1,
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            : WindowManager.LayoutParams.TYPE_PHONE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
        PixelFormat.TRANSLUCENT);
    View view = new View(context);
    view.setOnTouchListener(new TapListener(context));
    try {
      windowManager.addView(view, params);
      overlay = view;
    } catch (RuntimeException e) {
      GallevoUtil.logVerbose("PhoneScreenTapManager", "start", "No overlay: " + e.getMessage());
    }
  }

  public void stop() {
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    if (windowManager != null && overlay != null) {
      windowManager.removeView(overlay);
    }
    overlay = null;
  }
}
