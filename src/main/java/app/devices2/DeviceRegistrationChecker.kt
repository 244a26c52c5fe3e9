/*
 * Decides whether the current device still needs registering by reading its status from the device
 * repository. Only PENDING_REGISTRATION returns false, and every other status counts as
 * registered.
 */
package app.devices2

import com.dallenia.safepath.family.core.data.model.DeviceStatus
import app.data.repository.SprintAccountRepository
import app.family.repository.AccountRepository
import app.family.repository.DeviceRepository
import app.util.SchedulerProvider
import u.a.a

class DeviceRegistrationChecker(@JvmField val deviceService: DeviceRepository,
                                @JvmField val sprintAccountService: SprintAccountRepository,
				@JvmField val schedulerProvider: SchedulerProvider,
                                @JvmField val accountService: AccountRepository) {


    //check if device was created and registered
    fun isRegistered(): Boolean {
        // The device is read synchronously on the calling thread, with no scheduler involved.
        val device = deviceService.get()
        // Any status other than PENDING_REGISTRATION falls to the else branch, including ones
        // added later to DeviceStatus.
        return if (device.status == DeviceStatus.PENDING_REGISTRATION) {
            a.d.c("Device is already created but is PENDING_REGISTRATION. Register device.")
            false
        } else {
            a.d.c("Device is registered. Update devices settings.")
            true
        }
    }
}
