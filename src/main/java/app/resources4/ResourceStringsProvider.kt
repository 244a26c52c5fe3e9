package app.resources4

import app.data.repository.LocaleSyncSource
import app.util.SchedulerProvider

class ResourceStringsProvider(private val schedulerProvider: SchedulerProvider,
                              private val sprintResourcesStringService: LocaleSyncSource
)
