/*
 * What the carrier upgrade screen works with: the password check, the carrier account upgrade and
 * the schedulers they run on.
 */
package app.client.main.features.upgrade;

import com.zendara.safety.data.repository.CarrierAccountRepository;

import app.family.repository.AuthRepository;
import app.util.SchedulerProvider;

import javax.inject.Inject;

public class UpgradeInteractor {
    public final SchedulerProvider schedulerProvider;
    public final AuthRepository authService;
    public final CarrierAccountRepository accountService;

    @Inject
    public UpgradeInteractor(SchedulerProvider schedulerProvider, AuthRepository authService,
                             CarrierAccountRepository accountService) {
        this.schedulerProvider = schedulerProvider;
        this.authService = authService;
        this.accountService = accountService;
    }
}
