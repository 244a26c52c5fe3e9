package com.gallevo.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.detection.GallevoBase;

/**
 * The SDK's system broadcast receivers: each handles an intent either on its own or, when a caller
 * already knows it, with the current drive state.
 */
public abstract class BaseReceiver extends BroadcastReceiver {
  public abstract void onReceiveIntent(Context context, Intent intent);

  public abstract void onReceiveWithDriveState(Context context, Intent intent, boolean inDrive);

  @Override
  public void onReceive(Context context, Intent intent) {
    onReceiveIntent(context, intent);
  }

  public static boolean isInDrive(Context context) {
    GallevoBase base = GallevoBase.currentInstance();
    return base != null && base.getActiveDrive() != null;
  }
}
