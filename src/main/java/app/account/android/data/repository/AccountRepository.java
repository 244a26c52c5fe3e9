/*
 * The account calls of the carrier sign-in and one-time-password screens: the carrier account
 * service (status and eligibility of a number, sign-in with a code), the schedulers, the update of
 * the signed-in account's name, user name (the carrier number) and e-mail address, and the device
 * set-up calls of DeviceSetupHelper.
 */
package app.account.android.data.repository;

import com.zendara.safety.data.repository.CarrierAccountRepository;

import app.di.provision.DeviceSetupHelper;
import app.util.SchedulerProvider;

import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.data.model.Device;

import io.reactivex.Completable;

import javax.inject.Inject;

public class AccountRepository {
    public final CarrierAccountRepository accountService;
    public final SchedulerProvider schedulerProvider;
    public final app.family.repository.AccountRepository accounts;
    public final DeviceSetupHelper deviceSetup;

    @Inject
    public AccountRepository(CarrierAccountRepository accountService, SchedulerProvider schedulerProvider,
                             app.family.repository.AccountRepository accounts, DeviceSetupHelper deviceSetup) {
        this.accountService = accountService;
        this.schedulerProvider = schedulerProvider;
        this.accounts = accounts;
        this.deviceSetup = deviceSetup;
    }

    public String formatNationalNumber(String msisdn) {
        return deviceSetup.formatNationalNumber(msisdn);
    }

    public Device getDevice() {
        return deviceSetup.getDevice();
    }

    public Account getAccount() {
        return deviceSetup.getAccount();
    }

    public Completable countTrackers() {
        return deviceSetup.countTrackers();
    }

    public Completable refreshAccount() {
        return deviceSetup.refreshAccount();
    }

    public Completable requestOtp(String msisdn, String mediaType, String magicWord) {
        return deviceSetup.requestOtp(msisdn, mediaType, magicWord);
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
