/*
 * Updates the alert screen's countdown text on each counter change and gives a short vibration per
 * tick.
 */
package ui.sos;

import android.content.Context;
import android.os.Vibrator;

import com.dallenia.safepath.family.core.activities.alert.FamilyAlertActivity;
import com.dallenia.safepath.family.core.components.CountdownView;

import java.util.Locale;

public class AlertCountdownListener implements CountdownView.OnCounterChangeListener {
    public final FamilyAlertActivity activity;

    public AlertCountdownListener (FamilyAlertActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCounterChanged(int count) {
        // Minutes are fixed at 0 and count fills the seconds field, so a count of 7 shows as
        // 00:07.
        activity.countDownTextView
                .setText(String
                        .format(Locale.getDefault(),
                                "%02d:%02d",
                                0,
                                count));
        Vibrator v =
                (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 350 milliseconds on every counter change.
        v.vibrate(350L);

    }
}
