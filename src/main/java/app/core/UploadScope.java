/*
 * Coroutine scope for uploads. Its context combines a SupervisorJob, so one failing child does not
 * cancel the others, with the IO dispatcher and the given handler for uncaught failures.
 */
package app.core;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class UploadScope implements kotlinx.coroutines.CoroutineScope {
    public final kotlin.coroutines.CoroutineContext context;

    public UploadScope(CoroutineExceptionHandler coroutineExceptionHandler) {
        this.context = SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()).plus(coroutineExceptionHandler);
    }

    @Override
    public kotlin.coroutines.CoroutineContext getCoroutineContext() {
        return this.context;
    }
}
