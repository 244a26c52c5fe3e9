/*
 * Base for permission prompts that run a fixed sequence of checks before anything is shown.
 * runFlow asks the subclass, in order, whether the prompt applies, whether it can be skipped and
 * whether the permission is missing; the first check that rules the prompt out notifies the
 * callback instead of prompting. The dialog field holds the one dialog owned by the object and is
 * swapped through replaceDialog.
 */
package app.dialog;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

public abstract class PermissionDialogBase {

    public interface PermissionCallback {
        void onDone();
    }

    public Activity activity;
    public PermissionCallback callback;
    public MaterialDialog dialog;

    public PermissionDialogBase(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void replaceDialog(MaterialDialog dialog) {
        if(this.dialog != null) {
            this.dialog.dismiss();
        }
        this.dialog = dialog;

        // Showing is skipped while the activity is finishing, but the dialog is still stored so
        // dismissDialog can reach it.
        if(!activity.isFinishing()) {
            this.dialog.show();
        }
    }

    public void dismissDialog() {
        if(dialog != null) {
            dialog.dismiss();
        }
    }

    public void notifyCallback() {
        if (callback != null) callback.onDone();
    }

    public void runFlow() {
        // Check if the prompt applies at all
        if (!isAutoStartSupported()) {
            notifyCallback();
            return;
        }

        // Check if skippable
        if (isSkippable()) {
            notifyCallback();
            return;
        }

        // Check if permission is missing
        if (!isPermissionMissing()) {
            notifyCallback();
            return;
        }

        showPrompt();
    }

    public abstract boolean isAutoStartSupported();
    public abstract boolean isSkippable();
    public abstract boolean isPermissionMissing();
    public abstract void showPrompt();

    // MainActivity's name for dismissDialog()
    public void dismiss() {
        dismissDialog();
    }
}
