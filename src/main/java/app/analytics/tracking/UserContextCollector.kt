/*
 * Turns each user-context state from the manager into an "AuthStateChanged" event with a
 * subscription flag. The flag is false when no context is present; otherwise it is the context's
 * own value. collect does not return while the state stream keeps emitting.
 */
package app.analytics.tracking

class UserContextCollector(private val tracker: AnalyticsTracker) {
    suspend fun collect() {
        tracker.userContextManager.userContextState.collect { state ->
            when (state) {
                is SyncUserContextState.None ->
                    tracker.track(
                        "AuthStateChanged", mapOf(
                            "Has Active Subscription" to false
                        )
                    )

                is SyncUserContextState.Present ->
                    tracker.track(
                        "AuthStateChanged", mapOf(
                            "Has Active Subscription" to state.userContext.hasActiveSubscription
                        )
                    )
            }
        }
    }

}
