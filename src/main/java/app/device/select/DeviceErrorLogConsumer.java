package app.device.select;

import l.d.z.e_2;

import u.a.a;

public final class DeviceErrorLogConsumer implements e_2 {
    public static final DeviceErrorLogConsumer INSTANCE = new DeviceErrorLogConsumer();

    private DeviceErrorLogConsumer() {
    }

    @Override
    public final void a(Object o) {
        Throwable th = (Throwable) o;
        a.d.d(th);
    }
}
