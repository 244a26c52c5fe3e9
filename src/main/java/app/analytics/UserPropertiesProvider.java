/*
 * Contract for refreshing an account's user properties, reported through a Completable.
 */
package app.analytics;

import com.dallenia.safepath.family.core.data.model.Account;

import io.reactivex.Completable;

public interface UserPropertiesProvider {
    Completable refreshUserProperties(Account account);
}
