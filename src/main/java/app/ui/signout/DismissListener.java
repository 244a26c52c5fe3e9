/*
 * Stateless button handler that only dismisses the dialog it was clicked in. One shared instance
 * serves every dialog, and the private constructor blocks creating others.
 */
package app.ui.signout;

import com.afollestad.materialdialogs.MaterialDialog;

public final class DismissListener implements MaterialDialog.SingleButtonCallback
{
    public static final DismissListener instance;
    
    static {
        instance = new DismissListener();
    }
    
    @Override
    public final void onClick(final MaterialDialog alertDialog, final com.afollestad.materialdialogs.DialogAction action) {
        alertDialog.dismiss();
    }
    
    private DismissListener() {
    }
}
