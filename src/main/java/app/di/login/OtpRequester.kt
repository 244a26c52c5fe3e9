package app.di.login

import app.data.repository.PasswordResetSource
import app.data.repository.SprintAccountRepository
import app.util.SchedulerProvider
import l.d.b

class OtpRequester(private val schedulerProvider: SchedulerProvider,
                   private val sprintAccountService: SprintAccountRepository,
                   private val sprintOtpService: PasswordResetSource) {


    fun requestOtp(msisdn: String, mediaType: String, magicWord: String): b {
        val completable = sprintOtpService.resetPassword(msisdn, mediaType, magicWord)
            .b(schedulerProvider.computation())
        return i.c.b.a.a.a(schedulerProvider, completable, "sprintOtpService.getOpt(\u2026n(schedulerProvider.ui())")
    }

}
