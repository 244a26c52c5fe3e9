package com.dallenia.safepath.family.core.jobs

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.resources2.SafeApp
import com.dallenia.safepath.family.core.data.model.FamilyEvent
import com.dallenia.safepath.family.core.data.model.notification.NotificationType
import com.dallenia.safepath.family.core.data.model.notification.Trip
import com.dallenia.safepath.family.core.jobs.base.BaseSessionRxWorker
import io.reactivex.Completable
import io.reactivex.Single
import timber.log.Timber

/**
 * Sends the trips that DriveBroadcastReceiver saved to the backend as family events of this device
 * (type Trip, the history screens' filter), and removes
 * each sent trip from the local store. A failed send is retried by WorkManager.
 */
class SendTripsWorker(appContext: Context, workerParams: WorkerParameters) : BaseSessionRxWorker(appContext, workerParams) {

    override fun createWork(): Single<ListenableWorker.Result> {
        component = SafeApp.instance.injector
        return performWork()
    }

    override fun performWork(): Single<ListenableWorker.Result> {
        val tripRepository = component.getDeviceStore()
        val familyEventRepository = component.getFamilyEventRepository()
        val udid = component.getAppVersion()
        return tripRepository.getAll().firstOrError()
            .flatMapCompletable { trips ->
                Completable.concat(trips.map { trip ->
                    val event = FamilyEvent<Trip>()
                    event.data = trip
                    event.date = trip.endedAt
                    event.type = NotificationType.Trip
                    event.udid = udid
                    familyEventRepository.saveFamilyEvent(event).andThen(tripRepository.delete(trip))
                })
            }
            .toSingleDefault(ListenableWorker.Result.success())
            .onErrorReturn { error ->
                Timber.tag("DriveSDK").e(error, "Sending trips failed")
                ListenableWorker.Result.retry()
            }
    }
}
