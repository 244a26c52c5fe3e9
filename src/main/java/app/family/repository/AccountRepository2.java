/*
 * Declares the account operations as RxJava types: linking a Provision yields a String, the
 * account and linked-account details arrive as Flowables, and unlinking, password reset and
 * deletion report only completion or failure.
 */
package app.family.repository;

import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.data.model.LinkedAccountDetails;
import com.dallenia.safepath.family.core.data.model.Provision;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

public interface AccountRepository2 {
    Single<String> linkAccount(Provision provision);
    Flowable<Account> getAccount();
    Flowable<LinkedAccountDetails> getLinkedAccountDetails(String udid);
    Completable unlinkAccount();
    Completable resetPassword(String accountId);
    Completable deleteAccount(String udid);
}
