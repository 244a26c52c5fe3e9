/*
 * Signs the user in with an email or phone number and a password; each method reads the username
 * type from configuration when it runs. onCreate looks up the views by hand, and a shared text
 * watcher plus the terms checkbox keep the login button enabled only when terms are accepted and
 * both fields are non-empty. A click validates the input, formats phone numbers as E.164, shows
 * loading and starts a background sign-in service. Results come back as EventBus events on the
 * main thread, received only between onStart and onStop. Depending on the event, the activity
 * opens the main screen, shows an upgrade or error dialog, or checks device status.
 */
package com.dallenia.safepath.family.core.activities.auth;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.google.i18n.phonenumbers.Phonenumber;
import com.dallenia.safepath.family.core.data.model.PricePlanUpgradeFeature;
import com.dallenia.safepath.family.core.data.model.UsernameType;
import com.dallenia.safepath.family.core.jobintentservices.authentication.AuthJobIntentService;

import io.reactivex.disposables.CompositeDisposable;

import lib.family.client.android.app.R;
import app.access.PermissionChecker;
import ui.devicestatus.DeviceStatusActivity;
import ui.devicestatus.ErrorLogger;
import app.analytics.AnalyticsManager;
import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.family.repository.LegalDocumentRepository;
import app.model.CredentialsHolder;
import app.model.ServiceException;
import app.model.UserAccount;
import app.network.error.ErrorKind;
import app.di.factory.AppHelper;
import app.util.ContactInfo;
import app.util.SchedulerProvider;
import app.family.ui.history.PhoneNumberView;
import app.family.ui.history.ToolbarBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.logging.core.Logger;

/*
 * Login screen for email or phone number and password.
 */
public class LoginActivity extends DeviceStatusActivity {
	// helper.
	public PhoneNumberView phoneHelper;
	// settings.
	public AppConfiguration usernameSettings;
	// services.
	public SchedulerProvider authService;
	/**
	 * Passed to loadProfile to fetch the profile used for prefilling.
	 */
	public PermissionChecker sessionManager;
	public LegalDocumentRepository termsHelper;
	/**
	 * Given to handleDeviceStatus when a UserAccount event arrives.
	 */
	public DeviceRepository loginRepository;
	public AnalyticsManager analytics;
	// state.
	public CompositeDisposable disposables = new CompositeDisposable();

	public EditText emailEditText;
	public View emailContainer;
	public View phoneContainer;
	public EditText passwordEditText;
	public Button loginButton;
	public CheckBox termsCheckBox;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Injection precedes super.onCreate so injected fields are set during base class setup.
		getComponent().inject(this);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login);
		
		analytics.logEventOrPageView("SignInPgView", true);
		
		AppHelper.setFormattedText(this, (TextView) findViewById(R.id.login_terms_policy), 
			R.string.legal_checkbox_description, termsHelper);
		
		passwordEditText = findViewById(R.id.login_password_edit_text);
		emailEditText = findViewById(R.id.login_user_email_edit_text);
		emailContainer = findViewById(R.id.login_user_email_container);
		phoneContainer = findViewById(R.id.login_user_phone_number_container);
		phoneHelper = new PhoneNumberView(this, false, usernameSettings);
		phoneHelper.bindViews(findViewById(R.id.login_user_phone_number_container));
		loginButton = findViewById(R.id.login_button);
		loginButton.setOnClickListener(view -> {
			analytics.logEventOrPageView("CreateAccountBtn", false);
			AppHelper.hideKeyboardForActivity(LoginActivity.this);

			String username;
			// The username type is read on each click rather than cached.
			if (usernameSettings.getUsernameType() == UsernameType.PHONE_NUMBER) {
				try {
					Phonenumber.PhoneNumber parsedNumber = phoneHelper.parsePhoneNumber();
					username = PhoneNumberUtil.getInstance().format(parsedNumber, PhoneNumberFormat.E164);
				} catch (NumberParseException ignored) {
					Logger.error(ignored);
					// If parsing fails, username becomes null; the phone check below validates the
					// helper's own input.
					username = null;
				}
			} else {
				username = emailEditText.getText().toString();
			}
			final String password = passwordEditText.getText().toString();
			// validate entered username.
			boolean isValid = false;
			if (usernameSettings.getUsernameType() == UsernameType.PHONE_NUMBER) {
				isValid = AppHelper.validatePhoneNumber(LoginActivity.this, phoneHelper);
			} else {
				isValid = AppHelper.validateEmail(LoginActivity.this, username);
			}
			// Only valid input starts sign-in; the outcome arrives later through the EventBus
			// handlers.
			if (isValid) {
				// show loading and start sign-in.
				setLoadingWithCancel(true, null);
				AuthJobIntentService.startUsernamePasswordSignIn(this, username, password);
			}
		});

		termsCheckBox = findViewById(R.id.login_terms_policy_check_box);
		// Toggling the checkbox re-evaluates the button, just as text edits do.
		termsCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateLoginButton());

		((TextView) findViewById(R.id.login_forgot_password_button)).setOnClickListener(view -> {
			analytics.logEventOrPageView("ForgotPasswordBtn", false);
			startActivity(R.string.ForgotPasswordActivity);
		});
		
		TextWatcher textWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void afterTextChanged(Editable s) { updateLoginButton(); }
		};
		// One watcher is shared by all three fields, including the phone field in email mode.
		emailEditText.addTextChangedListener(textWatcher);
		passwordEditText.addTextChangedListener(textWatcher);
		phoneHelper.phoneNumberEditText.addTextChangedListener(textWatcher);

		// Sets the initial button state from the current inputs and checkbox.
		updateLoginButton();
		handleErrorIntent();

		// The loaded profile prefills the username; load errors go only to ErrorLogger.
		disposables.add(AppHelper.loadProfile(this, authService, sessionManager).subscribe(this::applyAccountInfo, ErrorLogger.INSTANCE));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		disposables.dispose();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(UserAccount userAccount) {
		handleDeviceStatus(loginRepository);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Registered only while started, so events posted while the activity is stopped do not
		// reach these handlers.
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void initViews() {
		ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(this);
		toolbarBuilder.iconResId = R.drawable.ic_logo_toolbar;
		toolbarBuilder.homeUpEnabled = true;
		toolbarBuilder.finishOnUp = true;
		toolbarBuilder.apply();
	}

	public void updateLoginButton() {
		// enable button when terms are accepted and username and password are filled in.
		String username = null;
		if (usernameSettings.getUsernameType() == UsernameType.PHONE_NUMBER) {
			username = phoneHelper.getPhoneNumber();
		} else {
			username = emailEditText.getText().toString();
		}
		String password = passwordEditText.getText().toString();
		// Any one of an unchecked box, an empty username or an empty password disables the button.
		if (!termsCheckBox.isChecked() || username.isEmpty() || password.isEmpty()) {
			loginButton.setEnabled(false);
		} else {
			loginButton.setEnabled(true);
		}
	}
	
	public final void applyAccountInfo(ContactInfo contactInfo) {
		// Hides the container that does not match the mode; in phone mode nothing is prefilled
		// from the contact info.
		if (usernameSettings.getUsernameType() == UsernameType.PHONE_NUMBER) {
			emailContainer.setVisibility(View.GONE);
		} else {
			phoneContainer.setVisibility(View.GONE);

			String displayName = contactInfo.getFirstEmail();
			if (displayName != null) {
				emailEditText.setText(displayName);
			}
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ServiceException event) {
		// Statuses other than DEVICE_REGISTERED are ignored.
		if  ("DEVICE_REGISTERED".equals(event.status)) {
			setLoadingWithCancel(false, null);
			onDeviceRegistered();
			// Finishing after opening the main screen removes the login screen from the back
			// stack.
			finish();
		}
	}

	/** The device is registered: the signed-in user goes on to the main screen. */
	public void onDeviceRegistered() {
		openMainScreen();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(CredentialsHolder holder) {
		// Other holder names are ignored; for these two, the holder's ErrorKind decides which
		// dialog appears.
		if ("LOGGED_IN".equals(holder.name) || "DEVICE_REGISTERED".equals(holder.name)) {
			setLoadingWithCancel(false, null);
			ErrorKind errorKind = holder.credentials;
			// A plan that does not allow another device gets the upgrade dialog for device
			// registration; any other kind gets the generic error dialog.
			if (errorKind == ErrorKind.SUBSCRIPTION_FEATURE_NOT_ALLOWED) {
				AppHelper.showPricePlanUpgradeDialog(
					LoginActivity.this, R.string.upgrade_price_plan_popup_title,
					R.string.error_device_limit_reached, PricePlanUpgradeFeature.REGISTER_DEVICE, null);
			} else {
				showErrorDialog(errorKind);
			}
		}
	}
}
