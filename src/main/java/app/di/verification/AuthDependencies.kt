package app.di.verification

import app.family.repository.AppConfiguration
import app.family.repository.AuthRepository
import app.util.SchedulerProvider

class AuthDependencies(private val schedulerProvider: SchedulerProvider,
                       val authService: AuthRepository,
                       val clientConfigurationService: AppConfiguration)
