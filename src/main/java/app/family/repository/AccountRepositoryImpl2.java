/*
 * Carries out account operations through two collaborators: remote calls go to linkService's
 * linkedAccountApi, and local account state is read from and cleared in accountStore. Every remote
 * method has the same three-step shape: the API call, a flatMap into a LinkedAccountRepository
 * response handler, then onErrorResumeNext into one of its error mappers. As a result, callers see
 * whatever the mapper emits rather than the raw network error.
 */
package app.family.repository;

import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.data.model.LinkedAccountDetails;
import com.dallenia.safepath.family.core.data.model.Provision;

import app.data.cache.AccountRepository;
import app.data.cache.LinkedAccountRepository;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

public class AccountRepositoryImpl2
        implements app.family.repository.LinkedAccountRepository
{
    public LinkedAccountRepository linkService;
    public AccountRepository accountStore;

    public AccountRepositoryImpl2(LinkedAccountRepository linkService, AccountRepository accountStore) {
        this.linkService = linkService;
        this.accountStore = accountStore;
    }

    @Override
    public Single<String> linkAccount(Provision provision) {
        // The response handler is bound to the linkService instance, so it can use that instance's
        // state, while the error mapper is static.
        return linkService.linkedAccountApi
                .createLinkedAccount(provision)
                .flatMap(linkService::handleProvisionResponse)
                .onErrorResumeNext(LinkedAccountRepository::mapErrorToSingle);
    }

    @Override
    public Flowable<Account> getAccount() {
        // The store is read with a null argument, so no key selects the account.
        return accountStore.get(null);
    }

    @Override
    public Flowable<LinkedAccountDetails> getLinkedAccountDetails(String udid) {
        return linkService.linkedAccountApi
                .getLinkedAccount(udid)
                .flatMapPublisher(LinkedAccountRepository::mapDetailsResponse)
                .onErrorResumeNext(LinkedAccountRepository::mapErrorToObservable);
    }

    @Override
    public Completable unlinkAccount() {
        // Unlinking only clears the local store and makes no remote call.
        return accountStore.clear();
    }

    @Override
    public Completable resetPassword(String udid) {
        // The id goes to linkDeviceToAccount, and the result is checked by the static
        // checkResponseCompletable rather than an instance handler.
        return linkService.linkedAccountApi
                .linkDeviceToAccount(udid)
                .flatMapCompletable(LinkedAccountRepository::checkResponseCompletable)
                .onErrorResumeNext(LinkedAccountRepository::mapErrorToCompletableStatic);
    }

    @Override
    public Completable deleteAccount(String udid) {
        // Deletion calls the API's unlinkAccount, unlike unlinkAccount() above, which touches only
        // local state.
        return linkService.linkedAccountApi
                .unlinkAccount(udid)
                .flatMapCompletable(linkService::handleResponseCompletable)
                .onErrorResumeNext(LinkedAccountRepository::mapErrorToCompletable);
    }
}
