package com.dallenia.safepath.family.core.jobintentservices.authentication;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.base.service.BaseService;
import app.family.repository.AuthRepository;

import timber.log.Timber;

/*
 * Ends the signed-out device's sign-in on the backend (the access token it had), off the caller's thread.
 */
public class LogoutJobIntentService extends BaseService {

    private static final String EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID";

    public AuthRepository authRepository;

    public static void startLogout(Context context, String deviceId) {
        Intent intent = new Intent(context, LogoutJobIntentService.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        JobIntentService.enqueueWork(context, LogoutJobIntentService.class, 10002, intent);
    }

    @Override
    public void onCreate() {
        getComponent().inject(this);
        super.onCreate();
    }

    @Override
    public void onHandleWork(Intent intent) {
        Throwable error = authRepository.logout(intent.getStringExtra(EXTRA_DEVICE_ID)).blockingGet();
        if (error != null) {
            Timber.w(error);
        }
    }
}
