/*
 * Connects the sign-up form's views to CreateAccountActivity. The constructor looks up each
 * required view, casts it to the field's type and attaches a listener; unbind reverses each step.
 * Every text watcher and the checkbox listener call updateRegisterButton, so the button's state
 * follows the input. The register click validates the input, builds an Account and sends the
 * create-account call with a RegistrationRequest, which reports back to the activity as its
 * listener. Views and listeners are kept in fields only so that unbind can detach exactly what was
 * attached.
 */
package com.dallenia.safepath.family.core.activities.createaccount;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.data.model.UsernameType;

import app.resources2.ResourceIds2;
import app.resources2.ResourceIds3;
import app.di.factory.AppHelper;
import app.api.AccountApi;
import app.net.account.RegistrationRequest;
import api.ApiClient;
import ext.dialog.core.SimpleDialog;
import ext.outline.support.generated.ExceptionMessages;
import logs.util.core.Logger2;

public class CreateAccountActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value is how unbind detects that it has
   * already run.
   */
  public CreateAccountActivity target;

  public View emailEditTextView;
  public TextWatcher emailTextWatcher;
  public View familyNameEditTextView;
  public TextWatcher familyNameTextWatcher;
  public View passwordEditTextView;
  public TextWatcher passwordTextWatcher;
  public View legalCheckboxView;
  public View registerButtonView;
  public View phoneNumberEditTextView;
  public TextWatcher phoneNumberTextWatcher;

  public CreateAccountActivity_ViewBinding(CreateAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field if the id is missing from the
    // layout, so a layout without one of these views cannot bind silently.
    view = Utils.findRequiredView(source, ResourceIds2.register_user_email_edit_text, "field 'emailEditText' and method 'onTextChanged'");
    target.emailEditText = Utils.castView(view, ResourceIds2.register_user_email_edit_text, "field 'emailEditText'", EditText.class);
    emailEditTextView = view;
    // Only onTextChanged reacts; the before and after callbacks are required by the interface but
    // do nothing.
    emailTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.updateRegisterButton();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(emailTextWatcher);
    view = Utils.findRequiredView(source, ResourceIds2.register_user_name_edit_text, "field 'familyNameEditText' and method 'onTextChanged'");
    target.familyNameEditText = Utils.castView(view, ResourceIds2.register_user_name_edit_text, "field 'familyNameEditText'", EditText.class);
    familyNameEditTextView = view;
    familyNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.updateRegisterButton();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(familyNameTextWatcher);
    view = Utils.findRequiredView(source, ResourceIds2.register_user_password_edit_text, "field 'passwordEditText' and method 'onTextChanged'");
    target.passwordEditText = Utils.castView(view, ResourceIds2.register_user_password_edit_text, "field 'passwordEditText'", EditText.class);
    passwordEditTextView = view;
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.updateRegisterButton();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    // The checkbox is one of the conditions for enabling the button, so each toggle re-evaluates
    // it.
    view = Utils.findRequiredView(source, ResourceIds2.register_user_terms_policy_check_box, "field 'legalCheckbox' and method 'termsAndPolicyChecked'");
    target.legalCheckbox = Utils.castView(view, ResourceIds2.register_user_terms_policy_check_box, "field 'legalCheckbox'", CheckBox.class);
    legalCheckboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.updateRegisterButton();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds2.register_user_continue_button, "field 'registerButton' and method 'registerButtonClicked'");
    target.registerButton = Utils.castView(view, ResourceIds2.register_user_continue_button, "field 'registerButton'", Button.class);
    registerButtonView = view;
    // The debouncing listener collapses rapid repeated taps into one, which helps keep a double
    // tap from sending the registration twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        CreateAccountActivity activity = target;
        AppHelper.hideKeyboardForActivity(activity);
        String username;
        // In phone-number mode the typed number is parsed and formatted as E.164; a US number
        // entered as (555) 123-4567 becomes +15551234567. If parsing fails the warning is logged,
        // username becomes null, and the validation below still decides what happens.
        if (activity.accountSettings.getUsernameType() == UsernameType.PHONE_NUMBER) {
          try {
            Phonenumber.PhoneNumber number = activity.phoneNumberInput.parsePhoneNumber();
            username = PhoneNumberUtil.getInstance().format(number,
                PhoneNumberUtil.PhoneNumberFormat.E164);
          } catch (NumberParseException e) {
            Logger2.logWarning(e);
            username = null;
          }
        } else {
          username = ExceptionMessages.getText(activity.emailEditText);
        }
        String password = ExceptionMessages.getText(activity.passwordEditText);

        // In phone-number mode the validation reads the phone view itself rather than the
        // formatted username string.
        boolean valid;
        if (activity.accountSettings.getUsernameType() == UsernameType.PHONE_NUMBER) {
          valid = AppHelper.validatePhoneNumber(activity, activity.phoneNumberInput);
        } else {
          valid = AppHelper.validateEmail(activity, username);
        }
        if (valid) {
          // The minimum length applies only when registration passwords are on. For example, with
          // a minimum of 8, a 6-character password shows the dialog with 8 as its argument and
          // sends no request.
          if (activity.accountSettings.isRegistrationPasswordEnabled()
              && password.length() < activity.accountSettings.getPasswordMinimumLength()) {
            SimpleDialog.Builder builder = new SimpleDialog.Builder(activity);
            builder.setMessageKey(ResourceIds3.register_user_short_password,
                new Object[]{activity.accountSettings.getPasswordMinimumLength()});
            builder.setPositiveButtonKey(ResourceIds3.ok);
            builder.show();
          } else {
            // The family name is trimmed before it is sent, while the button check looks only at
            // the untrimmed text.
            String nameString = activity.familyNameEditText.getText().toString().trim();
            // Loading is shown before the request is built; the activity's listener callbacks are
            // what clear it.
            activity.setLoadingWithCancel(true, null);
            Account account = new Account();
            account.setName(nameString);
            account.setPassword(password);
            account.setUsername(username);
            // The number is parsed again to store its structured form on the account; if that
            // parse fails the error is logged and the click returns without sending anything.
            if (activity.accountSettings.getUsernameType() == UsernameType.PHONE_NUMBER) {
              try {
                account.setPhoneNumber(activity.phoneNumberInput.parsePhoneNumber());
              } catch (NumberParseException e) {
                Logger2.logError(e);
                return;
              }
            } else {
              account.setEmail(username);
            }
            // The activity serves as both the context and the listener; enqueue runs the call
            // asynchronously and hands the outcome to registrationRequest, which reports through
            // the Listener methods that the activity implements.
            RegistrationRequest registrationRequest = new RegistrationRequest(activity, account, activity);
            ApiClient.createDefault().createService(AccountApi.class)
                .createAccount(registrationRequest.account)
                .enqueue(registrationRequest);
          }
        }
      }
    });
    target.passwordView = Utils.findRequiredView(source, ResourceIds2.register_user_password_container, "field 'passwordView'");
    target.emailView = Utils.findRequiredView(source, ResourceIds2.register_user_email_container, "field 'emailView'");
    target.phoneNumberView = Utils.findRequiredView(source, ResourceIds2.register_user_phone_number_container, "field 'phoneNumberView'");
    // This edit text belongs to the phone number container; it gets only a watcher, so typing a
    // number re-evaluates the button in phone-number mode.
    view = Utils.findRequiredView(source, ResourceIds2.view_phone_number_phone_number_edit_text, "method 'onTextChanged'");
    phoneNumberEditTextView = view;
    phoneNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.updateRegisterButton();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneNumberTextWatcher);
  }

  /**
   * A second call throws. Each listener is removed from the same view it was added to, and every
   * reference is nulled so that the activity and its views are not kept alive through this object.
   */
  @Override
  public void unbind() {
    CreateAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEditText = null;
    target.familyNameEditText = null;
    target.passwordEditText = null;
    target.legalCheckbox = null;
    target.registerButton = null;
    target.passwordView = null;
    target.emailView = null;
    target.phoneNumberView = null;

    ((TextView) emailEditTextView).removeTextChangedListener(emailTextWatcher);
    emailTextWatcher = null;
    emailEditTextView = null;
    ((TextView) familyNameEditTextView).removeTextChangedListener(familyNameTextWatcher);
    familyNameTextWatcher = null;
    familyNameEditTextView = null;
    ((TextView) passwordEditTextView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordEditTextView = null;
    ((CompoundButton) legalCheckboxView).setOnCheckedChangeListener(null);
    legalCheckboxView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    ((TextView) phoneNumberEditTextView).removeTextChangedListener(phoneNumberTextWatcher);
    phoneNumberTextWatcher = null;
    phoneNumberEditTextView = null;
  }
}
