/*
 * Connects RegisterDeviceActivity's fields to views and attaches the three listeners that drive
 * registration. The continue button validates the name and avatar, then starts
 * RegisterJobIntentService with the chosen role; the activity receives the outcome in its onEvent
 * handlers. A text watcher on the name field enables continue only for a non-blank name. A
 * checked-change listener on the child radio opens ConfirmChildActivity with request code 654.
 */
package com.dallenia.safepath.family.core.activities;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.data.model.Avatar;
import com.dallenia.safepath.family.core.data.model.DeviceRole;
import com.dallenia.safepath.family.core.jobintentservices.RegisterJobIntentService;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ext.outline.support.generated.ExceptionMessages;
import app.resources2.ResourceIds2;
import app.di.factory.AppHelper;


public class RegisterDeviceActivity_ViewBinding implements Unbinder {
    /**
     * Views that carry listeners are also kept here, so unbind can still detach their listeners
     * after the activity's fields are nulled.
     */
    public View childRadioButtonView;
    public View continueButtonView;
    public RegisterDeviceActivity target;
    public View nameEditTextView;
    public TextWatcher nameEditTextTextWatcher;

    public RegisterDeviceActivity_ViewBinding(final RegisterDeviceActivity registerDeviceActivity, View view) {
        this.target = registerDeviceActivity;
        // The view found here both fills continueButton and receives the click listener, so the
        // two refer to the same object.
        View foundView = Utils.findRequiredView(view, ResourceIds2.continue_button, "field 'continueButton' and method 'register'");
        registerDeviceActivity.continueButton = Utils.castView(foundView, ResourceIds2.continue_button, "field 'continueButton'", Button.class);
        this.continueButtonView = foundView;
        foundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                u.a.a.d.a("register", new Object[0]);
                String name = ExceptionMessages.getText(registerDeviceActivity.nameEditText);
                // If either the name or the avatar check fails, the click ends with nothing
                // started and no loading state shown.
                if (AppHelper.validateName(registerDeviceActivity, name)) {
                    Avatar avatar = registerDeviceActivity.selectedAvatar;
                    if (AppHelper.validateAvatar(registerDeviceActivity, avatar)) {
                        AppHelper.hideKeyboard(registerDeviceActivity);
                        // The role is read from the adult radio at click time: adult checked gives
                        // ADULT, anything else gives CHILD.
                        DeviceRole role = registerDeviceActivity.adultRadioButton.isChecked() ? DeviceRole.ADULT : DeviceRole.CHILD;
                        // Loading is switched on before the service starts; the activity's onEvent
                        // handlers switch it off on both success and failure.
                        registerDeviceActivity.setLoadingWithCancel(true, null);
                        registerDeviceActivity.analyticsTracker.logEventOrPageView("RegisterDeviceBtn", false);
                        RegisterJobIntentService.startRegistration(registerDeviceActivity, name, null, avatar, role);
                    }
                }
            }
        });
        foundView = Utils.findRequiredView(view, ResourceIds2.view_alias_edit_text, "field 'nameEditText' and method 'checkChanges'");
        registerDeviceActivity.nameEditText = Utils.castView(foundView, ResourceIds2.view_alias_edit_text, "field 'nameEditText'", EditText.class);
        this.nameEditTextView = foundView;
        this.nameEditTextTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                u.a.a.d.a("checkChanges", new Object[0]);
                // Whitespace counts as empty: "  " trims to "" and disables continue, while " x "
                // enables it.
                boolean z = !TextUtils.isEmpty(registerDeviceActivity.nameEditText.getText().toString().trim());
                registerDeviceActivity.continueButton.setEnabled(z);
            }
        };
        ((TextView) foundView).addTextChangedListener(this.nameEditTextTextWatcher);
        // These views get fields only and no listeners, so unbind simply nulls them.
        registerDeviceActivity.transparentShapeImageView = Utils.findRequiredViewAsType(view, ResourceIds2.transparent_shape_view, "field 'transparentShapeImageView'", ImageView.class);
        registerDeviceActivity.avatarCircularImageView = Utils.findRequiredViewAsType(view, ResourceIds2.avatar_image_view, "field 'avatarCircularImageView'", CircularImageView.class);
        registerDeviceActivity.profileTypeTextView = Utils.findRequiredViewAsType(view, ResourceIds2.profile_type_text_view, "field 'profileTypeTextView'", TextView.class);
        registerDeviceActivity.adultRadioImageView = Utils.findRequiredViewAsType(view, ResourceIds2.circle_image_view_adult, "field 'adultRadioImageView'", ImageView.class);
        registerDeviceActivity.childRadioImageView = Utils.findRequiredViewAsType(view, ResourceIds2.circle_image_view_child, "field 'childRadioImageView'", ImageView.class);
        registerDeviceActivity.adultRadioButton = Utils.findRequiredViewAsType(view, ResourceIds2.radio_adult, "field 'adultRadioButton'", RadioButton.class);
        foundView = Utils.findRequiredView(view, ResourceIds2.radio_child, "field 'childRadioButton' and method 'onChildButtonCheckedChanged'");
        registerDeviceActivity.childRadioButton = Utils.castView(foundView, ResourceIds2.radio_child, "field 'childRadioButton'", RadioButton.class);
        this.childRadioButtonView = foundView;
        ((CompoundButton) foundView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                // Choosing the child role needs a confirmation first
                if (z) {
                    // Request code 654 is the one onActivityResult checks for the EXTRA_CONFIRMED
                    // flag. Unchecking child starts nothing.
                    registerDeviceActivity.startActivityForResult(new Intent(registerDeviceActivity, ConfirmChildActivity.class), 654);
                }
            }
        });
    }

    @Override
    public void unbind() {
        RegisterDeviceActivity registerDeviceActivity = this.target;
        if (registerDeviceActivity != null) {
            this.target = null;
            registerDeviceActivity.continueButton = null;
            registerDeviceActivity.nameEditText = null;
            registerDeviceActivity.transparentShapeImageView = null;
            registerDeviceActivity.avatarCircularImageView = null;
            registerDeviceActivity.profileTypeTextView = null;
            registerDeviceActivity.adultRadioImageView = null;
            registerDeviceActivity.childRadioImageView = null;
            registerDeviceActivity.adultRadioButton = null;
            registerDeviceActivity.childRadioButton = null;
            // Listeners are detached through the stored views, since the matching activity fields
            // were nulled just above.
            this.continueButtonView.setOnClickListener(null);
            this.continueButtonView = null;
            ((TextView) this.nameEditTextView).removeTextChangedListener(this.nameEditTextTextWatcher);
            this.nameEditTextTextWatcher = null;
            this.nameEditTextView = null;
            ((CompoundButton) this.childRadioButtonView).setOnCheckedChangeListener(null);
            this.childRadioButtonView = null;
            return;
        }
        // A second unbind ends up here because target is already null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
