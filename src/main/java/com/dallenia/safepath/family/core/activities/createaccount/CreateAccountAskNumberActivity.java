/*
 * Asks for a phone number and requests a confirmation code for it. The continue button is enabled
 * while the field has non-blank text; a click validates the number through PhoneNumberView, sends
 * sendConfirmationCode with a ResetRequest listener, and shows loading. ResetRequest reports back
 * through onSuccess, onDuplicateNumber, onPreconditionFailed or onError. On success the parsed
 * number is passed to the confirmation screen, and Back asks before closing.
 */
package com.dallenia.safepath.family.core.activities.createaccount;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.Phonenumber;

import app.resources2.DrawableResources;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIds3;
import app.di.factory.AppHelper;
import app.api.AccountApi;
import app.family.repository.AppConfiguration;
import app.net.account.ResetRequest;
import api.ApiClient;
import app.network.error.ErrorKind;
import app.setup.BaseActivity;
import app.family.ui.history.PhoneNumberView;
import app.family.ui.history.ToolbarBuilder;
import ext.dialog.core.SimpleDialog;
import logs.util.core.Logger2;

public class CreateAccountAskNumberActivity extends BaseActivity
    implements ResetRequest.Listener {
  public EditText phoneNumberEditText;
  public Button continueButton;

  public AppConfiguration accountSettings;
  public PhoneNumberView phoneNumberInput;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Injection runs first because PhoneNumberView is constructed below with the injected
    // accountSettings.
    getComponent().inject(this);
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.activity_register_user_ask_number);

    phoneNumberEditText =
        findViewById(ResourceIds2.view_phone_number_phone_number_edit_text);
    continueButton = findViewById(ResourceIds2.register_user_ask_number_continue_button);
    // The handler reads phoneNumberInput only when the button is clicked, and by then the field
    // has been assigned a few lines below.
    continueButton.setOnClickListener(v -> {
      if (AppHelper.validatePhoneNumber(this, phoneNumberInput)) {
        ResetRequest request = new ResetRequest(this, this);
        ApiClient.createDefault().createService(AccountApi.class)
            .sendConfirmationCode()
            .enqueue(request);
        setLoadingWithCancel(true, null);
      }
    });

    // The button state is re-evaluated after each edit, once the text has been changed.
    phoneNumberEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {}

      @Override
      public void afterTextChanged(Editable s) {
        updateContinueButton();
      }
    });

    // The phone views are bound after the listeners are attached; updateContinueButton is then
    // called explicitly so the button's state is right even if no text change fires.
    phoneNumberInput = new PhoneNumberView(this, false, accountSettings);
    phoneNumberInput.bindViews(findViewById(ResourceIds2.register_user_ask_number_phone_number_container));
    phoneNumberInput.autoDetectNumber();
    updateContinueButton();
  }

  @Override
  public void initViews() {
    ToolbarBuilder toolbar = ToolbarBuilder.from(this);
    toolbar.logo = DrawableResources.ic_logo_toolbar;
    toolbar.apply();
  }

  /**
   * The text is trimmed, so a field holding only spaces keeps the button disabled.
   */
  public void updateContinueButton() {
    String phone = phoneNumberEditText.getText().toString().trim();
    if (phone.length() > 0) {
      continueButton.setEnabled(true);
    } else {
      continueButton.setEnabled(false);
    }
  }

  @Override
  public void onError(ErrorKind error) {
    showProgress(false);

    handleError(error);
  }

  @Override
  public void onConflict() {
    setLoadingWithCancel(false, null);
    SimpleDialog.Builder builder = new SimpleDialog.Builder(this);
    builder.setMessageKey(ResourceIds3.register_ask_number_error_duplicate_number);
    builder.setPositiveButtonKey(ResourceIds3.ok);
    builder.show();
  }

  @Override
  public void onPreconditionFailed() {
    setLoadingWithCancel(false, null);
    SimpleDialog.Builder builder = new SimpleDialog.Builder(this);
    builder.setMessageKey(ResourceIds3.register_ask_number_error_invalid_number);
    builder.setPositiveButtonKey(ResourceIds3.ok);
    builder.show();
  }

  @Override
  public void onBackPressed() {
    // Back does not finish the activity directly; it finishes only through the dialog's button
    // callback.
    SimpleDialog.Builder builder = new SimpleDialog.Builder(this);
    builder.setMessageKey(ResourceIds3.register_ask_number_confirm_close);
    builder.setPositiveButtonKey(ResourceIds3.ok);
    builder.setNegativeButtonKey(ResourceIds3.cancel);
    builder.buttonCallback = (dialog, which) -> finish();
    builder.show();
  }

  /**
   * The number is parsed again to pass it under EXTRA_PHONE_NUMBER as a serializable value; if
   * parsing fails the warning is only logged and the screen stays open. The activity is not
   * finished, so Back from the confirmation screen returns here.
   */
  @Override
  public void onSuccess() {
    setLoadingWithCancel(false, null);
    Phonenumber.PhoneNumber number = null;
    try {
      number = phoneNumberInput.parsePhoneNumber();
      Bundle args = new Bundle();
      args.putSerializable("EXTRA_PHONE_NUMBER", number);
      startActivityWithFlags(ResourceIds3.CreateAccountConfirmNumberActivity, args, -1);
    } catch (NumberParseException e) {
      Logger2.logWarning(e);
    }
  }
}
