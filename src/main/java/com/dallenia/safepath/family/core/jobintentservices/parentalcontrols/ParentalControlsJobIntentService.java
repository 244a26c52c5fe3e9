package com.dallenia.safepath.family.core.jobintentservices.parentalcontrols;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.base.service.LoggedInService;
import app.family.repository.DeviceRepository;
import app.family.repository.FamilyControlService;
import app.sync.AppSyncTask;

import timber.log.Timber;

/*
 * Refreshes the parental-control restrictions of every device, or brings this phone's stored apps
 * in line with its installed ones and sends them to the backend, off the caller's thread.
 */
public class ParentalControlsJobIntentService extends LoggedInService {

    private static final String ACTION_REFRESH_ALL = "ACTION_REFRESH_ALL";
    private static final String ACTION_SYNC = "ACTION_SYNC";

    public FamilyControlService familyControlService;

    public DeviceRepository deviceRepository;

    public static void startRefreshAll(Context context) {
        enqueue(context, ACTION_REFRESH_ALL);
    }

    public static void startSync(Context context) {
        enqueue(context, ACTION_SYNC);
    }

    private static void enqueue(Context context, String action) {
        Intent intent = new Intent(context, ParentalControlsJobIntentService.class);
        intent.setAction(action);
        JobIntentService.enqueueWork(context, ParentalControlsJobIntentService.class, 10014, intent);
    }

    @Override
    public void onCreate() {
        getComponent().inject(this);
        super.onCreate();
    }

    @Override
    public void handleIntent(Intent intent) {
        Throwable error = null;
        if (ACTION_REFRESH_ALL.equals(intent.getAction())) {
            error = familyControlService.refreshAllRestrictions().blockingGet();
        } else if (ACTION_SYNC.equals(intent.getAction())) {
            error = new AppSyncTask(this, "apps", familyControlService).sync(deviceRepository.get().getUdid());
        }
        if (error != null) {
            Timber.w(error);
        }
    }
}
