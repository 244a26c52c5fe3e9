package app.devices;

import l.d.z.e_2;

import u.a.a;

public final class ErrorLogConsumerDevices implements e_2 {
    public static final ErrorLogConsumerDevices INSTANCE = new ErrorLogConsumerDevices();

    @Override
    public final void a(Object obj) {
        {
            a.d.b((Throwable) obj);
        }
    }

    private ErrorLogConsumerDevices() {
    }
}
