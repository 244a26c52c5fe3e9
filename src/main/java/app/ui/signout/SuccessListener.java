/*
 * Dialog button handler that forwards a click to the sign-out callback's onSuccess and does
 * nothing when no callback was given. The sign-out confirmation dialog uses it for its yes button.
 */
package app.ui.signout;

import com.afollestad.materialdialogs.MaterialDialog;

public final class SuccessListener implements MaterialDialog.SingleButtonCallback
{
    private final SignOutContract.SignOutCallback successListener;
    
    @Override
    public final void onClick(final MaterialDialog alertDialog, final com.afollestad.materialdialogs.DialogAction action) {
        if (this.successListener != null) {
            this.successListener.onSuccess();
        }
    }
    
    public SuccessListener(final SignOutContract.SignOutCallback successListener) {
        this.successListener = successListener;
    }
}
