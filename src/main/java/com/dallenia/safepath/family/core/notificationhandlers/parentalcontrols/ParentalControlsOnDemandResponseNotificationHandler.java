package com.dallenia.safepath.family.core.notificationhandlers.parentalcontrols;

import android.content.Context;

import com.dallenia.safepath.family.core.data.model.AppBlockMode;
import com.dallenia.safepath.family.core.data.model.OnDemandAuthAllowedApp;
import com.dallenia.safepath.family.core.data.model.OnDemandAuthResponseNotification;
import com.dallenia.safepath.family.core.data.model.notification.Notification;
import com.dallenia.safepath.family.core.notificationhandlers.BaseNotificationHandler;

import app.settings.SyncTimePrefs;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/*
 * The parent's answer to the child's request to use an app: an allowed app may be used for the answer's
 * duration (minutes) from now; the app blocker takes up the allowed apps.
 */
public class ParentalControlsOnDemandResponseNotificationHandler extends BaseNotificationHandler {

    public ParentalControlsOnDemandResponseNotificationHandler(Context context, Notification<?> notification) {
        super(context, notification);
    }

    @Override
    public void handle() {
        Timber.i("handle");

        OnDemandAuthResponseNotification response = new Notification<OnDemandAuthResponseNotification>(notification).getData();
        if (response == null || response.getPackageName() == null) {
            return;
        }
        List<OnDemandAuthAllowedApp> allowedApps = SyncTimePrefs.getOnDemandAllowedApps();
        for (Iterator<OnDemandAuthAllowedApp> earlier = allowedApps.iterator(); earlier.hasNext(); ) {
            if (response.getPackageName().equals(earlier.next().packageName)) {
                earlier.remove();
            }
        }
        if (AppBlockMode.ALLOW == response.getBlockMode()) {
            OnDemandAuthAllowedApp allowedApp = new OnDemandAuthAllowedApp();
            allowedApp.packageName = response.getPackageName();
            allowedApp.timestamp = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(response.getDuration());
            allowedApps.add(allowedApp);
        }
        SyncTimePrefs.setOnDemandAllowedApps(allowedApps);
        applicationComponent.getAppBlocker().refreshOnDemandAuth();
    }
}
