/*
 * Runs callbacks through one coroutine scope backed by a single-thread executor. The constructor
 * builds that executor from a named thread factory, wraps it as the dispatcher and joins job,
 * dispatcher and exception handler into one context served by an anonymous scope. launch wraps a
 * ValueCallback in LaunchCoroutine and starts it in that scope. When the coroutine runs, it hands
 * the callback the context element stored under h1.N. Failures reach SchedulerExceptionHandler,
 * which logs them.
 */
package app.collision;

import e.a.b0;
import e.a.h1;
import e.a.x0;
import e.a.z0;

import app.sensor.NamedThreadFactory;
import app.sensor.ValueCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlinx.coroutines.CoroutineExceptionHandler;

import l.a.g1.f1;

import com.gallevo.sdk.utilities.GallevoUtil;

public class TimeSource {

    /**
     * Coroutine job
     */
    public final h1 job = f1.a((h1) null, 1);

    /**
     * Thread factory
     */
    public final NamedThreadFactory threadFactory = new NamedThreadFactory("ZDExecService1");

    /**
     * Dispatcher Context
     */
    public final x0 dispatcher;

    /**
     * Scope instance
     */
    public final b0 scope;

    public TimeSource() {
        // Using Single Thread Pool
        ExecutorService newSingleThreadExec = Executors.newSingleThreadExecutor(threadFactory);
        o.n.c.i_2.a(newSingleThreadExec, "Executors.newSingleThreadExecutor(threadFactory)");
        dispatcher = new z0(newSingleThreadExec);
        SchedulerExceptionHandler exceptionHandler = new SchedulerExceptionHandler(CoroutineExceptionHandler.M);
        // The combined context is built once in the initializer and returned unchanged by every
        // e() call.
        scope = new b0() {
            /**
             * Coroutine context for this scope
             */
            public final o.l.f_2 coroutineContext;

            {
                coroutineContext = job.plus(dispatcher).plus(exceptionHandler);
            }

            @Override
            public o.l.f_2 e() {
                return this.coroutineContext;
            }
        };
    }

    public h1 launch(ValueCallback<h1> block) {
        // A null block always ends in an exception: if the call above returns, throw null raises a
        // NullPointerException.
        if (block == null) {
            o.n.c.i_2.a("block");
            throw null;
        } else {
            // This instance has no completion and no scope; a(value, completion) copies it into
            // the instance that actually runs.
            LaunchCoroutine launchCoroutine = new LaunchCoroutine(block, null);
            return f1.b(scope,
                    null, null, launchCoroutine, 3, null);
        }
    }

    @o.l.j.a.e_2(c = "com.gallevo.sdk.manager.GallevoScheduler$launch$1",
            f = "GallevoScheduler.kt", l = {}, m = "invokeSuspend")
    public static final class LaunchCoroutine
            extends o.l.j.a.h_2 implements o.n.b.p_2 {

        public b0 scope;

        public final ValueCallback<h1> block;

        // Each run gets a fresh instance holding the same block, with value stored as its scope; a
        // null completion ends in an exception, as in launch.
        @Override
        public final o.l.d<o.i_2> a(Object value,
                                    o.l.d<?> completion) {
            if (completion == null) {
                o.n.c.i_2.a("completion");
                throw null;
            }
            LaunchCoroutine coroutine = new TimeSource.LaunchCoroutine(
                    this.block, completion);
            coroutine.scope = (b0) value;
            return (o.l.d<o.i_2>) (o.l.d) coroutine;
        }

        @Override
        public final Object c(Object obj) {
            f1.e(obj);
            b0 currentScope = this.scope;
            block.accept((h1) currentScope.e().get(h1.N));
            return o.i_2.a;
        }

        @Override
        public final Object a(Object obj, Object obj1) {
            return ((LaunchCoroutine) (Object) a(obj, (o.l.d) obj1))
                    .c(o.i_2.a);
        }

        public LaunchCoroutine(ValueCallback block, o.l.d completion) {
            super(2, completion);
            this.block = block;
        }
    }

    public static final class SchedulerExceptionHandler
            extends o.l.a
            implements CoroutineExceptionHandler {

        /**
         * Logs exceptions thrown by coroutines run on the scheduler.
         */
        @Override
        public void handleException(o.l.f_2 context,
                                    Throwable exception) {
            // Null arguments never reach the log call; both end in an exception.
            if (context == null) {
                o.n.c.i_2.a("context");
                throw null;
            } else if (exception == null) {
                o.n.c.i_2.a("exception");
                throw null;
            } else {
                GallevoUtil.logException("GallevoScheduler$$special$$inlined$CoroutineExceptionHandler$1", "handleException",
                        exception, "Error in gallevo scheduler: " + exception.getMessage());
            }
        }

        /**
         * The key is passed straight to the superclass; the TimeSource constructor supplies
         * CoroutineExceptionHandler.M.
         */
        public SchedulerExceptionHandler(o.l.f_2.b key) {
            super(key);
        }
    }

}
