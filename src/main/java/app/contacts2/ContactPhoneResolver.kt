package app.contacts2

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.dallenia.safepath.family.core.data.model.UIContact
import app.data.repository.SprintAccountRepository
import app.family.repository.AppConfiguration
import app.family.repository.DeviceRegistration
import app.util.SchedulerProvider
import timber.log.Timber

class ContactPhoneResolver(private val schedulerProvider: SchedulerProvider,
                           private val sprintAccountService: SprintAccountRepository,
                           private val clientConfigurationService: AppConfiguration,
                           private val featurePhoneService: DeviceRegistration) {
    fun parseSelectedNumber(contact: UIContact): PhoneNumber? {
        val selectedPhone = contact.selectedNumber
        try {
            val phoneUtil = PhoneNumberUtil.getInstance()
            return phoneUtil.parse(selectedPhone, clientConfigurationService.getDefaultCountryCode2())

        } catch (e: NumberParseException) {
            Timber.w(e)
        }

        return null
    }

}
