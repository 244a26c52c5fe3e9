/*
 * Holds a scheduler provider, a carrier account repository and an auth repository together as
 * read-only properties, with no behavior.
 */
package app.auth.di

import com.zendara.safety.data.repository.CarrierAccountRepository
import app.family.repository.AuthRepository
import app.util.SchedulerProvider

class AuthDependencies(
    val schedulerProvider: SchedulerProvider,
    val sprintAccountService: CarrierAccountRepository,
    val authService: AuthRepository
)
