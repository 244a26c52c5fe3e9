/*
 * Lets a thread with the expected name run a task on a Handler-backed coroutine dispatcher and
 * wait for its result. The constructor builds the job, dispatcher, exception handler and scope
 * once per instance. runBlocking launches a coroutine in that scope and parks the caller. The
 * coroutine stores the result and unparks the thread held in the shared blockingThread field.
 * Factory keeps a single instance built from SdkPreferences.
 */
package app.sensor;

import android.content.Context;
import android.os.Handler;

import app.util.SdkUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.android.HandlerDispatcher;
import kotlinx.coroutines.android.HandlerDispatcherKt;

/**
 * DispatcherHandler
 */
public final class ScopeInputs {
   public static final Factory factory = new Factory();
   /**
    * Created on the first Factory.getInstance call and reused afterwards.
    */
   public static ScopeInputs instance = null;
   public final kotlinx.coroutines.Job job;
   public final CoroutineExceptionHandler exceptionHandler;
   public final HandlerDispatcher dispatcher;
   public final ScopeContext scope;
   public final SdkPreferences preferences;
   /**
    * Holds the thread parked by the latest runBlocking call; the coroutine unparks whatever thread
    * this field holds, so it must be set before launching.
    */
   public Thread blockingThread;
   public ScopeInputs(SdkPreferences prefs) {
      preferences = prefs;
      job = SupervisorKt.SupervisorJob(null);
      // The dispatcher posts to the worker looper from HandlerThreadManager, so coroutines in this
      // scope run on that looper's thread.
      dispatcher = HandlerDispatcherKt.from(
         new Handler(BackgroundHandlers.getWorkerLooper()),
         "Gallevo Handler Dispatcher"
      );
      exceptionHandler = new HandlerExceptionLogger(CoroutineExceptionHandler.Key);
      scope = new ScopeContext(this);
   }

   public final <T> T runBlocking(Callable<T> block) {
      String methodName = "runBlocking";
      Thread runningThread = Thread.currentThread();
      String prevBlockingThreadName = runningThread.getName();
      Thread currThread = Thread.currentThread();
      // A call from any thread whose name lacks the expected prefix is logged and gets null
      // without running the block; a null current thread would pass this check.
      if ((currThread == null ? false : !currThread.getName().startsWith(
         "ZDExecService1")))
      {

         SdkUtil.logVerbose(
            "GallevoHandlerDispatcher",
            methodName,
            "Unexpected blocking call made from thread: " + prevBlockingThreadName + ".",
            new Object[0]
         );
         return null;
      } else {
         // The driver id is captured now and compared again when the block runs; if it changed in
         // between, the block is skipped and null is returned.
         final String driverId = preferences.getDriverId();
         final Ref.ObjectRef result = new Ref.ObjectRef();
         result.element = null;
         final AtomicBoolean done = new AtomicBoolean(false);
         // Set before launching because the coroutine reads it in its finally clause.
         blockingThread = Thread.currentThread();

         // Coroutine that runs the block on the dispatcher and unparks the blocked thread
         @DebugMetadata(
            c = "com.gallevo.sdk.impl.GallevoHandlerDispatcher$runBlocking$1",
            f = "GallevoHandlerDispatcher.kt",
            l = {},
            m = "invokeSuspend"
         )
         final class RunBlockingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
               RunBlockingCoroutine coroutine = new RunBlockingCoroutine(completion);
               return (Continuation<Unit>) (Continuation) coroutine;
            }

            @Override
            public final Object invokeSuspend(Object value) {
               try {

                  ResultKt.throwOnFailure(value);

                  SdkUtil.checkOnMainThread();

                  try {
                     // run the block only if the driver has not changed meanwhile
                     if (Intrinsics.areEqual((Object) driverId,
                        (Object) preferences.getDriverId()))
                     {
                        result.element = block.call();
                     }

                  } finally {
                     // Unparking in finally releases the caller even when the block throws or is
                     // skipped.
                     done.set(true);
                     LockSupport.unpark(blockingThread);
                  }

                  return Unit.INSTANCE;
               } catch (Throwable exception) {
                  // Rethrows checked exceptions unwrapped, because the overridden method cannot
                  // declare them.
                  throw sneakyThrow(exception);
               }
            }

            private RunBlockingCoroutine(Continuation completion) {
               super(2, completion);
            }

            private <E extends Throwable> RuntimeException sneakyThrow(Throwable exception)
                    throws E
            {
               throw (E) exception;
            }

            @Override
            public final Object invoke(Object p1, Object p2) {
               return ((RunBlockingCoroutine) (Object) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            }
         }

         // Launches the coroutine in scope, and the block then runs later on the dispatcher
         // thread.
         BuildersKt.launch(this.scope,
            EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
            new RunBlockingCoroutine(null)
         );

         Thread parkedThread = blockingThread;
         SdkUtil.logVerbose(
            "GallevoHandlerDispatcher",
            methodName,
            "Blocking thread: " + (parkedThread != null ? parkedThread.getName() : null),
            new Object[0]
         );

         // Park the current thread until the coroutine unparks it
         boolean interrupted = false;
         while (!done.get()) {
            LockSupport.parkNanos(Long.MAX_VALUE);
            if (Thread.interrupted()) {
               interrupted = true;
            }
         }
         if (interrupted) {
            Thread.currentThread().interrupt();
         }

         // Execution resumes here after unpark; if the unpark happened before the park above,
         // LockSupport's stored permit made the park return at once.
         SdkUtil.logVerbose(
            "GallevoHandlerDispatcher",
            methodName,
            "Un-parked, returning result: " + result.element,
            new Object[0]
         );
         // The result is null when the driver changed or when the block itself returned null.
         return (T) result.element;
      }
   }

   public static final class Factory {

      public final ScopeInputs getInstance(Context context) {
         // The first call's context decides the preferences, and later contexts are ignored.
         if (ScopeInputs.instance == null) {
            SdkPreferences preferences =
               SdkPreferences.getInstance(context);
            ScopeInputs.instance = new ScopeInputs(preferences);
         }

         return ScopeInputs.instance;
      }
   }
}
