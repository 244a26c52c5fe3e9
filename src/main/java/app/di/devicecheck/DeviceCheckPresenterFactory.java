/*
 * Dagger factory that assembles a PermissionSetup from an account repository, a price-plan
 * gateway, a permission checker and an RxPermissions instance. Each get() call resolves the first
 * three at once, while RxPermissions is handed over as a lazy handle.
 */
package app.di.devicecheck;

import app.access.PermissionChecker;
import com.tbruyelle.rxpermissions2.RxPermissions;
import app.family.repository.AccountRepository;
import app.family.repository.PricePlanGateway;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceCheckPresenterFactory implements Factory {
    public final Provider<AccountRepository> storeProvider;

    public final Provider<PricePlanGateway> resourceProvider;

    public final Provider<PermissionChecker> usageProvider;

    public final Provider<RxPermissions> bridgeProvider;

    public DeviceCheckPresenterFactory(Provider<AccountRepository> storeProvider, Provider<PricePlanGateway> resourceProvider, Provider<PermissionChecker> usageProvider, Provider<RxPermissions> bridgeProvider) {
        this.storeProvider = storeProvider;
        this.resourceProvider = resourceProvider;
        this.usageProvider = usageProvider;
        this.bridgeProvider = bridgeProvider;
    }


    @Override
    public Object get() {
        AccountRepository accountRepository = this.storeProvider.get();
        PricePlanGateway pricePlanGateway = this.resourceProvider.get();
        PermissionChecker permissionChecker = this.usageProvider.get();
        // DoubleCheck.lazy defers the RxPermissions lookup until the handle's get() is first
        // called and then caches that value. It is therefore created at most once per handle, and
        // only if PermissionSetup asks for it.
        Lazy bridge = DoubleCheck.lazy(this.bridgeProvider);

        return new PermissionSetup(accountRepository, pricePlanGateway, permissionChecker, bridge);
    }

}
