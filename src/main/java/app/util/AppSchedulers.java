/*
 * Supplies RxJava schedulers: Android's main-thread scheduler, plus RxJava's shared io and
 * computation pools.
 */
package app.util;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AppSchedulers implements SchedulerProvider {

    @Override
    public Scheduler mainThread() {
        Scheduler scheduler = AndroidSchedulers.mainThread();
        // Fails at once with a NullPointerException instead of handing a null scheduler to
        // callers.
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return scheduler;
    }

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public Scheduler computation() {
        return Schedulers.computation();
    }

}
