package com.dallenia.safepath.family.core.jobs.base

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.di.component.ApplicationComponent

/**
 * Base class for RX worker
 * @param appContext Application context
 * @param workerParams Worker parameters
 */
abstract class BaseRxWorker(appContext: Context, workerParams: WorkerParameters) : RxWorker(appContext, workerParams) {

    lateinit var component: ApplicationComponent
}
