package com.gallevo.sdk.detection;

import android.os.Handler;

import com.gallevo.sdk.utilities.GallevoUtil;

import drive.model.Result;
import drive.model.ResultCallback;

public class MainThreadListener implements ResultCallback {
  public ResultCallback delegate;
  public Handler handler;

  public MainThreadListener(ResultCallback delegate) {
    this.delegate = delegate;
    this.handler = GallevoUtil.getMainHandler();
  }

  @Override
  public void onComplete(final Result result) {
    if (delegate == null) {
      return;
    }
    handler.post(new Runnable() {
      @Override
      public void run() {
        delegate.onComplete(result);
      }
    });
  }
}
