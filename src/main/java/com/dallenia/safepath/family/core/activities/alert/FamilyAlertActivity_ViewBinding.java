/*
 * Looks up the four alert views in the given source view and assigns them to the activity's
 * fields, failing if a required view is missing or has the wrong type. unbind nulls those fields
 * and may be called only once.
 */
package com.dallenia.safepath.family.core.activities.alert;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallenia.safepath.family.core.components.CountdownView;

import lib.family.client.android.app.R;

public class FamilyAlertActivity_ViewBinding implements Unbinder {
	public FamilyAlertActivity target;

	public FamilyAlertActivity_ViewBinding(FamilyAlertActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType fails with IllegalStateException when the id is absent or the
		// view is not of the given class; the quoted field name is used in that message.
		target.countdownView = Utils.findRequiredViewAsType(
			source, R.id.family_alert_countdown_image_view, "field 'countdownView'", CountdownView.class);
		target.countDownTextView = Utils.findRequiredViewAsType(
			source, R.id.family_alert_countdown_text_view, "field 'countDownTextView'", TextView.class);
		target.cancelButton = Utils.findRequiredViewAsType(
			source, R.id.family_alert_cancel_button, "field 'cancelButton'", Button.class);
		target.sendNowImageView = Utils.findRequiredViewAsType(
			source, R.id.family_alert_countdown_send_now_image_view, "field 'sendNowImageView'", ImageView.class);
	}

	@Override
	public void unbind() {
		FamilyAlertActivity target = this.target;
		// A second unbind call fails here, because the first one already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// target is cleared before the fields, so any later unbind call is rejected.
		this.target = null;

		target.countdownView = null;
		target.countDownTextView = null;
		target.cancelButton = null;
		target.sendNowImageView = null;
	}
}
