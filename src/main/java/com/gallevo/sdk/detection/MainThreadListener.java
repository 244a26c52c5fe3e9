/*
 * Wraps a WarningReportListener so that onComplete is reposted through the handler from
 * SdkUtil.getMainHandler; a null delegate drops the result.
 */
package com.gallevo.sdk.detection;

import android.os.Handler;

import app.util.SdkUtil;

import drive.model.WarningReport;
import drive.model.WarningReportListener;

public class MainThreadListener implements WarningReportListener {
  public WarningReportListener delegate;
  public Handler handler;

  public MainThreadListener(WarningReportListener delegate) {
    this.delegate = delegate;
    this.handler = SdkUtil.getMainHandler();
  }

  @Override
  public void onComplete(final WarningReport result) {
    if (delegate == null) {
      return;
    }
    // The runnable captures the result and calls the delegate when the handler runs it, not during
    // this call.
    handler.post(new Runnable() {
      @Override
      public void run() {
        delegate.onComplete(result);
      }
    });
  }
}
