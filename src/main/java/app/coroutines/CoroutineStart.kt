@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverStackTrace
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Starts the block in the current thread with the completion's thread context installed
 * and resumes the completion with its result unless it suspended.
 */
@Suppress("UNCHECKED_CAST")
fun <T> (suspend () -> T).startCoroutineWithContext(completion: Continuation<T>) {
    // Continue with the continuation returned here from now on, because the probe may hand back a
    // different object than completion.
    val startedCoroutine = probeCoroutineCreated(completion)
    val result = try {
        val coroutineContext = completion.context
        // Installs the completion's thread context elements for the synchronous part of the block
        // and keeps the previous state for restoring.
        val originalOldValue = updateThreadContext(coroutineContext, null)
        try {
            // Runs the block in the current thread with no dispatcher. It returns
            // COROUTINE_SUSPENDED if the block suspended, and the block then resumes the
            // continuation itself later.
            startCoroutineUninterceptedOrReturn(startedCoroutine)
        } finally {
            // Runs whether the block returns, throws or suspends, so the caller's thread context
            // is always put back.
            restoreThreadContext(coroutineContext, originalOldValue)
        }
    } catch (e: Throwable) {
        // A failure thrown while starting goes to the continuation as a result and is not rethrown
        // to the caller.
        startedCoroutine.resumeWith(Result.failure(e))
        return
    }
    // Resume only after a synchronous finish. After a suspension the block resumes the
    // continuation itself, so resuming here would complete it twice.
    if (result != COROUTINE_SUSPENDED) {
        startedCoroutine.resumeWith(Result.success(result as T))
    }
}

/**
 * Same as [startCoroutineWithContext] for a block taking a receiver.
 */
@Suppress("UNCHECKED_CAST")
fun <R, T> (suspend (R) -> T).startCoroutineWithReceiverAndContext(receiver: R, completion: Continuation<T>) {
    val startedCoroutine = probeCoroutineCreated(completion)
    val result = try {
        val coroutineContext = completion.context
        val originalOldValue = updateThreadContext(coroutineContext, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, startedCoroutine)
        } finally {
            restoreThreadContext(coroutineContext, originalOldValue)
        }
    } catch (e: Throwable) {
        startedCoroutine.resumeWith(Result.failure(e))
        return
    }
    if (result != COROUTINE_SUSPENDED) {
        startedCoroutine.resumeWith(Result.success(result as T))
    }
}

/**
 * Starts the block in the current thread and resumes the completion with its result unless it suspended.
 */
@Suppress("UNCHECKED_CAST")
fun <T> (suspend () -> T).startCoroutineSimple(completion: Continuation<T>) {
    // Same flow without installing any thread context.
    val startedCoroutine = probeCoroutineCreated(completion)
    val result = try {
        startCoroutineUninterceptedOrReturn(startedCoroutine)
    } catch (e: Throwable) {
        startedCoroutine.resumeWith(Result.failure(e))
        return
    }
    if (result != COROUTINE_SUSPENDED) {
        startedCoroutine.resumeWith(Result.success(result as T))
    }
}

/**
 * Same as [startCoroutineSimple] for a block taking a receiver.
 */
@Suppress("UNCHECKED_CAST")
fun <R, T> (suspend (R) -> T).startCoroutineWithReceiverSimple(receiver: R, completion: Continuation<T>) {
    val startedCoroutine = probeCoroutineCreated(completion)
    val result = try {
        startCoroutineUninterceptedOrReturn(receiver, startedCoroutine)
    } catch (e: Throwable) {
        startedCoroutine.resumeWith(Result.failure(e))
        return
    }
    if (result != COROUTINE_SUSPENDED) {
        startedCoroutine.resumeWith(Result.success(result as T))
    }
}

/**
 * Starts [block] in this scope coroutine without dispatching and returns its result,
 * or [COROUTINE_SUSPENDED] if it suspended or still waits for its children.
 * A failure is rethrown.
 */
internal fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? {
    return try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // Wrapping the failure lets it go through makeCompletingOnce like a normal result, so the
        // scope's children are dealt with before it surfaces.
        CompletedExceptionally(e)
    }.let { result ->
        if (result === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else {
            val state = makeCompletingOnce(result)
            // The scope still waits for children and will resume uCont once they finish, so the
            // caller must suspend.
            if (state === COMPLETING_WAITING_CHILDREN) COROUTINE_SUSPENDED else {
                if (state is CompletedExceptionally)
                    // Rethrown with the caller's continuation, so the stack trace shows the
                    // suspended caller.
                    throw recoverStackTrace(state.cause, uCont)
                state.unboxState()
            }
        }
    }
}

/**
 * Like [startUndispatchedOrReturn], but a failure caused by this coroutine's own timeout is not
 * rethrown: the block's result is returned instead, unless the block itself failed.
 */
internal fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturnIgnoreTimeout(
    receiver: R,
    block: suspend R.() -> T
): Any? {
    return try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }.let { result ->
        if (result === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else {
            val state = makeCompletingOnce(result)
            if (state === COMPLETING_WAITING_CHILDREN) COROUTINE_SUSPENDED
            else if (state is CompletedExceptionally) {
                val cause = state.cause
                // Only a timeout raised for this very coroutine is ignored. Timeouts of other
                // coroutines are rethrown at 187.
                if (cause is TimeoutCancellationException && cause.coroutine === this) {
                    // The block itself threw, so its own failure wins over the timeout.
                    if (result is CompletedExceptionally) throw recoverStackTrace(result.cause, uCont)
                } else {
                    throw recoverStackTrace(cause, uCont)
                }
                // Here result is the value the block returned, which is handed back even though
                // the scope timed out.
                result
            } else {
                state.unboxState()
            }
        }
    }
}
