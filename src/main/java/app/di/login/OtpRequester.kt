/*
 * Asks the password-reset source to send a one-time password for an MSISDN. The work runs on the
 * computation scheduler and the result is delivered on the ui scheduler.
 */
package app.di.login

import app.data.repository.PasswordResetSource
import app.data.repository.SprintAccountRepository
import app.util.SchedulerProvider
import io.reactivex.Completable

class OtpRequester(private val schedulerProvider: SchedulerProvider,
                   private val sprintAccountService: SprintAccountRepository,
                   private val sprintOtpService: PasswordResetSource) {


    /**
     * msisdn must be non-null here, while magicWord may be null and is passed through unchanged.
     */
    fun requestOtp(msisdn: String, mediaType: String, magicWord: String?): Completable {
        val completable = sprintOtpService.resetPassword(msisdn, mediaType, magicWord)
            .subscribeOn(schedulerProvider.computation())
        return completable.observeOn(schedulerProvider.ui())
    }

}
