/*
 * Clickable text span on the welcome screen that logs an analytics event, then opens the login
 * activity, and is drawn without the link underline.
 */
package app.auth.rx;

import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evdaro.safeandfound.activities.login.SprintLoginActivity;
import com.evdaro.safeandfound.activities.welcome.SprintWelcomeActivity;

public class NonSprintSignInSpan extends ClickableSpan {
    public final SprintWelcomeActivity activity;

    public NonSprintSignInSpan(SprintWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.analyticsLogger.logEvent("SFNonsprintSigninBtn", false);
        Activity activity = this.activity;
        if (activity == null) {
            throw null;
        }
        Intent intent = new Intent(activity, SprintLoginActivity.class);
        // With CLEAR_TOP, a login activity already in the task is reused and anything stacked
        // above it is finished, instead of a second copy being pushed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // Only the underline is turned off; the link color set by ClickableSpan's default drawing
        // stays.
        textPaint.setUnderlineText(false);
    }
}
