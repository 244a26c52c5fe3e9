/*
 * The account calls of the carrier sign-in screen: the carrier account service (status and
 * eligibility of a number), the schedulers, and the update of the signed-in account's name,
 * user name (the carrier number) and e-mail address.
 */
package app.account.android.data.repository;

import com.zendara.safety.data.repository.CarrierAccountRepository;

import app.util.SchedulerProvider;

import io.reactivex.Completable;

import javax.inject.Inject;

public class AccountRepository {
    public final CarrierAccountRepository accountService;
    public final SchedulerProvider schedulerProvider;
    public final app.family.repository.AccountRepository accounts;

    @Inject
    public AccountRepository(CarrierAccountRepository accountService, SchedulerProvider schedulerProvider,
                             app.family.repository.AccountRepository accounts) {
        this.accountService = accountService;
        this.schedulerProvider = schedulerProvider;
        this.accounts = accounts;
    }

    /** Saves the given fields (null keeps a field) on the signed-in account. */
    public Completable updateAccount(String name, String msisdn, String email) {
        return accounts.get().firstOrError()
                .flatMapCompletable(account -> {
                    if (name != null) {
                        account.setName(name);
                    }
                    if (msisdn != null) {
                        account.setUsername(msisdn);
                    }
                    if (email != null) {
                        account.setEmail(email);
                    }
                    return accounts.saveAccount(account);
                })
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui());
    }
}
