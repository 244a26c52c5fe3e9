/*
 * Account and price-plan helpers. refreshAccount and countTrackers return Completables that run on
 * computation and deliver on ui. allowsTrackers and getAccount block the calling thread until
 * their sources answer. countTrackers passes DeviceType.Tracker's string form to removeDevice.
 */
package app.plans

import com.dallenia.safepath.family.core.data.model.Account
import com.dallenia.safepath.family.core.data.model.DeviceType
import app.data.repository.SprintAccountRepository
import app.family.repository.AccountRepository
import app.family.repository.DeviceProvisionGroupSource
import app.family.repository.DeviceRepository
import app.family.repository.PricePlanGateway
import app.util.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Flowable

class AccountPlanHelper(@JvmField val schedulerProvider: SchedulerProvider,
                        private val pricePlanService: PricePlanGateway,
                        @JvmField val deviceService: DeviceRepository,
                        private val accountService: AccountRepository,
                        private val sprintAccountService: SprintAccountRepository,
                        @JvmField val deviceProvisionService: DeviceProvisionGroupSource) {

    fun refreshAccount(): Completable {
        val completable = accountService.refreshAccount()
            .subscribeOn(schedulerProvider.computation())
        return completable.observeOn(schedulerProvider.ui())
    }

    fun allowsTrackers(): Boolean {
        // blockingGet waits for the Single's result and rethrows its error if it fails, so this
        // must not run on the ui thread.
        return pricePlanService.canSchedule(DeviceType.Tracker)
            .blockingGet()
    }

    fun countTrackers(): Completable {
        val completable = sprintAccountService.removeDevice(DeviceType.Tracker.toString())
            .subscribeOn(schedulerProvider.computation())
        return completable.observeOn(schedulerProvider.ui())
    }

    fun getAccount(): Account {
        // A failed account stream becomes empty, and blockingFirst then throws
        // NoSuchElementException rather than returning a default.
        return accountService.get()
            .onErrorResumeNext(Flowable.empty())
            .blockingFirst()
    }

}
