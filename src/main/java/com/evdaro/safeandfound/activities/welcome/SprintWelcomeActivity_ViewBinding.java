/*
 * Binds SprintWelcomeActivity's views and click handlers and detaches them on unbind. The invite
 * field's watcher enables the join button only while it has text. The join click logs an analytics
 * event chosen by device type, hides the keyboard, turns on cancellable loading and starts OTP
 * sign-in with the trimmed code; the outcome reaches the activity as bus events. The create-family
 * button may be absent from the layout, and the hint image builds a popup from the hint strings.
 * Views with listeners are stored so unbind can detach them, and only once.
 */
package com.evdaro.safeandfound.activities.welcome;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.shared.common.family.core.support.utils.CommonUtils;

import butterknife.Unbinder;

import com.dallenia.safepath.family.core.jobintentservices.authentication.AuthJobIntentService;
import com.evdaro.safeandfound.activities.createaccount.SprintCreateAccountActivity;
import com.evdaro.safeandfound.activities.msisdn.SprintMsisdnActivity;
import com.evdaro.safefound.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.afollestad.materialdialogs.MaterialDialog;

public class SprintWelcomeActivity_ViewBinding implements Unbinder {
    public SprintWelcomeActivity target;

    public View inviteEditView;
    public TextWatcher inviteTextWatcher;
    public View joinButtonView;
    public View createFamilyButtonView;
    public View hintImageView;

    public SprintWelcomeActivity_ViewBinding(SprintWelcomeActivity target, View source) {
        this.target = target;

        View view;
        target.welcomeLoginTopTextView = Utils.findRequiredViewAsType(source, R.id.welcome_login_top_text_view, "field 'welcomeLoginTopTextView'", TextView.class);
        target.welcomeLoginBottomTextView = Utils.findRequiredViewAsType(source, R.id.welcome_login_bottom_text_view, "field 'welcomeLoginBottomTextView'", TextView.class);

        view = Utils.findRequiredView(source, R.id.welcome_invite_edit_text, "field 'inviteEditText' and method 'inviteEditTextTextChanged'");
        target.inviteEditText = Utils.castView(view, R.id.welcome_invite_edit_text, "field 'inviteEditText'", EditText.class);
        inviteEditView = view;
        inviteTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = Utils.castParam(s, "onTextChanged", 0, "inviteEditTextTextChanged", 0, Editable.class);
                // Example: typing "A" gives length 1 and enables Join, and clearing the field
                // gives 0 and disables it. The length is measured on the raw text, before the trim
                // done on click.
                target.joinFamilyButton.setEnabled(editable.length() > 0);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        ((TextView) view).addTextChangedListener(inviteTextWatcher);

        view = Utils.findRequiredView(source, R.id.welcome_join_family_button, "field 'joinFamilyButton' and method 'joinButtonClicked'");
        target.joinFamilyButton = Utils.castView(view, R.id.welcome_join_family_button, "field 'joinFamilyButton'", Button.class);
        joinButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The event name follows isCarrierDevice as read from the intent in the activity's
                // onCreate.
                if (target.isCarrierDevice) {
                    target.analyticsLogger.logEventOrPageView("SafeandfoundCreateOrInviteJoinBtn", true);
                } else {
                    target.analyticsLogger.logEventOrPageView("SafeandfoundInviteOnlyJoinBtn", true);
                }
                CommonUtils.hideKeyboard(target);
                // Loading is turned off again by the activity's AuthErrorEvent and RegisterEvent
                // handlers and by the pending-registration branch of its AccountEvent handler.
                target.setLoadingWithCancel(true, null);
                // The code is trimmed, so spaces around it in the field are not sent.
                AuthJobIntentService.startOtpSignIn(target, target.inviteEditText.getText().toString().trim());
            }
        });

        target.toolbarView = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbarView'");

        // findViewById is used because this button may be missing from the layout. When it is
        // missing, no listener is set and createFamilyButtonView stays null, which unbind checks.
        view = source.findViewById(R.id.welcome_create_family_button);
        if (view != null) {
            createFamilyButtonView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Carrier devices go to SprintMsisdnActivity. Other devices open
                    // SprintCreateAccountActivity with CLEAR_TOP, so an instance already in the
                    // task is reused and the activities above it are closed.
                    if (target.isCarrierDevice) {
                        target.analyticsLogger.logEventOrPageView("SafeandfoundCreatefamilyBtn", false);
                        target.startActivity(new Intent(target, SprintMsisdnActivity.class));
                    } else {
                        target.analyticsLogger.logEventOrPageView("SFNoncarrierStartNowBtn", false);
                        Intent intent = new Intent(target, SprintCreateAccountActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        target.startActivity(intent);
                    }
                }
            });
        }

        view = Utils.findRequiredView(source, R.id.welcome_invite_hint_image_view, "method 'onHintImageViewClicked'");
        hintImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.analyticsLogger.logEventOrPageView("InviteCodeInfo", false);
                // Nothing is built while the activity is finishing; only the analytics event above
                // is still logged.
                if (!target.isFinishing()) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(target);
                    builder.title(R.string.welcome_invite_hint_popup_title);
                    builder.content(R.string.welcome_invite_hint_popup_description);
                    builder.positiveText(R.string.ok);
                    builder.show();
                }
            }
        });
    }

    @Override
    public void unbind() {
        SprintWelcomeActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.welcomeLoginTopTextView = null;
        target.welcomeLoginBottomTextView = null;
        target.inviteEditText = null;
        target.joinFamilyButton = null;
        target.toolbarView = null;

        ((TextView) inviteEditView).removeTextChangedListener(inviteTextWatcher);
        inviteTextWatcher = null;
        inviteEditView = null;
        joinButtonView.setOnClickListener(null);
        joinButtonView = null;
        // Mirrors the optional lookup in the constructor, where this view may never have been
        // stored.
        if (createFamilyButtonView != null) {
            createFamilyButtonView.setOnClickListener(null);
            createFamilyButtonView = null;
        }
        hintImageView.setOnClickListener(null);
        hintImageView = null;
    }
}
