package ext.dialog.core;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/** A message dialog described by string resource keys, shown through Material Dialogs. */
public final class SimpleDialog {

    private SimpleDialog() {
    }

    public static class Builder {
        public final Context context;
        public final MaterialDialog.Builder dialog;
        public MaterialDialog.SingleButtonCallback buttonCallback;

        public Builder(Context context) {
            this.context = context;
            this.dialog = new MaterialDialog.Builder(context);
        }

        public Builder setMessageKey(int messageKey) {
            dialog.content(messageKey);
            return this;
        }

        public Builder setMessageKey(int messageKey, Object[] args) {
            dialog.content(context.getString(messageKey, args));
            return this;
        }

        public Builder setPositiveButtonKey(int buttonKey) {
            dialog.positiveText(buttonKey);
            return this;
        }

        public Builder setNegativeButtonKey(int buttonKey) {
            dialog.negativeText(buttonKey);
            return this;
        }

        public MaterialDialog show() {
            if (buttonCallback != null) {
                dialog.onPositive(buttonCallback);
            }
            return dialog.show();
        }
    }
}
