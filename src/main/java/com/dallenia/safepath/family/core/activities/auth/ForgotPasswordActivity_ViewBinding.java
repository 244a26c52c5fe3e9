/*
 * Finds the forgot-password views in the source view, assigns them to the activity and wires the
 * reset button to resetPasswordButtonClicked through a debouncing click listener. The button view
 * is kept in resetButtonView so unbind can detach that listener. unbind nulls the activity's
 * fields and may be called only once.
 */
package com.dallenia.safepath.family.core.activities.auth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lib.family.client.android.app.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
	public ForgotPasswordActivity target;
	public View resetButtonView;

	public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
		this.target = target;

		target.emailEditText = Utils.findRequiredViewAsType(
			source, R.id.forgot_password_user_email_edit_text, "field 'emailEditText'", EditText.class);

		// One view serves both a field and a click handler, so it is found once and then cast; the
		// description names both in any failure message.
		View button = Utils.findRequiredView(source, R.id.forgot_password_button, "field 'resetPasswordButton' and method 'resetPasswordButtonClicked'");
		target.resetPasswordButton = Utils.castView(
			button, R.id.forgot_password_button, "field 'resetPasswordButton'", Button.class);
		resetButtonView = button;
		// The debouncing listener suppresses rapid repeat clicks before calling the activity's
		// handler.
		button.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.resetPasswordButtonClicked();
			}
		});

		target.titleTextView = Utils.findRequiredViewAsType(
			source, R.id.forgot_password_title, "field 'titleTextView'", TextView.class);
		// The containers are bound as plain View, so no cast is applied.
		target.emailView = Utils.findRequiredView(source, R.id.forgot_password_user_email_container, "field 'emailView'");
		target.phoneNumberView = Utils.findRequiredView(source, R.id.forgot_password_user_phone_number_container, "field 'phoneNumberView'");
	}

	@Override
	public void unbind() {
		ForgotPasswordActivity target = this.target;
		// A second unbind call fails here, because the first one already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.emailEditText = null;
		target.resetPasswordButton = null;
		target.titleTextView = null;
		target.emailView = null;
		target.phoneNumberView = null;

		// Detaching the listener removes the button's reference to the activity, which the
		// anonymous listener captures.
		resetButtonView.setOnClickListener(null);
		resetButtonView = null;
	}
}
