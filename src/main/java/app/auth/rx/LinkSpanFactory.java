package app.auth.rx;

import app.family.repository.AccountRepository;
import app.family.repository.DeviceRepository;

import j.b.d;

import m.a.a;

public final class LinkSpanFactory implements d {

    public final a<AccountRepository> accountRepositoryProvider;

    public final a<DeviceRepository> deviceRepositoryProvider;

    public LinkSpanFactory(a<AccountRepository> accountRepositoryProvider, a<DeviceRepository> deviceRepositoryProvider) {
        this.accountRepositoryProvider = accountRepositoryProvider;
        this.deviceRepositoryProvider = deviceRepositoryProvider;
    }

    @Override
    public Object get() {
        return new AccountDeviceServices(this.accountRepositoryProvider.get(), this.deviceRepositoryProvider.get());
    }
}
