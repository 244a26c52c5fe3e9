/*
 * Puts an edit action behind a confirmation dialog and uses the Once library to remember that the
 * user has confirmed. showConfirmation either shows the dialog or, once confirmed, calls the
 * callback directly.
 */
package app.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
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
        // The dialog keeps appearing until the tag has been marked done, and confirming marks it,
        // so later calls go straight to onConfirm. The negative button only closes the dialog and
        // does not invoke the callback.
        if (!jonathanfinerty.once.Once.beenDone(0, "ONCE_SHOW_CONFIRMATION_DIALOG", jonathanfinerty.once.Amount.exactly(1))) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.title(R.string.parental_controls_edit_period_dialog_title);
            builder.content(R.string.parental_controls_edit_period_dialog_text);
            builder.positiveText(R.string.parental_controls_edit_period_dialog_ok_button);
            builder.negativeText(R.string.parental_controls_edit_period_dialog_cancel_button);
            builder.onPositive((dialog, which) -> {
                jonathanfinerty.once.Once.markDone("ONCE_SHOW_CONFIRMATION_DIALOG");
                if (callback != null) {
                    callback.onConfirm();
                }});
            builder.show();
        } else if (callback != null) {
            callback.onConfirm();
        }
    }
}
