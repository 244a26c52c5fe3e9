/*
 * Reads the stored subscription JSON from the repository's preferences and parses it with the
 * repository's Gson.
 */
package app.data.cache

import com.dallenia.safepath.family.core.data.model.InAppSubscription
import java.util.concurrent.Callable

class StoredSubscriptionCallable(private val repository: InAppSubscriptionRepository)
    : Callable<InAppSubscription?> {
    override fun call(): InAppSubscription? {
        val storedSubscription = repository.localDataSource
                .getString("PREFS_IN_APP_SUBSCRIPTION", null)
        // When nothing is stored Gson returns null, which Maybe.fromCallable turns into an empty
        // result.
        return repository.gson.fromJson(storedSubscription, InAppSubscription::class.java)
                as InAppSubscription?
    }
}
