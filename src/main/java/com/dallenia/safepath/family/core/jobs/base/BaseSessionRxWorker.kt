package com.dallenia.safepath.family.core.jobs.base

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import io.reactivex.Single

/**
 * Base class for session RX workers
 */
abstract class BaseSessionRxWorker(appContext: Context, workerParams: WorkerParameters) : BaseRxWorker(appContext, workerParams) {

    /**
     * Override this in order to perform your operation
     * @return Single with success/failure result
     */
    abstract fun performWork(): Single<ListenableWorker.Result>
}
