package app.ui.signout;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.functions.Consumer;

public final class DialogShowConsumer implements Consumer
{
    private final MaterialDialog dialog;
    
    // Shows the progress dialog once the request is subscribed.
    @Override
    public final void accept(final Object o) {
        this.dialog.show();
    }
    
    public DialogShowConsumer(final MaterialDialog dialog) {
        this.dialog = dialog;
    }
}
