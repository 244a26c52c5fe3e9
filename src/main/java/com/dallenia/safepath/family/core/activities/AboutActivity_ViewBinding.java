/*
 * Binds the About screen's views into AboutActivity fields, attaches their click handlers and
 * releases both in unbind. The constructor looks up each required view in the source hierarchy.
 * The FAQ, privacy and terms rows each fill a field and open their URL through target.openUrl; the
 * rate view shows the rating prompt, and the libraries view opens an in-app web page. The click
 * views are kept here only so unbind can detach their listeners. unbind may run once, after which
 * target is null.
 */
package com.dallenia.safepath.family.core.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources2.ResourceIds3;
import app.resources2.ResourceIds2;
import api.ApiClient;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks that the bindings were
   * already released.
   */
  public AboutActivity target;

  public View faqClickView;

  public View privacyPolicyClickView;

  public View termsClickView;

  public View rateClickView;

  public View librariesClickView;

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredView fails when an id is absent from the source hierarchy, so the
    // layout must contain every id used here.
    View view;
    target.versionNumberView = Utils.findRequiredViewAsType(source, ResourceIds2.version_text_view, "field 'versionNumberView'", TextView.class);
    target.signatureTextView = Utils.findRequiredViewAsType(source, ResourceIds2.signature_text_view, "field 'signatureTextView'", TextView.class);
    target.udidView = Utils.findRequiredViewAsType(source, ResourceIds2.udid_text_view, "field 'udidView'", TextView.class);
    target.copyrightView = Utils.findRequiredViewAsType(source, ResourceIds2.copyright_text_view, "field 'copyrightView'", TextView.class);
    // A view that carries both a field and a click handler is looked up once, cast into the
    // activity field, and also stored in faqClickView for unbind.
    view = Utils.findRequiredView(source, ResourceIds2.faq_text_view, "field 'faqView' and method 'onFaqClicked'");
    target.faqView = Utils.castView(view, ResourceIds2.faq_text_view, "field 'faqView'", TextView.class);
    faqClickView = view;
    // The URL is fetched from helpUrls at click time, not at bind time, so later configuration
    // changes are picked up.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openUrl(target.helpUrls.getPageFaqUrl2());
      }
    });
    view = Utils.findRequiredView(source, ResourceIds2.privacy_policy_text_view, "field 'privacyPolicyView' and method 'onPrivacyPolicyClicked'");
    target.privacyPolicyView = Utils.castView(view, ResourceIds2.privacy_policy_text_view, "field 'privacyPolicyView'", TextView.class);
    privacyPolicyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openUrl(target.legalUrls.getPrivacyPolicyUrl());
      }
    });
    view = Utils.findRequiredView(source, ResourceIds2.terms_and_conditions_text_view, "field 'termsAndConditionsView' and method 'onTermsAndConditionsClicked'");
    target.termsAndConditionsView = Utils.castView(view, ResourceIds2.terms_and_conditions_text_view, "field 'termsAndConditionsView'", TextView.class);
    termsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openUrl(target.legalUrls.getTermsConditionsUrl());
      }
    });
    view = Utils.findRequiredView(source, ResourceIds2.rate_image_view, "method 'onRateAppClicked'");
    rateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The prompt opens only when it is not already on screen, so repeated taps don't stack
        // dialogs; checkRateAppDialog is called with true.
        if (!target.ratingPrompt.isDialogShowing()) {
          target.ratingPrompt.checkRateAppDialog(true);
        }
      }
    });
    view = Utils.findRequiredView(source, ResourceIds2.libraries_text_view, "method 'onLibrariesClicked'");
    librariesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The libraries URL is the API base URL concatenated with the LIBRARIES_PATH string and no
        // separator: base 'B' and path 'P' give 'BP'. An empty base URL makes the click do
        // nothing.
        String baseUrl = ApiClient.getBaseUrl();
        if (!TextUtils.isEmpty(baseUrl)) {
          String url = baseUrl + target.getString(ResourceIds3.LIBRARIES_PATH);
          // The URL and the localized title are passed to WebViewActivity under the keys 'URL' and
          // 'TITLE'.
          Intent intent = new Intent(target, WebViewActivity.class);
          intent.putExtra("URL", url);
          intent.putExtra("TITLE", target.getString(ResourceIds3.settings_libraries_button));
          target.startActivity(intent);
        }
      }
    });
  }

  /**
   * Nulls target first, so a second call throws IllegalStateException. It then clears the
   * activity's view fields so the activity no longer holds the views, removes every click
   * listener, and drops this object's view references.
   */
  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionNumberView = null;
    target.signatureTextView = null;
    target.udidView = null;
    target.copyrightView = null;
    target.faqView = null;
    target.privacyPolicyView = null;
    target.termsAndConditionsView = null;

    faqClickView.setOnClickListener(null);
    faqClickView = null;
    privacyPolicyClickView.setOnClickListener(null);
    privacyPolicyClickView = null;
    termsClickView.setOnClickListener(null);
    termsClickView = null;
    rateClickView.setOnClickListener(null);
    rateClickView = null;
    librariesClickView.setOnClickListener(null);
    librariesClickView = null;
  }
}
