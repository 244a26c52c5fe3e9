package app.ui.signout;

import i.a.a.g_2;

public final class SuccessListener implements g_2.i_2
{
    private final SignOutContract.SignOutCallback successListener;
    
    @Override
    public final void a(final g_2 alertDialog, final i.a.a.b action) {
        if (this.successListener != null) {
            this.successListener.onSuccess();
        }
    }
    
    public SuccessListener(final SignOutContract.SignOutCallback successListener) {
        this.successListener = successListener;
    }
}
