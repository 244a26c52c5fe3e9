package app.client.main.features.welcome;

import app.family.repository.AccountRepository;
import app.family.repository.DeviceRepository;

/** The welcome screen's sources: this device and the signed-in account. */
public class WelcomeInteractor {
    public final DeviceRepository deviceService;
    public final AccountRepository accountProvider;

    public WelcomeInteractor(DeviceRepository deviceService, AccountRepository accountProvider) {
        this.deviceService = deviceService;
        this.accountProvider = accountProvider;
    }
}
