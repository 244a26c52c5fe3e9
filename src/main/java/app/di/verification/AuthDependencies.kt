/*
 * Exposes the scheduler provider, auth repository and app configuration as public @JvmField fields
 * for direct access.
 */
package app.di.verification

import app.family.repository.AppConfiguration
import app.family.repository.AuthRepository
import app.util.SchedulerProvider

class AuthDependencies(@JvmField val schedulerProvider: SchedulerProvider,
                       @JvmField val authService: AuthRepository,
                       @JvmField val clientConfigurationService: AppConfiguration)
