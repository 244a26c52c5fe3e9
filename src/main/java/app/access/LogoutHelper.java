/*
 * Ends the signed-in session on the device and returns the user to the welcome screen.
 * `forceLogout` and `logout` both delegate to `performLogout`. That method clears the tokens,
 * cancels scheduled jobs and then reschedules two of them, and wipes the preferences, the `Once`
 * flags and two databases. It then stops the foreground services and the drive manager and removes
 * the device admin. It can also ask the server to log out, and it updates wear and analytics
 * before starting the welcome screen.
 */
package app.access;

import android.content.Intent;

import com.dallenia.safepath.family.core.data.database.AppSyncDatabaseManager;
import com.dallenia.safepath.family.core.data.database.PersistentSafeZoneEventDatabaseManager;
import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.drive.DriveManager;
import com.dallenia.safepath.family.core.jobintentservices.authentication.LogoutJobIntentService;
import com.dallenia.safepath.family.core.services.foreground.GeofenceRefineLocationForegroundService;
import com.dallenia.safepath.family.core.services.foreground.LocateForegroundService;
import com.dallenia.safepath.family.core.services.foreground.LockForegroundService;
import com.dallenia.safepath.family.core.services.foreground.StatusLocationForegroundService;

import app.analytics.AnalyticsManager;
import app.di.component.ApplicationComponent;
import app.di.factory.AppHelper;
import app.family.repository.AppConfiguration;
import app.job.ClientConfigurationJob;
import app.job.LocalizationJob;
import app.network.error.ErrorKind;
import app.resources2.ResourceIds3;
import app.resources2.SafeApp;
import app.settings.DeviceSettings;
import app.util.GallevoUtil;

import com.evernote.android.job.JobManager;

import jonathanfinerty.once.Once;

public enum LogoutHelper {
    INSTANCE;

    public void forceLogout() {
        u.a.a.d.c("forceLogout", new Object[0]);
        performLogout(true, ErrorKind.FORCE_LOGOUT);
    }

    public void logout(boolean logoutOnServer, ErrorKind errorKind) {
        performLogout(logoutOnServer, errorKind);
    }

    /**
     * Both a stored token and the completed-login flag are required, so a token saved during an
     * unfinished login still reports logged out.
     */
    public boolean isLoggedIn() {
        return DeviceSettings.getToken() != null && DeviceSettings.isLoginCompleted();
    }

    public final void performLogout(boolean logoutOnServer, ErrorKind errorKind) {
        SafeApp app = SafeApp.instance;
        ApplicationComponent injector = app.injector;
        // The token is captured before the next line clears it, so the server-side logout below
        // still receives it as the device id.
        String deviceId = DeviceSettings.getToken();
        DeviceSettings.setToken(null);
        DeviceSettings.setRefreshToken(null);
        AppConfiguration config = injector.getAppConfiguration();
        // Cancelling every job and then scheduling only the configuration and localization jobs
        // leaves exactly these two running while logged out, with intervals taken from the
        // configuration read just above.
        JobManager.instance().cancelAll();
        ClientConfigurationJob.scheduleJob(config.getAndroidJobSettingsIntervalMinutes2());
        LocalizationJob.scheduleJob(config.getAndroidJobLocalizationIntervalMinutes2());
        PersistentSafeZoneEventDatabaseManager.reset();
        injector.getSharedPreferences().edit().clear().apply();
        Once.clearAll();
        AppSyncDatabaseManager.reset();
        GeofenceRefineLocationForegroundService.stop(app);
        LocateForegroundService.stop(app);
        StatusLocationForegroundService.stop(app);
        LockForegroundService.stop(app);
        DriveManager dm = injector.getDriveManager();
        // The drive manager is stopped only when it reports itself started.
        if(dm.isStarted()) dm.stop();
        AdminReceiver.removeAdmin(app);
        // Local state is cleared whatever the flag says; only the server request depends on it.
        if (logoutOnServer) {
            LogoutJobIntentService.startLogout(app, deviceId);
        }
        GallevoUtil.sendSessionDataToWear(app);
        AnalyticsManager settings = injector.getAnalyticsManager();
        settings.trackEvent("LogOut", false);
        settings.setAccount((Account) null);
        // `NEW_TASK` is needed because the application object, not an activity, starts the screen,
        // and `CLEAR_TASK` drops the signed-in back stack. If no intent comes back, no screen
        // opens, although the logout has already taken effect.
        Intent intent = AppHelper.createActivityIntent(app, ResourceIds3.WelcomeActivity, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (intent != null) {
            intent.putExtra("EXTRA_ERROR_TYPE", errorKind);
            app.startActivity(intent);
        }
    }
}
