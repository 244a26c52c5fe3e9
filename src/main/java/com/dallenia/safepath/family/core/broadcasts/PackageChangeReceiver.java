/*
 * Refreshes client configuration and then, for a logged-in session, the account, on a background
 * thread kept alive by goAsync. A successful configuration refresh calls configureApptentive on
 * geofenceController and, when logged in, initWithSession; a failure cancels the configuration
 * job. The account step runs whatever the configuration result was. On success it enqueues a
 * geofence refresh and calls sendAccountInfoToWear; on failure it cancels the account job.
 */
package com.dallenia.safepath.family.core.broadcasts;

import android.content.Context;
import android.content.Intent;

import com.dallenia.safepath.family.core.geofence.GeofenceJobIntentService;

import app.R;
import app.access.ApptentiveInitializer;
import app.access.LogoutHelper;
import app.family.repository.AccountRepository;
import app.family.repository.AppConfiguration;
import app.job.AccountInfoJob;
import app.job.ClientConfigurationJob;
import app.receiver.base.InjectedReceiver;
import app.util.GallevoUtil;

public class PackageChangeReceiver extends InjectedReceiver {

    public static final String TAG = PackageChangeReceiver.class.getSimpleName();

    public AppConfiguration clientConfigRefresher;

    public AccountRepository accountRefresher;

    public ApptentiveInitializer geofenceController;

    @Override
    public void onReceive(final Context context, Intent intent) {
        getComponent().inject(this);
        u.a.a.a(TAG).c("%s updated", context.getString(R.string.app_name));

        final PendingResult pendingResult = goAsync();
        new Thread() {
            @Override
            public void run() {
                Throwable error = clientConfigRefresher.refreshConfiguration().blockingGet();
                if (error == null) {
                    u.a.a.a(TAG).c("Refresh ClientConfiguration successfully");
                    geofenceController.configureApptentive();
                    // Login is read separately here and again below, so each step sees the session
                    // state at its own moment.
                    if (LogoutHelper.INSTANCE.isLoggedIn()) {
                        geofenceController.initWithSession();
                    }
                } else {
                    u.a.a.a(TAG).b(error, "Failed to refresh ClientConfiguration");
                    ClientConfigurationJob.cancelJob();
                }

                if (LogoutHelper.INSTANCE.isLoggedIn()) {
                    // Reusing error loses nothing, because the configuration error was already
                    // handled above.
                    error = accountRefresher.refreshAccount().blockingGet();
                    if (error == null) {
                        u.a.a.a(TAG).c("Refresh Account successfully");
                        // The true flag is passed unchanged to enqueueRefresh.
                        GeofenceJobIntentService.enqueueRefresh(context, true);
                        GallevoUtil.sendAccountInfoToWear(context);
                    } else {
                        u.a.a.a(TAG).b(error, "Failed to refresh Account");
                        AccountInfoJob.cancelJob();
                    }
                }
                // Finishing only after both steps keeps the broadcast alive for the whole
                // sequence, including when the user is logged out.
                pendingResult.finish();
            }
        }.start();
    }
}
