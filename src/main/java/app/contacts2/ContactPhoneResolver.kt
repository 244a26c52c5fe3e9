/*
 * Turns a picked contact's selected number into a parsed PhoneNumber and provisions it as a
 * feature phone. It also loads the carrier account's member lines for the user to choose from.
 * Both reactive calls subscribe on the io scheduler and deliver on the ui scheduler.
 * provisionContactAsFeaturePhone depends on parseSelectedNumber, and turns a null result into an
 * error signal instead of a thrown exception.
 */
package app.contacts2

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.dallenia.safepath.family.core.data.model.UIContact
import app.data.repository.SprintAccountRepository
import app.family.repository.AppConfiguration
import app.family.repository.DeviceRegistration
import app.util.SchedulerProvider
import u.a.a
import app.family.repository.DeviceRegistrationImpl
import com.dallenia.safepath.family.core.data.model.FeaturePhoneProvision
import com.evdaro.safeandfound.data.model.SprintAccountMember
import io.reactivex.Completable
import io.reactivex.Single

class ContactPhoneResolver(private val schedulerProvider: SchedulerProvider,
                           private val sprintAccountService: SprintAccountRepository,
                           private val clientConfigurationService: AppConfiguration,
                           private val featurePhoneService: DeviceRegistration) {
    fun parseSelectedNumber(contact: UIContact): PhoneNumber? {
        val selectedPhone = contact.selectedNumber
        try {
            val phoneUtil = PhoneNumberUtil.getInstance()
            // The configured default two-letter country code is the region used for numbers
            // written without a leading + and country code.
            return phoneUtil.parse(selectedPhone, clientConfigurationService.getDefaultCountryCode2())

        } catch (e: NumberParseException) {
            // A NumberParseException is only handed to a.d.d, and control then falls through to
            // the null return.
            a.d.d(e)
        }

        return null
    }

    // The carrier account's lines, to pick the one to add as a feature phone
    fun getClientMembers(): Single<List<SprintAccountMember>> =
        sprintAccountService.fetchMembers()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

    // Provisions the picked contact's selected number as a feature phone under the contact's name
    fun provisionContactAsFeaturePhone(contact: UIContact): Completable {
        // The injected DeviceRegistration must be a DeviceRegistrationImpl, because deviceApi and
        // handleRegistration are reached through it. Any other type throws ClassCastException at
        // call time, not inside the returned Completable.
        val registration = featurePhoneService as DeviceRegistrationImpl
        // An unparseable number reaches subscribers as onError with IllegalArgumentException, and
        // no provision request is sent.
        val phoneNumber = parseSelectedNumber(contact)
            ?: return Completable.error(IllegalArgumentException("Selected number cannot be parsed"))
        return registration.handleRegistration(
            registration.deviceApi.provision(FeaturePhoneProvision(contact.displayName, phoneNumber)))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

}
