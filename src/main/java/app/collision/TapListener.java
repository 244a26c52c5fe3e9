/*
 * Records every touch on the view it is attached to as a PhoneScreenTap with the current clock
 * time, the display rotation and whether the touch had coordinates. It then posts a PhoneTapTask
 * so the tap is stored on a background handler.
 */
package app.collision;

import android.content.Context;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.gallevo.sdk.data.PhoneScreenTap;
import com.gallevo.sdk.utilities.Clocks;

import app.sensor.BackgroundHandlers;

public class TapListener implements View.OnTouchListener {
    public View view;
    public Context context;

    public TapListener(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Falls back to ROTATION_0 when no WindowManager is available.
        int rotation = Surface.ROTATION_0;
        if (manager != null) {
            rotation = manager.getDefaultDisplay().getRotation();
        }
        // The angle is the Surface rotation constant (0 to 3), not degrees.
        int angle = rotation;
        // A touch reported at exactly (0, 0) is marked as not in the app.
        boolean inApp = event.getX() != 0 || event.getY() != 0;
        PhoneScreenTap tap = new PhoneScreenTap.Builder()
                .setTimestamp(Clocks.now())
                .setAngle(angle)
                .setInApp(inApp)
                .build();
        BackgroundHandlers.post(context, new PhoneTapTask(this, tap));
        // Returning false leaves the event unconsumed, so the view still handles it normally.
        return false;
    }
}
