package app.family.client.mobile.core.dialogs;

import android.content.Context;
import android.os.Vibrator;

/** Tells the user that a request to a member's device succeeded (a located device, live tracking). */
public class StatusHelper {

    public final Context context;

    public StatusHelper(Context context) {
        this.context = context;
    }

    public void notifySuccess() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
    }
}
