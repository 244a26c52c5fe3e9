package com.dallenia.safepath.family.core.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.di.factory.AppHelper;
import app.resources2.ResourceIds3;

import timber.log.Timber;

/*
 * Shows a small panel over the accessibility settings that tells whether the app's accessibility
 * service is on; its button closes it.
 */
public class AccessibilityViewService extends Service {

    public LinearLayout overlay;

    public static void start(Context context) {
        Timber.d("start");
        context.startService(new Intent(context, AccessibilityViewService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (overlay == null) {
            overlay = new LinearLayout(this);
            overlay.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(this);
            title.setText(ResourceIds3.accessibility_overlay_title);
            TextView status = new TextView(this);
            status.setText(AppHelper.isAccessibilityServiceEnabled(this)
                    ? ResourceIds3.accessibility_overlay_app_status_on
                    : ResourceIds3.accessibility_overlay_app_status_off);
            Button button = new Button(this);
            button.setText(ResourceIds3.accessibility_overlay_button);
            button.setOnClickListener(view -> stopSelf());
            overlay.addView(title);
            overlay.addView(status);
            overlay.addView(button);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.BOTTOM;
            ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(overlay, params);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (overlay != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(overlay);
            overlay = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
