/*
 * Runs as a suspendable two-argument lambda that shuts down the dispatcher state held in a
 * ScopeInputs owner. invoke and create each build a fresh copy bound to the given completion, and
 * only invoke runs the body straight away. The body must run on the main thread. It wakes the
 * owner's blocking thread if one is set, cancels the owner's job and then clears the shared
 * ScopeInputs.instance.
 */
package app.sensor;

import app.util.SdkUtil;

import java.util.concurrent.locks.LockSupport;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.gallevo.sdk.impl.GallevoHandlerDispatcher$shutdown$1", f = "GallevoHandlerDispatcher.kt", l = {}, m = "invokeSuspend")
public final class DispatcherShutdownCoroutine extends SuspendLambda implements
		Function2<Object, Object, Object> {
	// Passed to every copy made by invoke or create, so all copies act on the same dispatcher
	// state.
	public final ScopeInputs owner;

	@Override
	public final Object invoke(Object receiver, Object completion) {
		DispatcherShutdownCoroutine obj;
		if(completion == null) {
			Intrinsics.throwNpe("completion");
			throw null;
		} else {
			obj = new DispatcherShutdownCoroutine(this.owner,
					(Continuation) completion);
			kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) receiver;
			return obj.invokeSuspend(Unit.INSTANCE);
		}
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		// Rethrows if the coroutine was resumed with a failed result, before any shutdown work is
		// done.
		kotlin.ResultKt.throwOnFailure(result);
		SdkUtil.checkOnMainThread();
		SdkUtil.logVerbose("GallevoHandlerDispatcher$shutdown$1", "invokeSuspend", "Shutting down GallevoHandlerDispatcher", new Object[0]);
		// The parked thread is woken before the job is cancelled; when no thread is set, this step
		// is skipped.
		Thread thread = this.owner.blockingThread;
		if(thread != null) {
			SdkUtil.logVerbose("GallevoHandlerDispatcher$shutdown$1", "invokeSuspend", SdkUtil.newStringBuilder("Un-parking thread: ").append(thread.getName()).toString(), new Object[0]);
			LockSupport.unpark(thread);
		}

		// A null cause cancels the job with a default cancellation exception.
		this.owner.job.cancel((java.util.concurrent.CancellationException) null);
		// Cleared last, so the instance stays reachable while its thread and job are being shut
		// down.
		ScopeInputs.instance = null;
		return Unit.INSTANCE;
	}

	@Override
	public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
		if(completion == null) {
			Intrinsics.throwNpe("completion");
			throw null;
		} else {
			DispatcherShutdownCoroutine obj = new DispatcherShutdownCoroutine(this.owner, completion);
			kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) receiver;
			return (Continuation) obj;
		}
	}

	public DispatcherShutdownCoroutine(ScopeInputs owner, Continuation completion) {
		super(2, completion);
		this.owner = owner;
	}
}
