package app.client.shared.family.core.ui.provision.credentials;

import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.viewmodel.provision.login.ProvisionLoginViewModel;

import app.family.repository.AccountRepository;
import app.family.repository.DeviceRepository;
import app.family.repository.LinkedAccountRepository;
import app.util.SchedulerProvider;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;

/** The username/password provisioning steps' presenter. */
public class UsernamePasswordProvisionPresenter extends ProvisionLoginViewModel {
    public final ProvisionService service;
    public final AccountService accountRepository;

    public UsernamePasswordProvisionPresenter(LinkedAccountRepository linkedAccountRepository,
            DeviceRepository deviceRepository,
            SchedulerProvider schedulerProvider,
            AccountRepository accountRepository) {
        super(linkedAccountRepository, deviceRepository, schedulerProvider);
        this.service = provisionService;
        this.accountRepository = new AccountService(accountRepository);
    }

    /** Names the linked device and uploads its avatar. */
    public CompletableSource addDevice(String name, String deviceUdid, byte[] iconBitmap) {
        return uploadAvatar(name, deviceUdid, iconBitmap);
    }

    /** The family account, whose linked accounts decide the first step. */
    public static class AccountService {
        public final AccountRepository accounts;

        public AccountService(AccountRepository accounts) {
            this.accounts = accounts;
        }

        public Completable refreshAccount() {
            return accounts.refreshAccount();
        }

        public Flowable<Account> loadAccount() {
            return accounts.get();
        }
    }
}
