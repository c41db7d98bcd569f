/*
 * Helpers that start a coroutine in cancellable mode by resuming it once with Unit. Each starter
 * first intercepts the continuation so the resume goes through the dispatcher in its context, then
 * calls resumeCancellableWith. If anything throws during that start, a completion continuation is
 * resumed with a failure Result carrying the throwable, and the same throwable is then rethrown to
 * the caller unchecked.
 */
package app.coroutines;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CoroutineUtilsKt {
    private static final void resumeWithException(Continuation<?> completion, Throwable e) {
        // Completion is notified first, then e is thrown only so the catch can pass it to
        // sneakyThrow; the caller therefore gets the original throwable, even a checked one.
        try {
            Result.Companion companion = Result.Companion;
            completion.resumeWith(ResultKt.createFailure(e));
            throw e;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Starts an already created continuation; a failure is reported to fatalCompletion, which may
     * differ from the continuation being started.
     */
    public static final void startCoroutineCancellable(Continuation<? super Unit> continuation, Continuation<?> fatalCompletion) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(continuation);
            Result.Companion companion = Result.Companion;
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, null);
        } catch (Throwable e) {
            resumeWithException(fatalCompletion, e);
        }
    }

    public static final <T> void startBlockCancellable(Function1<? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> completion) {
        try {
            // createCoroutineUnintercepted wraps block with completion as its final continuation;
            // intercepting afterwards ties it to the dispatcher found in completion's context.
            Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, completion));
            Result.Companion companion = Result.Companion;
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, null);
        } catch (Throwable e) {
            resumeWithException(completion, e);
        }
    }

    public static final <R, T> void startReceiverBlockCancellable(Function2<? super R, ? super Continuation<? super T>, ? extends Object> block, R receiver,
            Continuation<? super T> completion, Function1<? super Throwable, Unit> onCancellation) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
            Result.Companion companion = Result.Companion;
            // Unlike the other two starters, this one forwards onCancellation to
            // resumeCancellableWith for the case where cancellation stops the resume.
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, onCancellation);
        } catch (Throwable e) {
            resumeWithException(completion, e);
        }
    }

    // Drops the cancellation handler when the mask marks it as defaulted.
    public static void startReceiverBlockCancellableDefault(Function2 block, Object receiver, Continuation completion, Function1 onCancellation, int mask, Object marker) {
        startReceiverBlockCancellable(block, receiver, completion, (mask & 4) != 0 ? null : onCancellation);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns normally; callers write throw sneakyThrow(...) only so flow analysis sees
        // the branch end.
        throw (T) thrown;
    }
}
