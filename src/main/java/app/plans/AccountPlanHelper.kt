package app.plans

import com.dallenia.safepath.family.core.data.model.Account
import com.dallenia.safepath.family.core.data.model.DeviceType
import app.data.repository.SprintAccountRepository
import app.family.repository.AccountRepository
import app.family.repository.DeviceProvisionGroupSource
import app.family.repository.DeviceRepository
import app.family.repository.PricePlanGateway
import app.util.SchedulerProvider
import l.d.b
import l.d.e_2

class AccountPlanHelper(private val schedulerProvider: SchedulerProvider,
                        private val pricePlanService: PricePlanGateway,
                        private val deviceService: DeviceRepository,
                        private val accountService: AccountRepository,
                        private val sprintAccountService: SprintAccountRepository,
                        private val deviceProvisionService: DeviceProvisionGroupSource) {

    fun refreshAccount(): b {
        val completable = accountService.refreshAccount()
            .b(schedulerProvider.computation())
        return i.c.b.a.a.a(schedulerProvider, completable, "accountService.refresh()\u2026n(schedulerProvider.ui())")
    }

    fun allowsTrackers(): Boolean {
        return pricePlanService.canSchedule(DeviceType.Tracker)
            .c()
    }

    fun countTrackers(): b {
        val completable = sprintAccountService.removeDevice(DeviceType.Tracker.toString())
            .b(schedulerProvider.computation())
        return i.c.b.a.a.a(schedulerProvider, completable, "sprintAccountService.cou\u2026n(schedulerProvider.ui())")
    }

    fun getAccount(): Account {
        return accountService.get()
            .e { e_2.g() }
            .c()
    }

}
