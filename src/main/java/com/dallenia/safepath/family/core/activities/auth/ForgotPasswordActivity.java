/*
 * Lets the user request a password reset by email or by phone number; configuration decides which,
 * and every method branches on that mode. When signed in, onCreate reads the stored account
 * synchronously and prefills its contact. Otherwise it loads a profile asynchronously. Both paths
 * end in showInputFor, which shows the matching input and attaches the shared text watcher. The
 * watcher keeps the reset button enabled only while the input is non-empty. Submitting by button
 * or keyboard Done validates, formats phone numbers as E.164 and sends the request off the main
 * thread. Success shows a confirmation dialog, sets result 6 and finishes; failures go to
 * onResetError.
 */
package com.dallenia.safepath.family.core.activities.auth;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.google.i18n.phonenumbers.Phonenumber;
import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.data.model.UsernameType;

import io.reactivex.Observable;
import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;

import lib.family.client.android.app.R;
import app.access.LogoutHelper;
import app.access.PermissionChecker;
import app.setup.BaseActivity;
import ui.devicestatus.ErrorLogger;
import app.analytics.AnalyticsManager;
import app.family.repository.AccountRepository;
import app.family.repository.AppConfiguration;
import app.family.repository.AuthRepository;
import app.network.error.ErrorKind;
import app.di.factory.AppHelper;
import app.util.SchedulerProvider;
import app.family.ui.history.PhoneNumberView;
import app.family.ui.history.ToolbarBuilder;

import java.util.List;
import java.util.NoSuchElementException;

import util.logging.core.Logger;

/*
 * Lets the user request a password reset by email or phone number.
 */
public class ForgotPasswordActivity extends BaseActivity {
	// helper.
	public PhoneNumberView phoneHelper;
	// settings.
	public AppConfiguration usernameSettings;
	// services.
	public SchedulerProvider authService;
	/**
	 * Read once in onCreate, and only when the user is already signed in.
	 */
	public AccountRepository accountStore;
	public AuthRepository resetService;
	public PermissionChecker sessionManager;
	public AnalyticsManager analytics;
	// state.
	public boolean fromApp = false, usesPhoneNumber = false;
	/**
	 * defaultRegion is set only from a stored account phone and is the region used to parse
	 * prefilled numbers; otherwise it stays null.
	 */
	public String defaultRegion, prefilledContact;
	/**
	 * One watcher instance, attached by showInputFor only to the input that matches the username
	 * type.
	 */
	public TextWatcher textWatcher;
	public CompositeDisposable disposables = new CompositeDisposable();

	@BindView(R.id.forgot_password_user_email_edit_text)
	public EditText emailEditText;
	@BindView(R.id.forgot_password_button)
	public Button resetPasswordButton;
	@BindView(R.id.forgot_password_title)
	public TextView titleTextView;
	@BindView(R.id.forgot_password_user_email_container)
	public View emailView;
	@BindView(R.id.forgot_password_user_phone_number_container)
	public View phoneNumberView;

	// methods.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Injection precedes super.onCreate so injected fields are set during base class setup.
		getComponent().inject(this);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_forgot_password);
		ButterKnife.bind(this);
		
		// init helper.
		phoneHelper = new PhoneNumberView(this, false, usernameSettings);
		// Binds the phone helper to its own container so the helper can read and set the number.
		phoneHelper.bindViews(findViewById(R.id.forgot_password_user_phone_number_container));
		// Only afterTextChanged reacts: any edit re-evaluates the reset button.
		textWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void afterTextChanged(Editable s) { updateSubmitState(); }
		};

		// complete UI.
		emailEditText.setOnEditorActionListener((v, actionId, event) -> {
			// Done on the email keyboard submits like the button does; returning true consumes the
			// action, and any other action falls through to default handling.
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				resetPasswordButtonClicked();
				return true;
			}
			return false;
		});
		
		// complete init.
		fromApp = LogoutHelper.INSTANCE.isLoggedIn();
		// Must run before the prefill branch below, which reads usesPhoneNumber.
		refreshUsernameType();
		if (fromApp) { // get contact info from account store.
			try {
				// A blocking read of the first stored account on the main thread. Errors are
				// turned into an empty stream, so blockingFirst throws NoSuchElementException; the
				// catch below logs it and prefilledContact stays null.
				Account account = accountStore.get().onErrorResumeNext((Throwable error) -> Flowable.<Account>empty()).blockingFirst();
				if (usesPhoneNumber) {
					Phonenumber.PhoneNumber phone = account.getPhoneNumber();
					// Without a stored phone, both prefilledContact and defaultRegion remain null.
					if (phone != null) {
						PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
						prefilledContact = phoneUtil.format(phone, PhoneNumberFormat.E164);
						// The region of the stored number is later passed as the default region
						// when showInputFor parses the prefilled text.
						defaultRegion = phoneUtil.getRegionCodeForNumber(phone);
					}
				} else {
					prefilledContact = account.getEmail();
				}
			} catch (NoSuchElementException e) {
				Logger.warn(e);
			}
		}
		// Sets the initial button state from whatever the inputs hold now, before any watcher is
		// attached.
		updateSubmitState();
		
		// display email or phone number.
		if (fromApp) {
			// use the contact info of the signed-in account.
			showInputFor(prefilledContact);
		} else {
			// Not signed in: the profile loads asynchronously, its contact is chosen on success,
			// and load errors go only to ErrorLogger.
			disposables.add(AppHelper.loadProfile(this, authService, sessionManager).subscribe(profile -> {
				String displayedContact = null;
				if (usesPhoneNumber) {
					displayedContact = profile.phoneNumber;
					// In phone mode with no profile number, the first email is used if the list is
					// non-empty; with an empty list the value stays null.
					if (displayedContact == null) {
						List<String> emails = profile.emails;
						if (emails.size() > 0) {
							displayedContact = emails.get(0);
						}
					}
				} else {
					displayedContact = profile.getFirstEmail();
				}
				showInputFor(displayedContact);
			}, ErrorLogger.INSTANCE));
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Disposing drops any pending profile load or reset request so their callbacks do not
		// reach the destroyed activity.
		disposables.dispose();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Logged on every resume, so returning to the screen counts as another page view.
		analytics.logEventOrPageView("ForgotPasswordPgView", true);
	}
	
	@Override
	public void initViews() {
		ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(this);
		toolbarBuilder.homeUpEnabled = true;
		toolbarBuilder.setTitle(R.string.forgot_password_title);
		toolbarBuilder.finishOnUp = true;
		toolbarBuilder.apply();
	}
	
	// enable the reset button when an email or phone number is entered.
	public void updateSubmitState() {
		// In phone mode the variable holds the helper's phone text, not an email. Only emptiness
		// is checked here; format validation waits for submit.
		String email = usesPhoneNumber ? phoneHelper.getPhoneNumber() : emailEditText.getText().toString();
		resetPasswordButton.setEnabled(!email.isEmpty());
	}
	
	// change display text and textfield visibility.
	public final void showInputFor(String data) {
		// Phone mode: hides the email container and picks the title by whether the user came from
		// the signed-in app.
		if (usesPhoneNumber) {
			emailView.setVisibility(View.GONE);
			titleTextView.setText(fromApp ? R.string.forgot_password_subtitle_from_app_phone_number : R.string.forgot_password_subtitle_from_login_phone_number);
			phoneHelper.addTextWatcher(textWatcher);
			try {
				// Parsing uses defaultRegion, which is null unless a stored account phone was
				// read. A parse failure is only logged and leaves the number unset.
				phoneHelper.setPhoneNumber(PhoneNumberUtil.getInstance().parse(data, defaultRegion));
			} catch (NumberParseException ignored) {
				Logger.error(ignored);
			}
			// When signed in, the input stays hidden even though it was filled in, so the
			// prefilled contact is submitted as is.
			phoneNumberView.setVisibility(fromApp ? View.GONE : View.VISIBLE);
		} else {
			phoneNumberView.setVisibility(View.GONE);
			titleTextView.setText(fromApp ? R.string.forgot_password_subtitle_from_app_email : R.string.forgot_password_subtitle_from_login_email);
			emailEditText.addTextChangedListener(textWatcher);
			// A null contact leaves the email field unchanged.
			if (data != null) {
				emailEditText.setText(data);
			}
			emailView.setVisibility(fromApp ? View.GONE : View.VISIBLE);
		}
	}
	
	/**
	 * Also reached from the keyboard Done action on the email field.
	 */
	@OnClick(R.id.forgot_password_button)
	public void resetPasswordButtonClicked() {
		// hide keyboard.
		AppHelper.hideKeyboardForActivity(this);
		// parse email or phone number.
		String username;
		if (usesPhoneNumber) {
			try {
				// If parsing fails, username becomes null; the phone check below validates the
				// helper's own input, not this string.
				Phonenumber.PhoneNumber parsedNumber = phoneHelper.parsePhoneNumber();
				username = PhoneNumberUtil.getInstance().format(parsedNumber, PhoneNumberFormat.E164);
			} catch (NumberParseException ignored) {
				Logger.error(ignored);
				username = null;
			}
		} else {
			username = emailEditText.getText().toString();
		}
		// validate entered username.
		if (usesPhoneNumber) {
			// Failed validation returns without sending a request.
			if (!AppHelper.validatePhoneNumber(this, phoneHelper)) {
				return;
			}
		} else if (!AppHelper.validateEmail(this, username)) {
			return;
		}
		// Copied into a final local because username is assigned in several branches and the
		// success lambda must capture it. The request runs on authService's io scheduler and
		// reports on its ui scheduler, with loading shown on subscribe.
		final String nonFinalUsername = username;
		// show loading while the reset request runs, then show the result dialog.
		disposables.add(resetService.requestPasswordReset(username).subscribeOn(authService.io()).observeOn(authService.ui())
			.doOnSubscribe(disposable -> setLoadingWithCancel(true, null))
			.subscribe(() -> {
				// On success, loading is cleared here; on the error path, onResetError clears it.
				setLoadingWithCancel(false, null);
				analytics.logEventOrPageView("ForgotPasswordResetSuccess", false);
				// compose resulting alert dialog to user.
				SpannableStringBuilder message = new SpannableStringBuilder();
				// One bold span covers the whole contact value in the message.
				StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
				if (usesPhoneNumber) {
					try {
						PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
						// A null region is enough because the username was formatted as E.164 with
						// a leading plus; it is shown in national format. If parsing fails, the
						// message stays empty and the dialog shows only its title.
						String nationalPhoneNumber = phoneUtil.format(phoneUtil.parse(nonFinalUsername, null), PhoneNumberFormat.NATIONAL);
						SpannableString coloredPhoneNumber = new SpannableString(nationalPhoneNumber);
						// SPAN_EXCLUSIVE_EXCLUSIVE keeps the bold from spreading to the text
						// appended after it.
						coloredPhoneNumber.setSpan(boldSpan, 0, coloredPhoneNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						message.append(getString(R.string.forgot_password_reset_success_description)).append(' ')
							.append(coloredPhoneNumber).append(". ").append(getString(R.string.forgot_password_reset_success_description_phone_number));
					} catch (NumberParseException ignored) {
						Logger.error(ignored);
					}
				} else {
					// The email is shown exactly as typed.
					SpannableString coloredValue = new SpannableString(nonFinalUsername);
					coloredValue.setSpan(boldSpan, 0, coloredValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					message.append(getString(R.string.forgot_password_reset_success_description)).append(' ')
						.append(coloredValue).append(". ").append(getString(R.string.forgot_password_reset_success_description_email));
				}

                new MaterialDialog.Builder(this)
                        .title(R.string.forgot_password_reset_success_title)
                        .content(message)
                        .positiveText(R.string.ok)
                        .dismissListener(dialog -> {
							// Sets result code 6 for the calling activity, then closes, whichever
							// way the dialog is dismissed.
							setResult(6);
							finish();
                        })
                        .show();
			}, error -> onResetError(error)));
	}

	public final void onResetError(Throwable error) {
		// Loading is cleared first so the error dialog is not covered by the overlay.
		setLoadingWithCancel(false, null);
		analytics.logEventOrPageView("ForgetPasswordError", false);
		ErrorKind errorKind = AppHelper.mapErrorToType(error);
		// FORCE_LOGOUT is shown as an invalid email or phone message; every other kind gets the
		// generic error dialog.
		if (errorKind.equals(ErrorKind.FORCE_LOGOUT)) {
			showMessageDialog(getString(R.string.error_forgot_password_invalid_email_or_phone_number));
		} else {
			showErrorDialogWithListener(errorKind, null);
		}
	}

	// load username type: email or phone number.
	public void refreshUsernameType() {
		// Only PHONE_NUMBER selects phone mode; any other username type means email.
		usesPhoneNumber = usernameSettings.getUsernameType() == UsernameType.PHONE_NUMBER;
	}
}
