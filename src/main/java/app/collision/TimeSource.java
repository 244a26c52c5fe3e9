/*
 * Runs callbacks through one coroutine scope backed by a single-thread executor. The constructor
 * builds that executor from a named thread factory, wraps it as the dispatcher and joins job,
 * dispatcher and exception handler into one context served by an anonymous scope. launch wraps a
 * ValueCallback in LaunchCoroutine and starts it in that scope. When the coroutine runs, it hands
 * the callback the context element stored under h1.N. Failures reach SchedulerExceptionHandler,
 * which logs them.
 */
package app.collision;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import app.sensor.NamedThreadFactory;
import app.sensor.ValueCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlinx.coroutines.CoroutineExceptionHandler;

import com.gallevo.sdk.utilities.GallevoUtil;

public class TimeSource {

    /**
     * Coroutine job
     */
    public final Job job = SupervisorKt.SupervisorJob(null);

    /**
     * Thread factory
     */
    public final NamedThreadFactory threadFactory = new NamedThreadFactory("ZDExecService1");

    /**
     * Dispatcher Context
     */
    public final ExecutorCoroutineDispatcher dispatcher;

    /**
     * Scope instance
     */
    public final CoroutineScope scope;

    public TimeSource() {
        // Using Single Thread Pool
        ExecutorService newSingleThreadExec = Executors.newSingleThreadExecutor(threadFactory);
        Intrinsics.checkNotNullExpressionValue(newSingleThreadExec, "Executors.newSingleThreadExecutor(threadFactory)");
        dispatcher = ExecutorsKt.from(newSingleThreadExec);
        SchedulerExceptionHandler exceptionHandler = new SchedulerExceptionHandler(CoroutineExceptionHandler.Key);
        // The combined context is built once in the initializer and returned unchanged by every
        // e() call.
        scope = new CoroutineScope() {
            /**
             * Coroutine context for this scope
             */
            public final CoroutineContext coroutineContext;

            {
                coroutineContext = job.plus(dispatcher).plus(exceptionHandler);
            }

            @Override
            public CoroutineContext getCoroutineContext() {
                return this.coroutineContext;
            }
        };
    }

    public Job launch(ValueCallback<Job> block) {
        // A null block always ends in an exception: if the call above returns, throw null raises a
        // NullPointerException.
        if (block == null) {
            Intrinsics.checkNotNullParameter(block, "block");
            throw null;
        } else {
            // This instance has no completion and no scope; a(value, completion) copies it into
            // the instance that actually runs.
            LaunchCoroutine launchCoroutine = new LaunchCoroutine(block, null);
            return BuildersKt.launch(scope,
                    EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, launchCoroutine);
        }
    }

    @DebugMetadata(c = "com.gallevo.sdk.manager.GallevoScheduler$launch$1",
            f = "GallevoScheduler.kt", l = {}, m = "invokeSuspend")
    public static final class LaunchCoroutine
            extends SuspendLambda implements Function2<Object, Object, Object> {

        public CoroutineScope scope;

        public final ValueCallback<Job> block;

        // Each run gets a fresh instance holding the same block, with value stored as its scope; a
        // null completion ends in an exception, as in launch.
        @Override
        public final Continuation<Unit> create(Object value,
                                    Continuation<?> completion) {
            if (completion == null) {
                Intrinsics.checkNotNullParameter(completion, "completion");
                throw null;
            }
            LaunchCoroutine coroutine = new TimeSource.LaunchCoroutine(
                    this.block, completion);
            coroutine.scope = (CoroutineScope) value;
            return (Continuation<Unit>) (Continuation) coroutine;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            CoroutineScope currentScope = this.scope;
            block.accept((Job) currentScope.getCoroutineContext().get(Job.Key));
            return Unit.INSTANCE;
        }

        @Override
        public final Object invoke(Object obj, Object obj1) {
            return ((LaunchCoroutine) (Object) create(obj, (Continuation) obj1))
                    .invokeSuspend(Unit.INSTANCE);
        }

        public LaunchCoroutine(ValueCallback block, Continuation completion) {
            super(2, completion);
            this.block = block;
        }
    }

    public static final class SchedulerExceptionHandler
            extends AbstractCoroutineContextElement
            implements CoroutineExceptionHandler {

        /**
         * Logs exceptions thrown by coroutines run on the scheduler.
         */
        @Override
        public void handleException(CoroutineContext context,
                                    Throwable exception) {
            // Null arguments never reach the log call; both end in an exception.
            if (context == null) {
                Intrinsics.checkNotNullParameter(context, "context");
                throw null;
            } else if (exception == null) {
                Intrinsics.checkNotNullParameter(exception, "exception");
                throw null;
            } else {
                GallevoUtil.logException("GallevoScheduler$$special$$inlined$CoroutineExceptionHandler$1", "handleException",
                        exception, "Error in gallevo scheduler: " + exception.getMessage());
            }
        }

        /**
         * The key is passed straight to the superclass; the TimeSource constructor supplies
         * CoroutineExceptionHandler.Key.
         */
        public SchedulerExceptionHandler(CoroutineContext.Key key) {
            super(key);
        }
    }

}
