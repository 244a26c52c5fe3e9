package com.dallenia.safepath.family.core.jobintentservices.parentalcontrols;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.base.service.BaseService;
import app.family.repository.LocalizationRepository;
import app.family.repository.LocalizationRepositoryImpl;

import java.util.Locale;

import timber.log.Timber;

/*
 * Refreshes the localized strings for a language off the caller's thread; the repository reports
 * the result on the event bus.
 */
public class LocalizationJobIntentService extends BaseService {

    private static final String EXTRA_LANGUAGE_TAG = "EXTRA_LANGUAGE_TAG";

    public LocalizationRepository localizationRepository;

    public static void enqueueUpdate(Context context, String languageTag) {
        Intent intent = new Intent(context, LocalizationJobIntentService.class);
        intent.putExtra(EXTRA_LANGUAGE_TAG, languageTag);
        JobIntentService.enqueueWork(context, LocalizationJobIntentService.class, 10013, intent);
    }

    public static void enqueueLocalizationUpdate(Context context, String languageTag) {
        enqueueUpdate(context, languageTag);
    }

    public static void startLocalizationRefresh(Context context, String languageTag) {
        enqueueUpdate(context, languageTag);
    }

    @Override
    public void onCreate() {
        getComponent().inject(this);
        super.onCreate();
    }

    @Override
    public void onHandleWork(Intent intent) {
        Locale locale = Locale.forLanguageTag(intent.getStringExtra(EXTRA_LANGUAGE_TAG));
        Throwable error = ((LocalizationRepositoryImpl) localizationRepository).refreshLocalization(locale).blockingGet();
        if (error != null) {
            Timber.w(error);
        }
    }
}
