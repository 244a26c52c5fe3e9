/*
 * Queues background work that clears the device repository's cache; the work runs once onCreate
 * has injected deviceService, and any error from the clear is handed to a.d.d rather than thrown.
 */
package com.dallenia.safepath.family.core.jobintentservices.status;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.family.repository.DeviceRepository;
import app.base.service.LoggedInService;

import u.a.a;

public class PatchDataJobIntentService extends LoggedInService {
    /**
     * All work for this service class goes through job id 10017, and JobIntentService expects the
     * same id every time for one class. The intent carries no extras because the work needs none.
     */
    public static void enqueuePatchData(Context context) {
        JobIntentService.enqueueWork(context, PatchDataJobIntentService.class, 10017,
                new Intent(context, PatchDataJobIntentService.class));
    }

    public DeviceRepository deviceService;

    @Override
    public void handleIntent(Intent intent) {
        // Blocks the worker thread until the cache clear finishes; blockingGet returns null on
        // success and the error on failure.
        Throwable tError = deviceService.clearCache().blockingGet();
        if (tError != null) {
            a.d.d(tError);
        }
    }

    @Override
    public void onCreate() {
        // Injects deviceService before the base onCreate runs, so the field is set before
        // handleIntent can use it.
        getComponent().inject(this);
        super.onCreate();
    }
}
