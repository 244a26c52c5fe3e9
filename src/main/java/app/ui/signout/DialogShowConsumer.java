package app.ui.signout;

import i.a.a.g_2;

import l.d.z.e_2;

public final class DialogShowConsumer implements e_2
{
    private final g_2 dialog;
    
    // Shows the progress dialog once the request is subscribed.
    @Override
    public final void a(final Object o) {
        this.dialog.show();
    }
    
    public DialogShowConsumer(final g_2 dialog) {
        this.dialog = dialog;
    }
}
