package app.family.repository;

import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.data.model.LinkedAccountDetails;
import com.dallenia.safepath.family.core.data.model.Provision;

import app.data.cache.AccountRepository;
import app.data.cache.LinkedAccountRepository;

import l.d.b;
import l.d.e_2;
import l.d.s_2;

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
    public s_2<String> linkAccount(Provision provision) {
        return linkService.linkedAccountApi
                .linkAccount(provision)
                .a(linkService::handleProvisionResponse)
                .f(LinkedAccountRepository::mapErrorToSingle);
    }

    @Override
    public e_2<Account> getAccount() {
        return accountStore.get(null);
    }

    @Override
    public e_2<LinkedAccountDetails> getLinkedAccountDetails(String udid) {
        return linkService.linkedAccountApi
                .getLinkedAccountDetails(udid)
                .d(LinkedAccountRepository::mapDetailsResponse)
                .e(LinkedAccountRepository::mapErrorToObservable);
    }

    @Override
    public b unlinkAccount() {
        return accountStore.clear();
    }

    @Override
    public b resetPassword(String udid) {
        return linkService.linkedAccountApi
                .resetPassword(udid)
                .b(LinkedAccountRepository::checkResponseCompletable)
                .a(LinkedAccountRepository::mapErrorToCompletableStatic);
    }

    @Override
    public b deleteAccount(String udid) {
        return linkService.linkedAccountApi
                .deleteAccount(udid)
                .b(linkService::handleResponseCompletable)
                .a(LinkedAccountRepository::mapErrorToCompletable);
    }
}
