package app.family.repository;

import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.network.error.ErrorKind;

import l.d.e_2;
import l.d.z.g_2;

import r.d.b;

import u.a.a;

// Retries once after refreshing the current device when the error is an on-demand auth conflict.
public class RetryOnAuthConflict implements g_2<e_2<Throwable>, b<?>> {
    public final DeviceRepositoryImpl deviceStore;
    public int retryCount = 0;

    public RetryOnAuthConflict(DeviceRepositoryImpl deviceRepository) {
        this.deviceStore = deviceRepository;
    }

    @Override
    public b<? extends Integer> apply(e_2<Throwable> throwableFlowable) {
        return throwableFlowable.a(throwable -> {
            if (throwable instanceof RepositoryException) {
                RepositoryException exception = (RepositoryException) throwable;
                if (exception.errorType == ErrorKind.ON_DEMAND_AUTH_CONFLICT) {
                    this.retryCount++;
                    int i = this.retryCount;
                    if (i <= 1) {
                        a.d.a("Patch failed. Refreshing device and retrying (%d of %d)", Integer.valueOf(i), 1);
                        return this.deviceStore.removeDevice(this.deviceStore.currentUdid).a(e_2.d(1));
                    }
                }
            }
            return e_2.b(throwable);
        });
    }
}
