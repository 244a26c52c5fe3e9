package app.ui.signout;

import i.a.a.g_2;

public final class DismissListener implements g_2.i_2
{
    public static final DismissListener instance;
    
    static {
        instance = new DismissListener();
    }
    
    @Override
    public final void a(final g_2 alertDialog, final i.a.a.b action) {
        alertDialog.dismiss();
    }
    
    private DismissListener() {
    }
}
