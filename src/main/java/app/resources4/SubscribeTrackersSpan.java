/*
 * Clickable text span on the subscription screen. A tap starts a subscription with the
 * trackersOnly option, and the text is drawn without an underline.
 */
package app.resources4;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evdaro.safeandfound.activities.subscribefamily.SprintSubscribeActivity;

public class SubscribeTrackersSpan extends ClickableSpan {
    public final SprintSubscribeActivity activity;

    public SubscribeTrackersSpan(SprintSubscribeActivity sprintSubscribeActivity) {
        this.activity = sprintSubscribeActivity;
    }

    /**
     * The span itself sends no analytics event and passes the option string to the activity
     * unchanged.
     */
    @Override
    public void onClick(View view) {
        this.activity.subscribe("trackersOnly");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }

}
