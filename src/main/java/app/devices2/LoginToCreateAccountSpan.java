/*
 * Clickable text span on the sign-in screen. A tap logs an analytics event and opens the
 * create-account screen, and the text is drawn as a link without an underline.
 */
package app.devices2;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evdaro.safeandfound.activities.createaccount.SprintCreateAccountActivity;
import com.evdaro.safeandfound.activities.login.SprintLoginActivity;

public class LoginToCreateAccountSpan extends ClickableSpan {

    public final SprintLoginActivity activity;

    public LoginToCreateAccountSpan(SprintLoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.analytics.trackEvent("SFNonsprintSigninCreateAccountBtn", false);
        SprintLoginActivity activity = this.activity;

            // If a create-account activity is already in the task, the clear-top flag closes the
            // screens above it instead of stacking another copy on top.
            Intent intent = new Intent(activity, SprintCreateAccountActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);

    }

    /**
     * The superclass sets the link colour and an underline, so turning the underline off must come
     * after super.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }

}
