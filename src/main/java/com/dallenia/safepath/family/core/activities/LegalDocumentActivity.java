/*
 * Shows a legal document from the EXTRA_LEGAL_DOCUMENT parcelable in a web view and records the
 * user's response. When acceptance is not required, the accept button becomes a dismiss button and
 * deny is hidden; when it is required, deny closes the whole task. Accept calls
 * legalService.acceptTerms with a loading state, then finishes on success or from the error
 * dialog's listener. The request is added to disposables, and onDestroy calls its g method after
 * super.onDestroy.
 */
package com.dallenia.safepath.family.core.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallenia.safepath.family.core.data.model.LegalDocument;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds3;
import app.resources2.ResourceIds2;
import app.analytics.AnalyticsManager;
import app.family.repository.LegalDocumentRepository;
import app.family.ui.history.ToolbarBuilder;
import app.setup.BaseActivity;
import app.util.SchedulerProvider;
import app.di.factory.AppHelper;


public class LegalDocumentActivity extends BaseActivity {

  @BindView(ResourceIds2.legal_document_web_view)
  public WebView webView;
  @BindView(ResourceIds2.legal_document_accept_button)
  public Button acceptButton;
  @BindView(ResourceIds2.legal_document_deny_button)
  public Button denyButton;

  /**
   * Null when the extra is missing; then no click listeners are attached and the web view stays
   * empty.
   */
  public LegalDocument document;

  public LegalDocumentRepository legalService;
  public AnalyticsManager analytics;
  public SchedulerProvider schedulers;

  public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    getComponent().inject(this);
    super.onCreate(savedInstanceState);

    setContentView(LayoutIds.activity_legal_document);
    ButterKnife.bind(this);

    // Logs 'LegalNoticePrompt' with false each time the screen is created, including re-creation
    // after a configuration change.
    analytics.logEventOrPageView("LegalNoticePrompt", false);

    if (getIntent() != null) {
      document = (LegalDocument) getIntent().getParcelableExtra("EXTRA_LEGAL_DOCUMENT");
    }

    if (document != null) {
      if (!document.isAcceptanceRequired()) {
        acceptButton.setText(ResourceIds3.legal_document_dismiss);
        denyButton.setVisibility(View.GONE);
      } else {
        denyButton.setOnClickListener(v -> {
          u.a.a.d.a("Deny legal document", new Object[0]);
          // Denying a required document closes every activity in the task, so the user cannot
          // continue past it; back does the same.
          finishAffinity();
        });
      }
      acceptButton.setOnClickListener(v -> {
        u.a.a.d.a("Accept legal document", new Object[0]);
        // Loading is shown as soon as accept is tapped, and both outcome handlers clear it before
        // the screen finishes.
        setLoadingWithCancel(true, null);
        disposables.add(legalService.acceptTerms()
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.computation())
                .doOnSubscribe(r -> setLoadingWithCancel(true, null))
                .subscribe(() -> {
                  setLoadingWithCancel(false, null);
                  finish();
                }, t -> {
                  setLoadingWithCancel(false, null);
                  // The error is mapped to a dialog type by AppHelper.mapErrorToType, and finish
                  // is called from the dialog's listener, so acceptance is not retried from this
                  // screen.
                  showErrorDialogWithListener(AppHelper.mapErrorToType(t),
                          d -> finish());
                }));
      });
      // The description is passed directly as HTML page content decoded as UTF-8.
      webView.loadDataWithBaseURL(null, document.getDescription(), "text/html; charset=utf-8", "UTF-8", null);
    }
  }

  @Override
  public void initViews() {
    ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(this);
    toolbarBuilder.setTitle(ResourceIds3.legal_document_toolbar_title);
    toolbarBuilder.apply();
  }

  @Override
  public void onBackPressed() {
    finishAffinity();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    disposables.dispose();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }
}
