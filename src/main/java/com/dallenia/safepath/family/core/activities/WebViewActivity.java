/*
 * Shows the page whose address comes in the intent's "URL" extra inside a WebView, and closes at
 * once when that extra is absent. Before loading, it wipes the cache, history and find matches,
 * turns off form-data saving and zoom, and turns on JavaScript and DOM storage. A WebViewClient
 * drives the inherited loading indicator from page progress. Cancelling that indicator closes the
 * screen, and load or certificate errors become a no-connection error dialog. The toolbar shows
 * the "TITLE" extra when one is given, otherwise a logo, with an up arrow in both cases.
 */
package com.dallenia.safepath.family.core.activities;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.family.client.shared.core.R;
import app.setup.BaseActivity;
import app.network.error.ErrorKind;
import app.family.ui.history.ToolbarBuilder;

import timber.log.Timber;

public class WebViewActivity extends BaseActivity {

  public WebView webView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_web_view);

    this.webView = (WebView) findViewById(R.id.web_view);

    // With no address there is nothing to show, so the activity finishes, and the return skips the
    // client setup and the load.
    String url = getIntent().getStringExtra("URL");

    if (url == null) {
      finish();
      return;
    }

    // Passing true also deletes cached disk files, so the page starts with no cached content and
    // no back history from an earlier load.
    webView.clearCache(true);
    webView.clearHistory();
    webView.clearMatches();

    WebSettings webSettings = webView.getSettings();
    webSettings.setSaveFormData(false);
    webSettings.setSupportZoom(false);
    webSettings.setDomStorageEnabled(true);
    webSettings.setJavaScriptEnabled(true);

    webView.setWebViewClient(
        new WebViewClient() {
          @Override
          public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Timber.e("onPageStarted %s", url);
            // Cancelling the loading indicator while a page loads closes the whole screen, not
            // just the load.
            setLoadingWithCancel(true, dialog -> finish());
          }

          @Override
          public void onPageFinished(WebView view, String url) {
            Timber.e("onPageFinished");
            setLoadingWithCancel(false, null);
          }

          @Override
          public void onReceivedError(
              WebView view, int errorCode, String description, String failingUrl) {
            Timber.e("[WebViewActivity] onReceivedError %s %s %s", errorCode, description, failingUrl);
            showErrorDialog(ErrorKind.NO_CONNECTION);
          }

          @Override
          public void onReceivedSslError(
              WebView view, SslErrorHandler handler, SslError error) {
            Timber.e("onReceivedSslError");
            // Cancelling the handler refuses to continue with the page that has the certificate
            // problem, rather than proceeding.
            handler.cancel();
            showErrorDialog(ErrorKind.NO_CONNECTION);
          }
        });

    webView.loadUrl(url);
  }

  @Override
  public void onDestroy() {
    // Child views are removed before destroy(), and after destroy() the WebView must not be used
    // again.
    webView.removeAllViews();
    webView.destroy();

    super.onDestroy();
  }

  @Override
  public void initViews() {
    String title = getIntent().getStringExtra("TITLE");

    if (title != null) {
      ToolbarBuilder builder = ToolbarBuilder.from(this);
      builder.title = title;
      builder.homeUpEnabled = true;
      builder.apply();
    } else {
      ToolbarBuilder builder = ToolbarBuilder.from(this);
      builder.iconResId = R.drawable.ic_logo_toolbar;
      builder.homeUpEnabled = true;
      builder.apply();
    }
  }
}
