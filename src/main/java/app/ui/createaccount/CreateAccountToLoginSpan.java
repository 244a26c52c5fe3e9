/*
 * Clickable text span on the create-account screen. A tap logs an analytics event and sends the
 * user to the sign-in screen.
 */
package app.ui.createaccount;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evdaro.safeandfound.activities.createaccount.SprintCreateAccountActivity;
import com.evdaro.safeandfound.activities.login.SprintLoginActivity;

public class CreateAccountToLoginSpan extends ClickableSpan {
    public final SprintCreateAccountActivity activity;

    public CreateAccountToLoginSpan(SprintCreateAccountActivity createAccountActivity) {
        this.activity = createAccountActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.analyticsTracker.trackEvent("SFNonsprintCreateAccountSigninBtn", false);
        SprintCreateAccountActivity activity = this.activity;

            // If a sign-in activity is already in the task, the clear-top flag closes the screens
            // above it. Moving back and forth between the two screens then does not keep growing
            // the back stack.
            Intent intent = new Intent(activity, SprintLoginActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);

    }

    /**
     * The underline is dropped after super sets it, which keeps only the superclass's link colour.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }

}
