/*
 * Reacts to a locale change by refreshing legal documents and localization for the new default
 * locale on a background thread. goAsync keeps the broadcast alive until the thread calls finish.
 * On failure, both related jobs are cancelled.
 */
package com.dallenia.safepath.family.core.broadcasts;

import android.content.Context;
import android.content.Intent;

import app.family.repository.LegalDocumentRepository;
import app.family.repository.LocalizationRepository;
import app.family.repository.LocalizationRepositoryImpl;
import app.job.LegalDocumentJob;
import app.job.LocalizationJob;
import app.receiver.base.InjectedReceiver;

import java.util.Locale;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;

public class LocaleChangedReceiver extends InjectedReceiver {

    public static final String TAG = LocaleChangedReceiver.class.getSimpleName();

    public LegalDocumentRepository legalDocumentSource;

    public LocalizationRepository localizationSource;

    @Override
    public void onReceive(final Context context, Intent intent) {
        getComponent().inject(this);

        u.a.a.a(TAG).c("Locale changed to: %s", Locale.getDefault());

        // The PendingResult has to be taken before onReceive returns and is finished only at the
        // end of run.
        final PendingResult pendingResult = goAsync();
        new Thread() {
            @Override
            public void run() {
                CompletableSource[] sources = new CompletableSource[2];
                sources[0] = legalDocumentSource.refreshDocuments();
                // The cast requires the injected repository to be a LocalizationRepositoryImpl;
                // any other implementation throws ClassCastException.
                sources[1] = ((LocalizationRepositoryImpl) localizationSource).refreshLocalization(Locale.getDefault());
                // concatArray subscribes to the localization refresh only after the document
                // refresh completes, so a document failure skips localization. blockingGet returns
                // the error, or null on success, instead of throwing.
                Throwable error = Completable.concatArray(sources).blockingGet();
                if (error == null) {
                    u.a.a.a(TAG).c("Refresh LegalDocument and Localization successfully");
                } else {
                    u.a.a.a(TAG).b(error, "Failed to refresh LegalDocument and Localization");
                    LegalDocumentJob.cancelJob();
                    LocalizationJob.cancelJob();
                }
                pendingResult.finish();
            }
        }.start();
    }
}
