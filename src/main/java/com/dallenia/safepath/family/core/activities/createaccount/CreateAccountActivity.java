/*
 * Runs the sign-up form. It binds the form fields, prefills them from a profile that loads
 * asynchronously, and keeps the register button enabled only while every required input is
 * present. CreateAccountActivity_ViewBinding attaches the watchers and the click handler: every
 * edit calls updateRegisterButton, and the click sends the registration request. The server's
 * answer comes back through the RegistrationRequest.Listener callbacks here. On success the new
 * account id is saved and refreshed, and control moves either to number confirmation or to device
 * registration, depending on the configuration. All subscriptions share the disposables container,
 * which onDestroy clears.
 */
package com.dallenia.safepath.family.core.activities.createaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallenia.safepath.family.core.activities.RegisterDeviceActivity;
import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.data.model.UsernameType;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIds3;
import app.access.PermissionChecker;
import app.analytics.AnalyticsManager;
import app.di.factory.AppHelper;
import app.family.repository.AccountRepository;
import app.family.repository.AppConfiguration;
import app.family.repository.LegalDocumentRepository;
import app.logging2.ThrowableLogConsumer;
import app.net.account.RegistrationRequest;
import app.network.error.ErrorKind;
import app.setup.BaseActivity;
import app.family.ui.history.PhoneNumberView;
import app.family.ui.history.ToolbarBuilder;
import app.util.ContactInfo;
import app.util.SchedulerProvider;
import ext.dialog.core.SimpleDialog;
import ext.outline.support.generated.ExceptionMessages;
import io.reactivex.disposables.CompositeDisposable;
import logs.util.core.Logger2;

public class CreateAccountActivity extends BaseActivity
    implements RegistrationRequest.Listener {

  @BindView(ResourceIds2.register_user_email_edit_text) public EditText emailEditText;
  @BindView(ResourceIds2.register_user_name_edit_text) public EditText familyNameEditText;
  @BindView(ResourceIds2.register_user_password_edit_text) public EditText passwordEditText;
  @BindView(ResourceIds2.register_user_terms_policy_check_box) public CheckBox legalCheckbox;
  @BindView(ResourceIds2.register_user_continue_button) public Button registerButton;
  @BindView(ResourceIds2.register_user_password_container) public View passwordView;
  @BindView(ResourceIds2.register_user_email_container) public View emailView;
  @BindView(ResourceIds2.register_user_phone_number_container) public View phoneNumberView;

  /**
   * These fields are assigned by the component injection at the start of onCreate and stay null
   * until then, so nothing that reads them may run earlier.
   */
  public PermissionChecker accountRepository;
  public AccountRepository accountService;
  public SchedulerProvider schedulerProvider;
  public AppConfiguration accountSettings;
  public LegalDocumentRepository legalLinkHelper;
  public AnalyticsManager analytics;

  /**
   * Holds the profile-load and account-save subscriptions so that onDestroy can drop them together
   * and their callbacks no longer reach a destroyed activity.
   */
  public CompositeDisposable disposables = new CompositeDisposable();
  public PhoneNumberView phoneNumberInput;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Injection comes before everything else here because analytics, legalLinkHelper and
    // accountSettings are read a few lines below.
    getComponent().inject(this);

    super.onCreate(savedInstanceState);

    setContentView(LayoutIds.activity_register_user);
    // Binding assigns every @BindView field and attaches the text watchers, checkbox listener and
    // click handler; every view field read below is null until this line runs.
    ButterKnife.bind(this);

    analytics.logEventOrPageView("SignUpPgView", true);

    AppHelper.setFormattedText(this,
        (TextView) findViewById(ResourceIds2.register_user_terms_policy),
        ResourceIds3.legal_checkbox_description,
        legalLinkHelper);

    // The phone input must exist before updateRegisterButton runs, because in phone-number mode
    // that method reads phoneNumberInput.
    phoneNumberInput = new PhoneNumberView(this, false, accountSettings);
    phoneNumberInput.bindViews(findViewById(ResourceIds2.register_user_phone_number_container));

    // Sets the button's starting state before any watcher has fired.
    updateRegisterButton();

    // The prefill arrives asynchronously; if the profile load fails the error is only logged and
    // the form keeps whatever the user typed.
    disposables.add(AppHelper.loadProfile(this, schedulerProvider, accountRepository)
        .subscribe(
            this::applyPrefill,
            ThrowableLogConsumer.INSTANCE));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    disposables.clear();
  }

  @Override
  public void initViews() {
    ToolbarBuilder toolbar = ToolbarBuilder.from(this);
    toolbar.setTitle(ResourceIds3.register_user_toolbar_title);
    toolbar.homeUpEnabled = true;
    toolbar.finishOnUp = true;
    toolbar.apply();
  }

  /**
   * Adapts the form to the configuration and fills it from the profile: it hides the password
   * container when registration passwords are off, and shows only the username input that matches
   * the configured username type.
   */
  public final void applyPrefill(ContactInfo contactInfo) {
    if (!accountSettings.isRegistrationPasswordEnabled()) {
      passwordView.setVisibility(View.GONE);
    }

    if (accountSettings.getUsernameType() == UsernameType.PHONE_NUMBER) {
      emailView.setVisibility(View.GONE);
      phoneNumberInput.autoDetectNumber();
    } else {
      phoneNumberView.setVisibility(View.GONE);

      // The profile's first email goes into the email field only when it is non-null; otherwise the field
      // keeps its current text.
      String prefillEmail = contactInfo.getFirstEmail();
      if (prefillEmail != null) {
        emailEditText.setText(prefillEmail);
      }
    }

    String firstName = contactInfo.firstName;
    if (firstName != null) {
      // prefill the family name field with the last word of the name, or the whole name if that
      // word is empty
      String lastFirstName = firstName.substring(firstName.lastIndexOf(' ') + 1);
      // For example, "Ann Doe" yields "Doe"; "Doe " has an empty last word, so the whole "Doe " is
      // kept; a name with no space gives lastIndexOf of -1, so substring(0) returns the whole
      // name.
      if (lastFirstName.length() > 0) {
        firstName = lastFirstName;
      }

      // The chosen word is passed as the format argument of the family-name string resource, and
      // the result replaces the field's text.
      String familyName = getString(ResourceIds3.register_user_family_name, firstName);

      familyNameEditText.setText(familyName);
    }
  }

  /**
   * Called from every text watcher and the checkbox listener in the binding, so the button always
   * reflects the current input. The username comes from the phone view or the email field,
   * depending on the configured type.
   */
  public void updateRegisterButton() {
    String username;
    if (accountSettings.getUsernameType() == UsernameType.PHONE_NUMBER) {
      username = phoneNumberInput.getPhoneNumber();
    } else {
      username = ExceptionMessages.getText(emailEditText);
    }
    String familyName = ExceptionMessages.getText(familyNameEditText);
    String password = ExceptionMessages.getText(passwordEditText);
    // The password counts only when registration passwords are enabled. For example, with
    // passwords off, a filled name, a username and a checked box enable the button even though the
    // password is empty.
    if (familyName.isEmpty()
        || username.isEmpty()
        || (password.isEmpty() && accountSettings.isRegistrationPasswordEnabled())
        || !legalCheckbox.isChecked()) {
      registerButton.setEnabled(false);
    } else {
      registerButton.setEnabled(true);
    }
  }

  /**
   * Clears the loading state first so that the invalid-number dialog is not hidden behind the
   * spinner.
   */
  @Override
  public void onPreconditionFailed() {
    setLoadingWithCancel(false, null);
    SimpleDialog.Builder builder = new SimpleDialog.Builder(this);
    builder.setMessageKey(ResourceIds3.register_user_error_invalid_number);
    builder.setPositiveButtonKey(ResourceIds3.ok);
    builder.show();
  }

  @Override
  public void onConflict() {
    setLoadingWithCancel(false, null);
    SimpleDialog.Builder builder = new SimpleDialog.Builder(this);
    builder.setMessageKey(ResourceIds3.register_user_error_conflict);
    builder.setPositiveButtonKey(ResourceIds3.ok);
    builder.show();
  }

  /**
   * Records the failure in analytics, then hides progress and passes the error kind to the shared
   * base handling.
   */
  @Override
  public void onError(ErrorKind error) {
    analytics.logEvent("SignUpError");
    showProgress(false);
    handleError(error);
  }

  /**
   * Only the id is copied into the account that gets stored; accountId must parse as a decimal
   * long, and otherwise Long.parseLong throws before anything is subscribed.
   */
  @Override
  public void onRegistered(Account account, String verifiedEmail, String verifiedIccid,
      String accountId) {
    analytics.logEventOrPageView("SignUpSuccess", false);
    Account accountToCreate = new Account();
    accountToCreate.setId(Long.parseLong(accountId));

    // andThen makes the refresh start only after the save completes; the work runs on the
    // computation scheduler and the result is delivered on the main thread because the handlers
    // touch views and start activities.
    disposables.add(
        accountService.saveAccount(accountToCreate)
            .andThen(accountService.refreshAccount())
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.mainThread())
            .subscribe(
                () -> {
                  setLoadingWithCancel(false, null);
                  String validationType = account.getUsername();
                  setLoadingWithCancel(false, null);
                  // The confirmation screen is used only when number validation is enabled and
                  // usernames are phone numbers; the account's username is passed to it under
                  // EXTRA_USERNAME.
                  if (accountSettings.isPhoneNumberValidationEnabled()
                      && accountSettings.getUsernameType() == UsernameType.PHONE_NUMBER) {
                    Bundle args = ExceptionMessages.createBundle("EXTRA_USERNAME",
                        validationType);
                    startActivityWithFlags(ResourceIds3.CreateAccountConfirmNumberActivity, args, -1);
                    finish();
                  } else {
                    // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from
                    // device registration cannot return to the sign-up form.
                    launchActivity(RegisterDeviceActivity.class,
                        null, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, -1);
                    finish();
                  }
                },
                (Throwable t) -> {
                  // On failure the loading state is cleared and the error logged; the user stays
                  // on the form and can submit again.
                  setLoadingWithCancel(false, null);
                  Logger2.logError(t);
                }));
  }
}
