/*
 * Dialog button handler that forwards a click to the sign-out callback's onCancel and does nothing
 * when no callback was given. The invalid-password dialog uses it for its cancel button.
 */
package app.ui.signout;

import com.afollestad.materialdialogs.MaterialDialog;

public final class CancelListener implements MaterialDialog.SingleButtonCallback
{
    private final SignOutContract.SignOutCallback cancelListener;
    
    @Override
    public final void onClick(final MaterialDialog alertDialog, final com.afollestad.materialdialogs.DialogAction action) {
        if (this.cancelListener != null) {
            this.cancelListener.onCancel();
        }
    }
    
    public CancelListener(final SignOutContract.SignOutCallback cancelListener) {
        this.cancelListener = cancelListener;
    }
}
