package app.di.provision

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat
import com.dallenia.safepath.family.core.data.model.Account
import com.dallenia.safepath.family.core.data.model.Device
import com.dallenia.safepath.family.core.data.model.DeviceType
import app.data.repository.PasswordResetSource
import app.data.repository.SprintAccountRepository
import app.family.repository.AccountRepository
import app.family.repository.AppConfiguration
import app.family.repository.DeviceRepository
import app.util.SchedulerProvider
import l.d.b
import l.d.e_2
import u.a.a

class DeviceSetupHelper(private val schedulerProvider: SchedulerProvider,
                        private val deviceService: DeviceRepository,
                        private val sprintAccountService: SprintAccountRepository,
                        private val sprintOtpService: PasswordResetSource,
                        private val accountService: AccountRepository,
                        private val clientConfigurationService: AppConfiguration) {

    fun refreshAccount(): b {
        val completable = accountService.refreshAccount()
            .b(schedulerProvider.computation())
        return i.c.b.a.a.a(schedulerProvider, completable, "accountService.refresh()\u2026n(schedulerProvider.ui())")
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

    fun getDevice(): Device {
        return deviceService.get()
    }

    fun formatNationalNumber(contactNumber: String): String? {
        val phoneUtil = PhoneNumberUtil.getInstance()
        try {
            val phone = phoneUtil.parse(
                contactNumber,
                clientConfigurationService.getDefaultCountryCode2()
            )
            return phoneUtil.format(phone, PhoneNumberFormat.NATIONAL)
        } catch (e: NumberParseException) {
            a.d.d(e)
        }
        return null
    }

    fun requestOtp(msisdn: String, mediaType: String, magicWord: String): b {
        val completable = sprintOtpService.resetPassword(msisdn, mediaType, magicWord)
            .b(schedulerProvider.computation())
        return i.c.b.a.a.a(schedulerProvider, completable, "sprintOtpService.getOpt(\u2026n(schedulerProvider.ui())")
    }
}
