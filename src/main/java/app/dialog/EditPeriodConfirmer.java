package app.dialog;

import android.content.Context;

import i.a.a.g_2;
import app.R;

public class EditPeriodConfirmer {

    public interface EditPeriodCallback {
        void onConfirm();
    }

    public Context context;
    public EditPeriodCallback callback;

    public EditPeriodConfirmer(Context context, EditPeriodCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void showConfirmation() {
        if (!n.a.d.a(0, "ONCE_SHOW_CONFIRMATION_DIALOG", new n.a.a(1))) {
            g_2.a builder = new g_2.a(context);
            builder.d(R.string.parental_controls_edit_period_dialog_title);
            builder.a(R.string.parental_controls_edit_period_dialog_text);
            builder.c(R.string.parental_controls_edit_period_dialog_ok_button);
            builder.b(R.string.parental_controls_edit_period_dialog_cancel_button);
            builder.z = (dialog, which) -> {
                n.a.d.c("ONCE_SHOW_CONFIRMATION_DIALOG");
                if (callback != null) {
                    callback.onConfirm();
                }};
            builder.a();
        } else if (callback != null) {
            callback.onConfirm();
        }
    }
}
