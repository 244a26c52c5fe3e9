/*
 * Clickable text span on the verification-code screen. A tap asks for a new code by registering
 * again with the email and password the activity already holds, and it drives the screen's
 * loading, success and error states.
 */
package app.ui.verification;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evdaro.safeandfound.activities.SprintVerificationCodeActivity;

public class OtpRetrySpan extends ClickableSpan {

    public final SprintVerificationCodeActivity activity;

    public OtpRetrySpan(SprintVerificationCodeActivity verificationCodeActivity) {
        this.activity = verificationCodeActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.analytics.trackEvent("SFNonsprintOtpRetryCode", false);
        SprintVerificationCodeActivity activity = this.activity;
        String email = activity.email;
        String password = activity.password;
        // The stored password and email are passed with null as the third argument, and loading is
        // shown once subscribed. Completion calls showResendEmailSuccess and failure calls
        // handleError. The subscription joins the activity's disposables so it can be cleared
        // along with the screen.
        activity.disposables.add(activity.sessionStore.registerUser(password, email, null).doOnSubscribe(disposable -> activity.showResendLoading(disposable)).subscribe(() -> activity.showResendEmailSuccess(), error -> activity.handleError(error)));
    }

    /**
     * This uses the link colour from super with the underline removed.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }

}
