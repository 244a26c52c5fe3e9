/*
 * Runs the subscribe screen: it fills the title and description from a cached localization map,
 * builds a footer with a tappable link, and pre-fills the phone field from the launch intent.
 * Dependencies are injected before super.onCreate, and views are bound only after setContentView
 * has inflated the layout. A subscribe click, wired in the view binding, reaches subscribe, which
 * asks subscriptionService for an OTP. Success goes to openOtpScreen, which opens the OTP screen
 * and closes this one; failure goes to handleError, which turns known error codes into dialogs.
 * Every Rx subscription is added to disposables, which onDestroy handles in one call.
 */
package com.evdaro.safeandfound.activities.subscribefamily;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdaro.safeandfound.activities.otp.SprintOtpActivity;
import com.evdaro.safeandfound.exception.SprintRepositoryException;
import com.evdaro.safefound.R;

import app.family.repository.LegalDocumentRepository;
import app.util.GallevoUtil;
import app.di.factory.AppHelper;
import app.setup.BaseActivity;
import app.analytics.AnalyticsManager;
import app.settings.DeviceSettings;
import app.di.provision.DeviceSetupHelper;
import app.resources4.ResourceStringsProvider;
import app.resources4.SubscribeTrackersSpan;
import app.di.component2.ActivityInjector;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;


public class SprintSubscribeActivity extends BaseActivity {

    /**
     * Holds the argument of the latest subscribe call and is forwarded to the OTP screen under the
     * "trackersOnly" extra.
     */
    public String selectedPhoneNumber = null;
    /**
     * Set only when the launch intent has EXTRA_MSISDN; otherwise it stays null and null is passed
     * to requestOtp and to the OTP intent.
     */
    public String msisdn = null;

    @BindView(R.id.subscribe_button)
    public Button subscribeButton;
    @BindView(R.id.subscribe_phone_number_edit_text)
    public EditText phoneNumberEditText;
    @BindView(R.id.subscribe_title)
    public TextView titleTextView;
    @BindView(R.id.subscribe_footer_text_view)
    public TextView hereTextView;
    @BindView(R.id.view_subscribe_description)
    public TextView viewSubscribeDescription;

    /**
     * Collects the OTP request and the localization fetch so they can be handled together in
     * onDestroy.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    private boolean localizationSynced;
    private String defaultDescription;

    @Inject
    public DeviceSetupHelper subscriptionService;
    @Inject
    public ResourceStringsProvider resourceRepository;
    @Inject
    public LegalDocumentRepository termsProvider;
    @Inject
    public AnalyticsManager analyticsTracker;

    @Override
    public void initViews() {

    }

    /**
     * The loading indicator is shown when the request is subscribed to, before it runs;
     * openOtpScreen and handleError each hide it again, so every outcome clears it.
     */
    public void subscribe(String emailAddress) {
        selectedPhoneNumber = emailAddress;
        disposables.add(subscriptionService.requestOtp(null, msisdn, emailAddress)
                .doOnSubscribe(disposable -> setLoadingWithCancel(true, null)).subscribe(this::openOtpScreen, this::handleError));
    }

    /**
     * The loading indicator is hidden before anything else. Only SprintRepositoryException gets
     * per-code handling; other errors, and codes not listed below, go to the generic AppHelper
     * mapping. For example, code 412 shows the invalid-number message and also finishes this
     * screen, while 429 leaves the user here to retry.
     */
    public final void handleError(Throwable error) {
        setLoadingWithCancel(false, null);
        if (error instanceof SprintRepositoryException) {
            int errorCode = ((SprintRepositoryException) error).errorCode;
            switch (errorCode) {
                // too many requests
                case 429:
                    showMessageDialog(getString(R.string.error_to_many_requests));
                    break;
                // subscription already exists
                case 609:
                    GallevoUtil.showDuplicateAccountError(this, this.analyticsTracker);
                    break;
                // invalid phone number
                case 412:
                    showMessageDialog(getString(R.string.validate_invalid_phone_number));
                    finish();
                    break;
                default:
                    showError(AppHelper.mapErrorToType(error));
            }
            return;
        }
        showError(AppHelper.mapErrorToType(error));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logged after super.onBackPressed, once per back press.
        this.analyticsTracker.logEventOrPageView("SafeandfoundSubscribeBackBtn", false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //Inject
        ((ActivityInjector)getComponent()).inject(this);
        // Injection happens first, so injected fields are already set when base setup and the rest
        // of this method run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sprint_subscribe);
        // Must follow setContentView: the bound views exist only once the layout is inflated.
        ButterKnife.bind(this);


        // Needs the bound title and description views, so it runs after ButterKnife.bind.
        loadLocalizedText();
        AppHelper.setFormattedText(this, (TextView) findViewById(R.id.subscribe_check_box_text), R.string.subscribe_activity_checkbox, this.termsProvider);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(new SpannableString(getString(R.string.subscribe_activity_footer_description)));
        // The link covers the whole clickable string, from 0 to its length, and is joined to the
        // description by a single space.
        SpannableString span = new SpannableString(getString(R.string.subscribe_activity_footer_clickable));
        span.setSpan(new SubscribeTrackersSpan(this), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(' ').append(span);
        // Without LinkMovementMethod the TextView would not pass taps to the
        // SubscribeTrackersSpan.
        this.hereTextView.setMovementMethod(LinkMovementMethod.getInstance());
        this.hereTextView.setText(ssb);

        if (getIntent().hasExtra("EXTRA_MSISDN")) {
            this.msisdn = getIntent().getStringExtra("EXTRA_MSISDN");
            // The formatted national number is preferred; the raw msisdn is shown when formatting
            // returns null.
            final String formattedNationalNumber = this.subscriptionService.formatNationalNumber(this.msisdn);

            if (formattedNationalNumber != null) {
                this.phoneNumberEditText.setText(formattedNationalNumber);
            } else {
                this.phoneNumberEditText.setText(this.msisdn);
            }
        }
        this.analyticsTracker.logEventOrPageView("SafeandfoundSubscribeView", true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.disposables.dispose();
    }

    /**
     * Reads the cached map. If the map is empty, or the device language differs from the stored
     * language, it fetches the strings in the background and calls itself again on success to
     * apply the new values. The current pass still applies whatever keys exist now, and any key
     * that is missing leaves the layout's text unchanged.
     */
    public final void loadLocalizedText() {
        Map<String, String> localizationr = DeviceSettings.getLocalization();
        if(!localizationSynced && (!Locale.getDefault().getLanguage().equals(DeviceSettings.getLanguage()) ||
                localizationr.isEmpty())){
            u.a.a.d.c("Localization needs to be updated", new Object[0]);
            localizationSynced = true;
            ResourceStringsProvider provider = this.resourceRepository;
            this.disposables.add(provider.sprintResourcesStringService.sync()
                    .subscribeOn(provider.schedulerProvider.computation())
                    .observeOn(provider.schedulerProvider.mainThread())
                    .doOnSubscribe(disposable -> setLoadingWithCancel(true, null)).subscribe(() -> {
                setLoadingWithCancel(false, null);
                loadLocalizedText();
            }, error -> {
                setLoadingWithCancel(false, null);
                showError(AppHelper.mapErrorToType(error));
            }));
        }

        if (defaultDescription == null) {
            defaultDescription = viewSubscribeDescription.getText().toString();
        }
        viewSubscribeDescription.setText(defaultDescription);
        if (localizationr.containsKey("sprint_subscribe_title")) {
            titleTextView.setText(localizationr.get("sprint_subscribe_title"));
        }
        if (localizationr.containsKey("sprint_subscribe_paragraph_2")) {
            viewSubscribeDescription.setText(localizationr.get("sprint_subscribe_paragraph_2"));
        }
        if (localizationr.containsKey("sprint_subscribe_paragraph_3")) {
            // Paragraph 3 is added to the text already shown, after a blank line. If paragraph 2
            // was absent, it is added to the layout's default text. For example, "A" becomes
            // "A\n\nB".
            String description = viewSubscribeDescription.getText().toString();
            description = description + "\n\n" + localizationr.get("sprint_subscribe_paragraph_3");
            viewSubscribeDescription.setText(description);
        }
    }


    /**
     * The phone number, the subscribed flag and the msisdn are passed on. finish() removes this
     * screen, so going back from the OTP screen does not return here.
     */
    public final void openOtpScreen() {
        setLoadingWithCancel(false, null);
        Intent intent = new Intent(this, SprintOtpActivity.class);
        intent.putExtra("trackersOnly", selectedPhoneNumber);
        intent.putExtra("EXTRA_SUBSCRIBED", true);
        intent.putExtra("EXTRA_MSISDN", this.msisdn);
        startActivity(intent);
        finish();
    }
}
