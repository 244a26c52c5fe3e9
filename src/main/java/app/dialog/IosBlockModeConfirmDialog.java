/*
 * Asks for confirmation before block mode is turned on or off, with a "don't show again" checkbox
 * remembered separately for each direction. The enabling flag picks which stored preference is
 * read and written and which description fills the custom layout. show either builds and displays
 * the dialog, routing its buttons to onConfirm or onCancel, or goes straight to onConfirm when the
 * preference for that direction says not to ask.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import app.R;
import app.settings.DialogPrefs;

public class IosBlockModeConfirmDialog {

    public interface IosBlockCallback {
        void onConfirm();
        void onCancel();
    }

    public Context context;
    public IosBlockCallback callback;
    public boolean enabling;

    public IosBlockModeConfirmDialog(Context context, boolean enabling, IosBlockCallback callback) {
        this.context = context;
        this.enabling = enabling;
        this.callback = callback;
    }

    public void show() {
        // Checking the box and pressing either button stores true for the current direction, which
        // makes this flag false next time, so the dialog is skipped for that direction only; the
        // other direction is unaffected.
        boolean showDialogFlag = (enabling && !DialogPrefs.isShowBlockIosConfirmationEnablingDialog()) ||
                (!enabling && !DialogPrefs.isShowBlockIosConfirmationDisablingDialog());

        if(showDialogFlag) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.cancelable(false);
            builder.canceledOnTouchOutside(false);
            builder.customView(R.layout.dialog_block_ios_confirmation_popup, false);
            builder.positiveText(R.string.parental_controls_block_mode_ios_confirmation_dialog_ok_button);
            builder.negativeText(R.string.parental_controls_block_mode_ios_confirmation_dialog_cancel_button);
            // The checkbox is read on both buttons, so a user who cancels with the box checked is
            // not asked again, yet onCancel still fires this time.
            builder.onPositive((d, which) -> {
                View controlsView = d.getCustomView();
                final CheckBox checkbox = controlsView.findViewById(
                        R.id.dont_show_warning_check_box_block_mode_ios_confirmation);
                if(enabling) {
                    DialogPrefs.setShowBlockIosConfirmationEnablingDialog(checkbox.isChecked());
                } else {
                    DialogPrefs.setShowBlockIosConfirmationDisablingDialog(checkbox.isChecked());
                }

                if (callback != null) {
                    callback.onConfirm();
                }
            });
            builder.onNegative((d, which) -> {
                View controlsView = d.getCustomView();
                final CheckBox checkbox = controlsView.findViewById(
                        R.id.dont_show_warning_check_box_block_mode_ios_confirmation);
                if(enabling) {
                    DialogPrefs.setShowBlockIosConfirmationEnablingDialog(checkbox.isChecked());
                } else {
                    DialogPrefs.setShowBlockIosConfirmationDisablingDialog(checkbox.isChecked());
                }
                if (callback != null) {
                    callback.onCancel();
                }
            });
            // The dialog is built rather than shown by the builder, so its custom view can be
            // reached and the description set before it appears.
            MaterialDialog dialog = builder.build();
            final View contentView = dialog.getCustomView();
            TextView dialogDescriptionTextView = contentView.findViewById(R.id.parental_controls_block_mode_ios_confirmation_dialog_text_view);
            String dialogDescriptionString = getDialogDescriptionText();
            dialogDescriptionTextView.setText(dialogDescriptionString);
            dialog.show();
        } else if (callback != null) {
            callback.onConfirm();
        }
    }

    /**
     * Returns the confirm-block string when enabling and the confirm-allow string otherwise, read
     * from the context's resources.
     */
    private String getDialogDescriptionText() {
        String text;
        if(enabling) {
            u.a.a.d.a("getDialogDescriptionText: isEnablingDialog", new Object[0]);
            text = context.getResources().getString(
                    R.string.parental_controls_block_mode_ios_confirmation_dialog_confirm_block);
        } else {
            u.a.a.d.a("getDialogDescriptionText:  NOT isEnablingDialog", new Object[0]);
            text = context.getResources().getString(
                    R.string.parental_controls_block_mode_ios_confirmation_dialog_confirm_allow);
        }
        return text;
    }
}
