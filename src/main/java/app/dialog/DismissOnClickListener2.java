/*
 * Click listener that dismisses the MaterialDialog passed to its constructor, whatever view it is
 * attached to.
 */
package app.dialog;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

public final class DismissOnClickListener2 implements android.view.View.OnClickListener {

    private final MaterialDialog dialog;

    public DismissOnClickListener2(MaterialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
