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
        implements AccountRepository2
{
    public LinkedAccountRepository linkService;
    public AccountRepository accountStore;

    public AccountRepositoryImpl2(LinkedAccountRepository linkService, AccountRepository accountStore) {
        this.linkService = linkService;
        this.accountStore = accountStore;
    }

    @Override
    public Single<String> linkAccount(Provision provision) {
        return linkService.linkedAccountApi
                .linkAccount(provision)
                .a(linkService::handleProvisionResponse)
                .f(LinkedAccountRepository::mapErrorToSingle);
    }

    @Override
    public Flowable<Account> getAccount() {
        return accountStore.get(null);
    }

    @Override
    public Flowable<LinkedAccountDetails> getLinkedAccountDetails(String udid) {
        return linkService.linkedAccountApi
                .getLinkedAccountDetails(udid)
                .d(LinkedAccountRepository::mapDetailsResponse)
                .e(LinkedAccountRepository::mapErrorToObservable);
    }

    @Override
    public Completable unlinkAccount() {
        return accountStore.clear();
    }

    @Override
    public Completable resetPassword(String udid) {
        return linkService.linkedAccountApi
                .resetPassword(udid)
                .b(LinkedAccountRepository::checkResponseCompletable)
                .a(LinkedAccountRepository::mapErrorToCompletableStatic);
    }

    @Override
    public Completable deleteAccount(String udid) {
        return linkService.linkedAccountApi
                .deleteAccount(udid)
                .b(linkService::handleResponseCompletable)
                .a(LinkedAccountRepository::mapErrorToCompletable);
    }
}
