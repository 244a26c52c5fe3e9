/*
 * Decides, for each foreground package and class reported with an accessibility node, whether to
 * cover it with a block dialog, and starts the matching dialog activity. checkAppBlock handles
 * package-installer screens at once when new installs are blocked. Every other package goes
 * through an asynchronous lookup in deviceSettings, and the answer is checked on the main thread
 * against the URL filter, the on-demand allowances in onDemandAuthCache, and the app's block mode
 * and periods. After each decision, and on error, setCurrentPackage shifts the two most recent
 * packages, which isSystemUiFocused reads to compute the adjacent flag passed to the dialogs.
 * refreshOnDemandAuth fills the allowance cache that checkAppBlock reads.
 */
package app.block;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;

import app.di.factory.AppHelper;
import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.family.repository.FamilyControlService;
import app.settings.DeviceSettings;
import app.settings.SyncTimePrefs;
import app.util.SchedulerProvider;

import com.dallenia.safepath.family.core.activities.parentalcontrols.BlockAppDialogActivity;
import com.dallenia.safepath.family.core.activities.parentalcontrols.BlockSettingsDialogActivity;
import com.dallenia.safepath.family.core.data.model.AppBlockMode;
import com.dallenia.safepath.family.core.data.model.DayOfWeek;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.EnabledPeriod;
import com.dallenia.safepath.family.core.data.model.OnDemandAuthAllowedApp;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;
import com.dallenia.safepath.family.core.data.model.WhiteListApp;
import com.dallenia.safepath.family.core.data.model.WhiteListApps;
import com.dallenia.safepath.family.core.data.model.WhiteListPeriod;

import u.a.a;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class AppBlocker {

    public Context context;
    public FamilyControlService deviceSettings;
    public DeviceRepository dataProvider;
    public SchedulerProvider schedulerProvider;
    /**
     * The two most recently recorded packages; only setCurrentPackage writes them, and both it and
     * isSystemUiFocused hold the instance lock.
     */
    public String penultimatePackageName;
    public String lastPackageName;
    public String ownPackageName;
    /**
     * Package of the activity that handles the home intent, resolved once in the constructor; null
     * when nothing resolves.
     */
    public String launcherPackage;
    public String appPackage;
    public AppConfiguration whiteListStore;
    /**
     * Package name to allowance expiry in millis, filled by refreshOnDemandAuth and read by
     * checkAppBlock.
     */
    public OnDemandAuthCache onDemandAuthCache = new OnDemandAuthCache();
    /**
     * Display size in pixels; the constructor sets it, and every isOrientationChanged call reads
     * it again.
     */
    public Rect screenRect;

    public AppBlocker(Context context, DeviceRepository dataProvider,
                      FamilyControlService deviceSettings, SchedulerProvider schedulerProvider,
                      String appPackage, AppConfiguration whiteListStore) {
        this.context = context;
        this.dataProvider = dataProvider;
        this.deviceSettings = deviceSettings;
        this.schedulerProvider = schedulerProvider;
        this.appPackage = appPackage;
        this.whiteListStore = whiteListStore;
        ownPackageName = context.getApplicationInfo().packageName;
        PackageManager pm = this.context.getPackageManager();
        // Resolve the default handler of the home intent to learn the launcher package that
        // isSystemUiFocused compares with; a null result or null activity info leaves it null.
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        final ResolveInfo res = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        launcherPackage = (res == null || res.activityInfo == null) ? null : res.activityInfo.packageName;
        screenRect = new Rect();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRectSize(screenRect);
    }

    /**
     * Error path of checkAppBlock: the package is still recorded, so the history advances just as
     * it does after a normal decision.
     */
    public void onBlockError(String packageName, Throwable throwable) {
        a.d.b(throwable);
        setCurrentPackage(packageName);
    }

    public static void notifyUninstallAttempt(Device device) {
        a.d.a("Uninstall attempt notification sent to server");
    }

    /**
     * True only on API 28 and later when the last package is system UI and the one before it was
     * system UI, the launcher or com.google.android.googlequicksearchbox; e.g. last =
     * com.android.systemui and penultimate = launcherPackage gives true. It shares the instance
     * lock with setCurrentPackage, so both history fields are read as one pair.
     */
    public final synchronized boolean isSystemUiFocused(){
        a.d.a("lastPackageName: %s", lastPackageName);
        a.d.a("penultimatePackageName: %s", penultimatePackageName);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && Objects.equals(lastPackageName, "com.android.systemui")
                && (Objects.equals(penultimatePackageName, "com.android.systemui")
                || Objects.equals(penultimatePackageName, launcherPackage)
                || Objects.equals(penultimatePackageName, "com.google.android.googlequicksearchbox"));
    }

    public static void logUninstallError(Throwable t) {
        a.d.a("Uninstall attempt notification sending error ");
    }

    /**
     * Rebuilds the allowance cache from SyncTimePrefs, replacing every entry, but only when app
     * control or the URL filter is enabled; otherwise the cache keeps its earlier contents. If a
     * package appears twice in the list, the timestamp put last wins.
     */
    public void refreshOnDemandAuth() {
        SmartPhoneData smartPhoneData = dataProvider.get().getData(SmartPhoneData.class);
        if (smartPhoneData.isParentalControlAppsEnabled() || smartPhoneData.isUrlFilterEnabled()) {
            List<OnDemandAuthAllowedApp> allowedApps = SyncTimePrefs.getOnDemandAllowedApps();
            onDemandAuthCache.allowedUntilByPackage.clear();
            for (OnDemandAuthAllowedApp allowedApp : allowedApps) {
                onDemandAuthCache.allowedUntilByPackage.put(allowedApp.packageName, allowedApp.timestamp);
            }
        }
    }

    /**
     * True when the device is in portrait and the node's on-screen width differs from the display
     * width, i.e. the node's window is narrower or wider than the screen; e.g. a 1080 px display
     * with node bounds 540 px wide gives true. A null node gives false.
     */
    public final boolean isOrientationChanged(AccessibilityNodeInfo accessibilityNodeInfo) {
        if (accessibilityNodeInfo != null) {
            final Rect appRect = new Rect();
            accessibilityNodeInfo.getBoundsInScreen(appRect);
            final Configuration configuration = this.context.getResources().getConfiguration();
            final int orientation = configuration.orientation;
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRectSize(screenRect);
            a.d.a("screenSize %s appSize %s orientation %s", screenRect, appRect, orientation);
            return orientation == Configuration.ORIENTATION_PORTRAIT && screenRect.width() != appRect.width();
        } else {
            return false;
        }
    }

    /**
     * Starts the block check for one foreground package and class. Apart from the installer case,
     * it returns before the check finishes; the asynchronous work joins subscriptions so the
     * caller can dispose it. whiteListApps supplies only the install-block switch here.
     */
    public void checkAppBlock(final String packageName, final String className,
                              final AccessibilityNodeInfo accessibilityNodeInfo,
                              io.reactivex.disposables.CompositeDisposable subscriptions, final WhiteListApps whiteListApps) {

        // Both the package and the class must match one of the AOSP or Google package installer
        // names, compared case-insensitively, and new installs must be blocked.
        if (whiteListApps.isBlockInstallNewApps() && ("com.android.packageinstaller".equalsIgnoreCase(packageName)
                || "com.google.android.packageinstaller".equalsIgnoreCase(packageName))
                && ("com.android.packageinstaller.PackageInstallerActivity".equalsIgnoreCase(className)
                || "com.google.android.packageinstaller.PackageInstallerActivity".equalsIgnoreCase(className))) {
            // If the installer shows in a window narrower than the screen, close that window
            // first, then open the install block dialog.
            if (isOrientationChanged(accessibilityNodeInfo)) {
                closePopup(accessibilityNodeInfo);
            }
            a.d.c("Blocking install application from unknown sources view");
            context.startActivity(BlockSettingsDialogActivity.createInstallIntent(context));
            setCurrentPackage(packageName);
        } else {
            // Ask on the computation scheduler whether the package is on the managed list, and
            // handle the answer on the main thread, where the dialogs are started and the history
            // is updated.
            subscriptions.add(deviceSettings.isAppWhiteListed(packageName)
                    .subscribeOn(schedulerProvider.computation())
                    .observeOn(schedulerProvider.mainThread())
                    .subscribe(isApp -> {
                                // Packages that are not on the list are never blocked; they go
                                // straight to setCurrentPackage below.
                                if (isApp) {
                                    WhiteListApp whiteListApp = deviceSettings.getCachedApp(packageName);
                                    // A listed package with no cached entry is recorded and left
                                    // unblocked.
                                    if (whiteListApp == null) {
                                        setCurrentPackage(packageName);
                                        return;
                                    }
                                    SmartPhoneData smartPhone = dataProvider.get().getData(SmartPhoneData.class);

                                    // Because && binds tighter than ||, this reads: URL filter on
                                    // and (an app in the BROWSER category that is not the default
                                    // browser, or a Chromium custom tab activity). For example, a
                                    // second browser is blocked here, while the default browser
                                    // goes on to its block-mode check.
                                    if (smartPhone.isUrlFilterEnabled() &&
                                            ("BROWSER".equalsIgnoreCase(whiteListApp.getCategory()) && !AppHelper.isDefaultBrowser(whiteListStore, packageName) ||
                                            "org.chromium.chrome.browser.customtabs.CustomTabActivity".equalsIgnoreCase(className))) {
                                        // Take the adjacent flag before setCurrentPackage runs
                                        // below, so it reflects the packages seen before this one.
                                        boolean isSystemUiFocused = isSystemUiFocused();
                                        if (isOrientationChanged(accessibilityNodeInfo)) {
                                            closePopup(accessibilityNodeInfo);
                                        }
                                        a.d.c("Blocking browser: %s, adjacent: %s", packageName, isSystemUiFocused);
                                        context.startActivity(BlockAppDialogActivity.createBrowserIntent(context, packageName, isSystemUiFocused));
                                    } else {
                                        a.d.a("whiteListApp:%s | blockMode:%s", whiteListApp.getPackageName(), whiteListApp.getBlockMode());
                                        // apps allowed on demand are not blocked until their allowance expires
                                        String whiteListPackageName = whiteListApp.getPackageName();
                                        // An allowance is active while its expiry is later than
                                        // System.currentTimeMillis(), the raw device clock without
                                        // the boot and timezone corrections used for periods
                                        // below; a null expiry counts as no allowance.
                                        boolean isOnDemandAuthUnderGrace = false;
                                        if (onDemandAuthCache.allowedUntilByPackage.containsKey(whiteListPackageName)) {
                                            Long allowedUntil = onDemandAuthCache.allowedUntilByPackage.get(whiteListPackageName);
                                            isOnDemandAuthUnderGrace = allowedUntil != null && System.currentTimeMillis() < allowedUntil;
                                        }
                                        if (!isOnDemandAuthUnderGrace) {
                                            // BLOCK blocks on every check, BLOCK_PERIODICALLY only
                                            // inside one of the app's periods; any other mode is
                                            // not blocked here.
                                            if (AppBlockMode.BLOCK.equals(whiteListApp.getBlockMode())) {
                                                blockApp(whiteListApp.getPackageName(), isSystemUiFocused(), accessibilityNodeInfo);
                                            } else if (AppBlockMode.BLOCK_PERIODICALLY.equals(whiteListApp.getBlockMode())) {
                                                // A periodic app with a null period list is never
                                                // blocked.
                                                List<EnabledPeriod> enabledPeriods = whiteListApp.getEnabledPeriods();
                                                if (enabledPeriods != null) {
                                                    boolean isInPeriod = false;
                                                    for (EnabledPeriod enabledPeriod : enabledPeriods) {
                                                        // Period ids with no cached definition are skipped.
                                                        WhiteListPeriod whiteListPeriod = deviceSettings.getCachedPeriod(enabledPeriod.getId());
                                                        if (whiteListPeriod != null) {

                                                            Calendar cal = Calendar.getInstance();
                                                            // Current time corrected for date and time-zone
                                                            // changes: the boot-date delta from SyncTimePrefs
                                                            // and the timezone delta that
                                                            // SystemTimeTracker.onTimeZoneChanged stores are
                                                            // subtracted from the UTC clock, and
                                                            // Calendar.getInstance() reads the result in the
                                                            // default zone.
                                                            cal.setTimeInMillis(SystemTimeTracker.currentUtcMillis() -
                                                                    SyncTimePrefs.getBootDateDelta() -
                                                                    DeviceSettings.prefs.getLong("X-phonenear-timezone-delta", 0L));

                                                            // Start and end are hour:minute strings split on the
                                                            // colon, e.g. "22:30" gives hour 22 and minute 30; a
                                                            // string without a colon, or with parts that are not
                                                            // numbers, throws here.
                                                            String[] startTimeA = whiteListPeriod.getStartTime().split(":");
                                                            int startHour = Integer.parseInt(startTimeA[0]);
                                                            int startMin = Integer.parseInt(startTimeA[1]);

                                                            String[] endTimeA = whiteListPeriod.getEndTime().split(":");
                                                            int endHour = Integer.parseInt(endTimeA[0]);
                                                            int endMin = Integer.parseInt(endTimeA[1]);

                                                            //check time interval for each day
                                                            for (DayOfWeek dayOfWeek : whiteListPeriod.getDays()) {
                                                                // Each listed day gives a start and an end on that
                                                                // weekday within the calendar week of the corrected
                                                                // current time; their milliseconds stay those of the
                                                                // current time.
                                                                Calendar startCalendar = (Calendar) cal.clone();
                                                                startCalendar.set(Calendar.HOUR_OF_DAY, startHour);
                                                                startCalendar.set(Calendar.MINUTE, startMin);
                                                                startCalendar.set(Calendar.SECOND, 0);
                                                                startCalendar.set(Calendar.DAY_OF_WEEK, dayOfWeek.get());

                                                                Calendar endCalendar = (Calendar) cal.clone();
                                                                endCalendar.set(Calendar.HOUR_OF_DAY, endHour);
                                                                endCalendar.set(Calendar.MINUTE, endMin);
                                                                endCalendar.set(Calendar.SECOND, 0);
                                                                endCalendar.set(Calendar.DAY_OF_WEEK, dayOfWeek.get());
                                                                // An end at or before the start marks a period that
                                                                // crosses midnight, so the end moves a day later:
                                                                // 22:00 to 07:00 on Monday becomes Monday 22:00 to
                                                                // Tuesday 07:00. Equal start and end give a 24-hour
                                                                // window.
                                                                if (endCalendar.before(startCalendar) || endCalendar.equals(startCalendar)) {
                                                                    endCalendar.add(Calendar.HOUR, 24);
                                                                }

                                                                // Both bounds are exclusive, so a current time
                                                                // exactly at the start or end is outside.
                                                                if (cal.after(startCalendar) && cal.before(endCalendar)) {
                                                                    isInPeriod = true;
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        // One matching day in any period is enough, so the
                                                        // remaining periods are not scanned.
                                                        if (isInPeriod) {
                                                            break;
                                                        }
                                                    }

                                                    if (isInPeriod) {
                                                        a.d.a("Block mode is periodically and current time is inside the period");
                                                        blockApp(whiteListApp.getPackageName(), isSystemUiFocused(), accessibilityNodeInfo);
                                                    }
                                                } else {
                                                    a.d.e("Block mode is periodically but there are no periods enabled");
                                                }
                                            }
                                        }
                                    }
                                }
                                // Reached for every answer except the uncached-app return above,
                                // which records the package itself.
                                setCurrentPackage(packageName);
                            }, error -> {
                                a.d.a("Failed to determine if app should be blocked");
                                onBlockError(packageName, error);
                            }
                    ));
        }

    }

    /**
     * Compares the node's text with text, ignoring case; a node with no text never matches.
     */
    public static boolean matchesText(String text, AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getText() != null &&
                text.equalsIgnoreCase(accessibilityNodeInfo.getText().toString());
    }

    /**
     * Clicks the first node under the given node whose view id is android:id/close_window. A null
     * node, or a search that finds none, clicks nothing.
     */
    public final void closePopup(AccessibilityNodeInfo accessibilityNodeInfo) {
        if (accessibilityNodeInfo != null) {
            String closeButtonPath = "android:id/close_window";
            List<AccessibilityNodeInfo> accessibilityNodeInfoList = accessibilityNodeInfo.findAccessibilityNodeInfosByViewId(closeButtonPath);
            if (accessibilityNodeInfoList != null && !accessibilityNodeInfoList.isEmpty()) {
                AccessibilityNodeInfo nodeInfo = accessibilityNodeInfoList.get(0);
                if (nodeInfo != null) {
                    nodeInfo.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                    a.d.e("Closing popup");
                }
            } else {
                a.d.b("accessibilityNodeInfo didn't contain %s", closeButtonPath);
            }
        } else {
            a.d.b("accessibilityNodeInfo null");
        }
    }

    /**
     * Shifts the two-entry history, so the previous last package becomes the penultimate one. The
     * installer branch calls it on the caller's thread and the other paths on the main-thread
     * scheduler, hence the instance lock.
     */
    public final synchronized void setCurrentPackage(String packageName) {
        penultimatePackageName = lastPackageName;
        lastPackageName = packageName;
    }

    /**
     * Shared by the BLOCK path and the in-period path: closes a narrow window first, as the
     * browser and installer paths do, then starts the app block dialog with the adjacent flag.
     */
    public final void blockApp(String packageName, boolean adjacent, AccessibilityNodeInfo accessibilityNodeInfo) {
        if (isOrientationChanged(accessibilityNodeInfo)) {
            closePopup(accessibilityNodeInfo);
        }
        a.d.c("Blocking app: %s, adjacent: %s", packageName, adjacent);
        context.startActivity(BlockAppDialogActivity.createAppIntent(context, packageName, adjacent));
    }
}
