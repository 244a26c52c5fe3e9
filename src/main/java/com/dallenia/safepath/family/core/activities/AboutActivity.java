package com.dallenia.safepath.family.core.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;

import app.resources2.ResourceIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds3;
import app.resources2.ResourceIds2;
import app.family.repository.AppConfiguration;
import app.family.repository.LegalDocumentRepository;
import app.dialog.RateAppDialogController;
import app.family.ui.history.ToolbarBuilder;
import app.setup.BaseActivity;
import app.util.DeviceUtils;
import app.di.factory.AppHelper;


/**
 * The type About activity.
 */
public class AboutActivity extends BaseActivity {

    /**
     * The Version number view.
     */
    @BindView(ResourceIds2.version_text_view)
    public TextView versionNumberView;
    /**
     * The Signature text view.
     */
    @BindView(ResourceIds2.signature_text_view)
    public TextView signatureTextView;
    /**
     * The Udid view.
     */
    @BindView(ResourceIds2.udid_text_view)
    public TextView udidView;
    /**
     * The Copyright view.
     */
    @BindView(ResourceIds2.copyright_text_view)
    public TextView copyrightView;
    /**
     * The Faq view.
     */
    @BindView(ResourceIds2.faq_text_view)
    public TextView faqView;
    /**
     * The Privacy policy view.
     */
    @BindView(ResourceIds2.privacy_policy_text_view)
    public TextView privacyPolicyView;
    /**
     * The Terms and conditions view.
     */
    @BindView(ResourceIds2.terms_and_conditions_text_view)
    public TextView termsAndConditionsView;

    /**
     * Read by the binding's rate click handler, so it must be non-null by the time the rate view
     * can be clicked.
     */
    public RateAppDialogController ratingPrompt;

    /**
     * The Udid.
     */
    public String udid;
    /**
     * Supplies the FAQ URL both for the visibility check in onCreate and for the binding's click
     * handler, so the row is shown exactly when the handler will have a URL to open.
     */
    public AppConfiguration helpUrls;

    public LegalDocumentRepository legalUrls;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the injected fields are populated before any of
        // the view setup below reads them.
        getComponent().inject(this);
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_about);
        ButterKnife.bind(this);

        String versionString = getString(ResourceIds3.about_version) + " " + DeviceUtils.getVersionDetailed(this) +
                "." + DeviceUtils.readProperty(this, "version.properties",
                "VERSION_BUILD", "");
        versionNumberView.setText(versionString);

        // The year is read each time the screen is created, so the signature follows the device
        // clock rather than a fixed value.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        signatureTextView.setText(getString(ResourceIds3.about_activity_signature, currentYear));

        udidView.setText(udid);
        // This only ever makes the identifier visible; when the flag is false the visibility
        // declared in the layout stays in effect.
        if (getResources().getBoolean(ResourceIds.about_device_id_enabled)) {
            udidView.setVisibility(View.VISIBLE);
        }

        AppHelper.setHtmlLinkText(copyrightView, getString(ResourceIds3.about_activity_copyright_description));

        // TextUtils.isEmpty treats null and "" alike, so a row is hidden when its URL is missing
        // in either form.
        faqView.setVisibility(TextUtils.isEmpty(helpUrls.getPageFaqUrl2()) ?
                View.GONE : View.VISIBLE);

        privacyPolicyView.setVisibility(TextUtils.isEmpty(legalUrls.getPrivacyPolicyUrl()) ?
                View.GONE : View.VISIBLE);

        termsAndConditionsView.setVisibility(TextUtils.isEmpty(legalUrls.getTermsConditionsUrl()) ?
                View.GONE : View.VISIBLE);
    }

    @Override
    public void initViews() {
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(this);
        toolbarBuilder.setTitle(ResourceIds3.about_activity_toolbar_title);
        toolbarBuilder.homeUpEnabled = true;
        toolbarBuilder.apply();
    }

    /**
     * Rejects null and anything URLUtil.isValidUrl refuses, logging instead. Otherwise it starts
     * an ACTION_VIEW intent, so the system chooses which app shows the URL.
     */
    public final void openUrl(final String url) {
        if (url != null && URLUtil.isValidUrl(url)) {
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
        } else {
            u.a.a.d.b("Url is null!", new Object[0]);
        }
    }
}
