/*
 * Exposes the scheduler provider and the locale sync source as public @JvmField fields for direct
 * access.
 */
package app.resources4

import app.data.repository.LocaleSyncSource
import app.util.SchedulerProvider

class ResourceStringsProvider(@JvmField val schedulerProvider: SchedulerProvider,
                              @JvmField val sprintResourcesStringService: LocaleSyncSource
)
