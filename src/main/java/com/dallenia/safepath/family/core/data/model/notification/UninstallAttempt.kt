/*
 * Value class holding only the name tied to an uninstall attempt.
 */
package com.dallenia.safepath.family.core.data.model.notification

data class UninstallAttempt(
        val name: String
)
