/*
 * Helpers used while setting up a device: refreshing the account, removing trackers, reading the
 * account and device, formatting numbers and requesting OTPs. Every Completable here subscribes on
 * computation and observes on ui. getAccount and getDevice return synchronously on the caller's
 * thread.
 */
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
import io.reactivex.Completable
import io.reactivex.Flowable
import u.a.a
import timber.log.Timber

class DeviceSetupHelper(private val schedulerProvider: SchedulerProvider,
                        private val deviceService: DeviceRepository,
                        private val sprintAccountService: SprintAccountRepository,
                        private val sprintOtpService: PasswordResetSource,
                        private val accountService: AccountRepository,
                        private val clientConfigurationService: AppConfiguration) {

    fun refreshAccount(): Completable {
        val completable = accountService.refreshAccount()
            .subscribeOn(schedulerProvider.computation())
        return completable.observeOn(schedulerProvider.ui())
    }

    fun countTrackers(): Completable {
        // Passes DeviceType.Tracker's toString() value to removeDevice, so the outcome depends on
        // how that enum name is rendered.
        val completable = sprintAccountService.removeDevice(DeviceType.Tracker.toString())
            .subscribeOn(schedulerProvider.computation())
        return completable.observeOn(schedulerProvider.ui())
    }

    /**
     * Blocks the calling thread until the account Flowable emits its first item.
     */
    fun getAccount(): Account {
        return accountService.get()
            .onErrorResumeNext { _: Throwable -> Flowable.empty<Account>() }
            .blockingFirst()
    }

    fun getDevice(): Device {
        return deviceService.get()
    }

    /**
     * Parses with the default country code and reformats in national style, dropping any
     * international prefix.
     */
    fun formatNationalNumber(contactNumber: String): String? {
        val phoneUtil = PhoneNumberUtil.getInstance()
        try {
            val phone = phoneUtil.parse(
                contactNumber,
                clientConfigurationService.getDefaultCountryCode2()
            )
            // NATIONAL formatting keeps the region's usual spacing and trunk prefix. The result
            // can therefore differ textually from the input even for the same number.
            return phoneUtil.format(phone, PhoneNumberFormat.NATIONAL)
        } catch (e: NumberParseException) {
            // Parse failures are only logged through Timber, and the method returns null to signal
            // them.
            Timber.d(e)
        }
        return null
    }

    /** Sends the verification code for the username again (the OTP request: password, username, plan). */
    fun registerUser(password: String?, email: String?, planType: String?): Completable {
        val completable = sprintOtpService.resetPassword(password, email, planType)
            .subscribeOn(schedulerProvider.computation())
        return completable.observeOn(schedulerProvider.ui())
    }

    /**
     * Same call as OtpRequester.requestOtp, except that msisdn may be null here.
     */
    fun requestOtp(msisdn: String?, mediaType: String, magicWord: String?): Completable {
        val completable = sprintOtpService.resetPassword(msisdn, mediaType, magicWord)
            .subscribeOn(schedulerProvider.computation())
        return completable.observeOn(schedulerProvider.ui())
    }
}
