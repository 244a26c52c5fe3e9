/*
 * Wraps Android version checks, permission checks and service start-up. osVersion is computed once
 * when the class loads. hasPermission backs the location and activity recognition checks, and
 * startServiceSafely uses the Oreo check to choose how to start a service.
 */
package app.core;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import com.gallevo.sdk.utilities.GallevoUtil;

public class PermissionUtils {
  public static final String osVersion;

  static {
    String baseVersion = GallevoUtil.newStringBuilder("").append(Build.VERSION.SDK_INT).toString();
    String versionName = Build.VERSION.CODENAME;
    // For a release build the string is just the API level, for example "33". For a preview build
    // with codename X and preview level 1 it becomes "33 X.1".
    osVersion =
        "REL".equals(versionName)
            ? baseVersion
            : baseVersion
                + " "
                + versionName
                + "."
                + Build.VERSION.PREVIEW_SDK_INT;
  }

  public static boolean isEnabled() {
    return true;
  }

  public static boolean isSupported() {
    return true;
  }

  public static boolean isOreoOrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
  }

  public static boolean isPieOrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
  }

  public static boolean isQOrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
  }

  /**
   * Starts nothing and returns false unless GallevoUtil reports foreground mode as enabled. On
   * Oreo and later the started service must itself call startForeground, as Android requires after
   * startForegroundService.
   */
  public static boolean startServiceSafely(Context context, Intent intent) {
    boolean isForeground = GallevoUtil.isForegroundEnabled(context);
    if (isForeground) {
      if (isOreoOrLater()) {
        context.startForegroundService(intent);
      } else {
        context.startService(intent);
      }

      return true;
    }
    return false;
  }

  public static boolean hasLocationPermission(Context context) {
    // From Android Q only background location is checked; fine location is checked only on earlier
    // versions.
    if (isQOrLater()) {
      return hasPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION");
    }
    return hasPermission(context, "android.permission.ACCESS_FINE_LOCATION");
  }

  public static boolean hasActivityRecognitionPermission(Context context) {
    // Below Q this is not a runtime permission, so the method returns true without checking
    // anything.
    return !isQOrLater() || hasPermission(context, "android.permission.ACTIVITY_RECOGNITION");
  }

  public static boolean hasPermission(Context context, String capability) {
    int status = -1;
    try {
      int myPid = Process.myPid();
      int myUid = Process.myUid();
      String packageName = context.getPackageName();

      // Two gates must both pass: first the runtime permission grant, then the matching app op. A
      // permission with no app op is granted on the first gate alone.
      if (context.checkPermission(capability, myPid, myUid)
          == PackageManager.PERMISSION_DENIED) {
        return false;
      }
      String opCapability = AppOpsManager.permissionToOp(capability);
      if (opCapability == null) {
        return true;
      }
      // If the context reports no package name, the first package that shares this uid is used,
      // and no such package means denied.
      if (packageName == null) {
        String[] packages = context.getPackageManager().getPackagesForUid(myUid);
        if (packages == null || packages.length <= 0) {
          return false;
        }
        packageName = packages[0];
      }
      AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
      int mode = appOps.noteProxyOpNoThrow(opCapability, packageName);
      // -2 marks a permission denied through app ops
      status =
          mode != AppOpsManager.MODE_ALLOWED ? -2
              : PackageManager.PERMISSION_GRANTED;
    } catch (SecurityException e) {
      // A SecurityException from either check counts as denied.
      status = -1;
    }

    return status == PackageManager.PERMISSION_GRANTED;
  }

  public static long getVersionCode(PackageInfo packageInfo) {
    int versionCode = packageInfo.versionCode;
    // On Pie and later the long version code replaces the int versionCode field, which is
    // deprecated there.
    if (PermissionUtils.isPieOrLater()) {
      return packageInfo.getLongVersionCode();
    }

    return versionCode;
  }
}
