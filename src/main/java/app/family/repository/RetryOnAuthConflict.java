/*
 * Shaped as an RxJava retryWhen handler. Each error from the source is checked; a
 * RepositoryException of kind ON_DEMAND_AUTH_CONFLICT, while the counter allows it, removes the
 * device stored under deviceStore.currentUdid. It then emits 1 so the source is resubscribed.
 * Every other error, and any conflict after the first, is passed on and ends the sequence.
 */
package app.family.repository;

import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.network.error.ErrorKind;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import u.a.a;

// Retries once after refreshing the current device when the error is an on-demand auth conflict.
public class RetryOnAuthConflict implements Function<Flowable<Throwable>, Publisher<?>> {
    public final DeviceRepositoryImpl deviceStore;
    /**
     * Counts conflicts seen by this instance and is never reset, so one instance allows at most
     * one retry over its life; a second conflict raises the count to 2, which exceeds 1.
     */
    public int retryCount = 0;

    public RetryOnAuthConflict(DeviceRepositoryImpl deviceRepository) {
        this.deviceStore = deviceRepository;
    }

    @Override
    public Publisher<? extends Integer> apply(Flowable<Throwable> throwableFlowable) {
        return throwableFlowable.flatMap(throwable -> {
            if (throwable instanceof RepositoryException) {
                RepositoryException exception = (RepositoryException) throwable;
                if (exception.errorType == ErrorKind.ON_DEMAND_AUTH_CONFLICT) {
                    this.retryCount++;
                    int i = this.retryCount;
                    if (i <= 1) {
                        a.d.a("Patch failed. Refreshing device and retrying (%d of %d)", Integer.valueOf(i), 1);
                        // The removal runs before the item is emitted, and if removal fails, that
                        // error ends the sequence instead of a retry.
                        return this.deviceStore.removeDevice(this.deviceStore.currentUdid).andThen(Flowable.just(1));
                    }
                }
            }
            return Flowable.error(throwable);
        });
    }
}
