/*
 * Confirms a phone number with a code sent by text message. Opening the screen immediately
 * requests a code; the continue button sends the typed code through confirmMsisdnCode with a
 * MsisdnCodeRequest, and the resend button requests a new code. The activity listens to both
 * request types. onSuccess means a code was sent and shows a toast; onCode means the code was
 * accepted and moves on to device registration with a cleared task. The remaining callbacks clear
 * the loading state and show an error dialog.
 */
package com.dallenia.safepath.family.core.activities.createaccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dallenia.safepath.family.core.activities.RegisterDeviceActivity;

import app.resources2.DrawableResources;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIds3;
import app.api.AccountApi;
import app.net.account.MsisdnCodeRequest;
import app.net.account.ResetRequest;
import api.ApiClient;
import app.network.error.ErrorKind;
import app.setup.BaseActivity;
import app.family.ui.history.ToolbarBuilder;
import ext.dialog.core.SimpleDialog;
import ext.outline.support.generated.ExceptionMessages;

public class CreateAccountConfirmNumberActivity extends BaseActivity
    implements MsisdnCodeRequest.Listener, ResetRequest.Listener {
  public EditText codeEditText;
  public Button continueButton;
  public Button resendButton;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.activity_register_user_confirm_number);

    codeEditText =
        findViewById(ResourceIds2.register_user_confirm_number_code_edit_text);
    continueButton =
        findViewById(ResourceIds2.register_user_confirm_number_continue_button);
    resendButton =
        findViewById(ResourceIds2.register_user_confirm_number_resend_button);
    continueButton.setOnClickListener(v -> {
      String code = ExceptionMessages.getText(codeEditText);

      // The request object supplies both the call's arguments and its callback, so the number and
      // code sent are whatever MsisdnCodeRequest derived from this activity and the typed code.
      MsisdnCodeRequest request = new MsisdnCodeRequest(this, code, this);
      ApiClient.createDefault().createService(AccountApi.class).
          confirmMsisdnCode(request.msisdn, request.codeObject)
          .enqueue(request);
      setLoadingWithCancel(true, null);
    });
    resendButton.setOnClickListener(v -> requestCode());

    codeEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {}

      @Override
      public void afterTextChanged(Editable s) {
        updateContinueButton();
      }
    });
    updateContinueButton();
    // Requesting at the end of onCreate on first creation only means a code is sent once
    // without user action, after the views and listeners are ready.
    if (savedInstanceState == null) {
      requestCode();
    }
  }

  @Override
  public void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
  }

  @Override
  public void initViews() {
    ToolbarBuilder toolbar = ToolbarBuilder.from(this);
    toolbar.logo = DrawableResources.ic_logo_toolbar;
    toolbar.homeUpEnabled = true;
    toolbar.apply();
  }

  /**
   * The code is trimmed, so whitespace alone keeps the continue button disabled.
   */
  public void updateContinueButton() {
    String code = codeEditText.getText().toString().trim();
    if (code.isEmpty()) {
      continueButton.setEnabled(false);
    } else {
      continueButton.setEnabled(true);
    }
  }

  /**
   * Used both for the automatic first request and for the resend button; loading is shown after
   * the call is queued, and ResetRequest's callbacks clear it.
   */
  public void requestCode() {
    ResetRequest request = new ResetRequest(this, this);
    ApiClient.createDefault().createService(AccountApi.class)
        .sendConfirmationCode()
        .enqueue(request);
    setLoadingWithCancel(true, null);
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
    builder.setMessageKey(ResourceIds3.register_confirm_number_error_duplicate_number);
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

  /**
   * Shows the invalid-code message.
   */
  @Override
  public void onForbidden() {
    setLoadingWithCancel(false, null);
    SimpleDialog.Builder builder = new SimpleDialog.Builder(this);
    builder.setMessageKey(ResourceIds3.register_confirm_number_error_invalid_confirmation_code);
    builder.setPositiveButtonKey(ResourceIds3.ok);
    builder.show();
  }

  /**
   * Fires for every successful code send, the first automatic one included, and reports it with a
   * long toast.
   */
  @Override
  public void onSuccess() {
    setLoadingWithCancel(false, null);
    Toast.makeText(this, ResourceIds3.register_confirm_number_resent_sms_success, Toast.LENGTH_LONG).show();
  }

  /**
   * NEW_TASK together with CLEAR_TASK removes the sign-up screens from the back stack before
   * device registration starts.
   */
  @Override
  public void onCode(String code) {
    setLoadingWithCancel(false, null);
    launchActivity(RegisterDeviceActivity.class, null,
        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, -1);
    finish();
  }
}
