/*
 * Progress dialog with the transparent style that swaps in a custom layout and fills the screen.
 */
package app.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import app.resources2.LayoutIds;
import app.resources2.StyleResources;

public class SpinnerDialog extends ProgressDialog {

	public SpinnerDialog(Context context) {
		super(context, StyleResources.TransparentProgressDialog);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set after super.onCreate, so the custom layout replaces the default progress content;
		// the window is then stretched to match its parent both ways.
		setContentView(LayoutIds.progress_dialog);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
}
