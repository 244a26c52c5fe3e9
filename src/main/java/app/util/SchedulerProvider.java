/*
 * Abstracts three schedulers; ui and main both default to mainThread, so implementers supply only
 * three methods.
 */
package app.util;

import io.reactivex.Scheduler;

public interface SchedulerProvider {

    Scheduler mainThread();

    Scheduler io();

    Scheduler computation();

    default Scheduler ui() {
        return mainThread();
    }

    default Scheduler main() {
        return mainThread();
    }

}
