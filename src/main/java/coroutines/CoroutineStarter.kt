package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.resumeCancellableWith
import kotlinx.coroutines.unboxState

/**
 * Resumes the continuation with [exception] as a failure and then rethrows [exception].
 */
public fun <T> Continuation<T>.resumeWithException(exception: Throwable): Nothing {
  resumeWith(Result.failure(exception))
  // Rethrows after resuming, so the caller unwinds as well; the Nothing return type means callers
  // never continue past this.
  throw exception
}

/**
 * Creates the coroutine and dispatches its start; a failure while starting is reported to [completion] and rethrown.
 */
internal fun <R, T> (suspend (R) -> T).startCoroutineCancellable(
    receiver: R, completion: Continuation<T>, onCancellation: ((cause: Throwable) -> Unit)?
) {
  try {
    createCoroutineUnintercepted(receiver, completion).intercepted()
      .resumeCancellableWith(Result.success(Unit), onCancellation)
  } catch (e: Throwable) {
    // A failure while creating or dispatching reaches completion and is then rethrown, because
    // resumeWithException always throws.
    completion.resumeWithException(e)
  }
}

/**
 * Runs the block in the caller's frame; a failure is passed to [completion] instead of being thrown.
 */
internal fun <R, T> (suspend (R) -> T).startCoroutine(
    receiver: R,
    completion: Continuation<T>
) {
  val value = try {
    startCoroutineUninterceptedOrReturn(receiver, completion)
  } catch (e: Throwable) {
    completion.resumeWith(Result.failure(e))
    return
  }
  // COROUTINE_SUSPENDED means the block will resume completion itself later; resuming here as well
  // would complete it twice.
  if (value !== COROUTINE_SUSPENDED) {
    @Suppress("UNCHECKED_CAST")
    completion.resume(value as T)
  }
}

/**
 * Runs the block in the caller's frame and returns its result, or [COROUTINE_SUSPENDED] while it or its children are still running.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T, R> ScopeCoroutine<in T>.startUndispatchedCoroutine(
    receiver: R, block: suspend (R) -> T
): Any? = try {
  // the block is invoked directly so that it starts without being dispatched
  (block as Function2<R, Continuation<T>, *>)(receiver, this)
} catch (t: Throwable) {
  // A thrown exception becomes a completed state, so it goes through makeCompletingOnce like a
  // normal result.
  CompletedExceptionally(t)
}.let { result ->
  if (result === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else
    when (val state = makeCompletingOnce(result)) {
      // The block has returned but its children are still running, so the caller has to suspend
      // until they finish.
      COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
      is CompletedExceptionally -> throw state.cause
      else -> state.unboxState()
    }
}
