/*
 * Suspends a coroutine until the next Choreographer frame and resumes it through a
 * FrameCallbackEntry built from the continuation and the caller's function. Waits on the same
 * Choreographer as frameState are batched: each joins frameState.callbacks under frameState.lock,
 * and only a wait that finds frameScheduled false posts the shared frameState.frameCallback. Waits
 * on any other Choreographer post their own callback. As a context element the clock is keyed by
 * ComposeDefaults.clockKey.
 */
package app.lambdas2

import android.view.Choreographer
import app.runtime.ComposeDefaults
import app.runtime.FrameClock
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

class ChoreographerFrameClock(
    val choreographer: Choreographer,
    val frameState: AuthResponse
): FrameClock {
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return operation(initial, this)
    }

    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        return super.get(key)
    }

    override val key: CoroutineContext.Key<*>
        get() = ComposeDefaults.clockKey

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return super.minusKey(key)
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        return super.plus(context)
    }


    override suspend fun <R> awaitFrame(function: (Long) -> R): R {
        return suspendCancellableCoroutine { continuation ->
            val frameState = frameState
            val callback = FrameCallbackEntry(continuation, this, function)

            if (choreographer == frameState.choreographer) {
                // We're on our known Choreographer — batch through the shared dispatcher.
                synchronized(frameState.lock) {
                    frameState.callbacks.add(callback)
                    // The flag keeps the shared callback posted at most once while it stays true,
                    // however many waits join the list.
                    if (!frameState.frameScheduled) {
                        frameState.frameScheduled = true
                        frameState.choreographer.postFrameCallback(frameState.frameCallback)
                    }
                }
                continuation.invokeOnCancellation {
                    synchronized(frameState.lock) {
                        frameState.callbacks.remove(callback)
                    }
                }
            } else {
                // Different Choreographer — post directly without batching.
                choreographer.postFrameCallback(callback)
                // A cancelled wait unregisters its own callback so it does not run for the coming
                // frame.
                continuation.invokeOnCancellation {
                    choreographer.removeFrameCallback(callback)
                }
            }
        }
    }


}
