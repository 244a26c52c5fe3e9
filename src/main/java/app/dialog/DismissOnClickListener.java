/*
 * Click listener that dismisses the MaterialDialog it was built with, for buttons whose only job
 * is closing a dialog.
 */
package app.dialog;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

public final class DismissOnClickListener implements View.OnClickListener {
  private final MaterialDialog dialog;

  public DismissOnClickListener(MaterialDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    this.dialog.dismiss();
  }
}
