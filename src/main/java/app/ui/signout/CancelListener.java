package app.ui.signout;

import i.a.a.g_2;

public final class CancelListener implements g_2.i_2
{
    private final SignOutContract.SignOutCallback cancelListener;
    
    @Override
    public final void a(final g_2 alertDialog, final i.a.a.b action) {
        if (this.cancelListener != null) {
            this.cancelListener.onCancel();
        }
    }
    
    public CancelListener(final SignOutContract.SignOutCallback cancelListener) {
        this.cancelListener = cancelListener;
    }
}
