/*
 * Suspends a bring-into-view caller until its request is settled. It rebuilds the bounds through
 * ChannelFilterLink, and when they are non-null and not fully inside the session's visible rect,
 * it wraps them with the continuation in a PendingRequest. That request goes into the session's
 * pending list, placed relative to existing entries by comparing bounds unions, and existing
 * entries whose bounds cannot nest with the new ones are cancelled. The session update is
 * scheduled at most once per pending batch, via the isUpdateScheduled flag.
 */
package app.bringintoview

import app.callbacks.LambdaDispatch
import app.fragments.CachedFragmentHost
import app.lambdas2.DispatchFunction0
import app.player.PendingRequest
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

    /**
     * Queues a bring-into-view request for [owner] and suspends until it is
     * resumed or cancelled.
     */
    class BringIntoViewRequestJob(
        private val owner: ActionTask,
        private val host: CachedFragmentHost,
        private val getRect: DispatchFunction0
    ) {
        /**
         * Returns without suspending when the bounds are null or already fully visible, so the
         * caller continues at once.
         */
        suspend fun run() {
            val playerSession = this.owner.session
            val pendingRequest = ChannelFilterLink(this.owner, this.host, this.getRect)
            val boundsInRoot = pendingRequest.invoke()

            if (boundsInRoot != null && !playerSession.isFullyVisible(boundsInRoot, playerSession.visibleRect)) {
                // The continuation resumes only from outside this block: from the session update,
                // the cancellation handler, or the null-bounds branch below.
                suspendCancellableCoroutine<Unit> { continuation ->
                    val newRequest = PendingRequest(pendingRequest, continuation)

                    val state = playerSession.pendingRequests
                    val requests = state.requests
                    val maybeNewParentBounds = pendingRequest.invoke()
                    // Bounds are read again inside the suspension, and if they have become null
                    // the caller is resumed immediately without queueing.
                    if (maybeNewParentBounds == null) {
                        continuation.resume(Unit)
                    } else {
                        // The handler is registered before insertion, so a cancellation at any
                        // later point reaches LambdaDispatch with this state and request.
                        continuation.invokeOnCancellation(
                            LambdaDispatch(4, state, newRequest)
                        )
                        // The scan walks from the newest entry down to index 0, and if nothing
                        // accepts the new request it goes to the front.
                        var i = requests.size - 1
                        var addedElementAtIndex = false

                        while (true) {
                            if (i < 0) {
                                if (!addedElementAtIndex) {
                                    requests.add(0, newRequest)
                                }
                                break
                            }

                            val current = requests.items[i] as PendingRequest
                            val currentParentBounds = current.request.invoke()
                            if (currentParentBounds != null) {
                                val enclosing = maybeNewParentBounds.union(currentParentBounds)
                                // The new bounds enclose the current ones. For example, new
                                // (0,0,100,100) and current (10,10,50,50) unite to the new rect,
                                // so the request is inserted right after the current entry.
                                if (enclosing == maybeNewParentBounds) {
                                    requests.add(i + 1, newRequest)
                                    addedElementAtIndex = true
                                    break
                                }

                                // If the current bounds enclose the new ones, nothing is cancelled
                                // and the scan continues lower. Otherwise neither rect contains
                                // the other, and every entry from i to the end is cancelled with
                                // one shared exception.
                                if (enclosing != currentParentBounds) {
                                    val canceledException = CancellationException(
                                        "bringIntoView call interrupted by a newer, " +
                                                "non-overlapping call"
                                    )
                                    for (j in requests.size - 1 downTo i) {
                                        (requests.items[j] as PendingRequest).continuation.cancel(canceledException)
                                    }
                                }
                            }

                            --i
                        }

                        // Repeated calls while an update is pending do not schedule a second one.
                        if (!playerSession.isUpdateScheduled) {
                            playerSession.scheduleUpdate()
                        }
                    }
                }
            }
        }
    }
