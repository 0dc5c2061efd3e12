/*
 * Assembles the current user context from the member session, subscription status and premium pass
 * state. buildContext reads the session flow's current value, returns NoSession when it is null,
 * asks resolveAccess for an access event and wraps both in a guest or registered context.
 * resolveAccess prefers an active subscription and only otherwise consults the pass through
 * fetchDrariVia, which logs and reports failures and substitutes a fixed unavailable state.
 */
package app.bootstrap

import app.analytics.CrashlyticsTracker
import app.billing2.ActivePass
import app.billing2.ActiveStatus
import app.billing2.ExpiredStatus
import app.billing2.FreePass
import app.billing2.NotAllowed
import app.billing2.Pending
import app.billing2.PassState
import app.billing2.DrariViaEvent
import app.billing2.DrariViaManager
import app.billing2.PremiumSubscription
import app.billing2.ReadyState
import app.billing2.SubscriptionStatusManager
import app.billing2.TimedPassState
import app.billing2.UnavailableState
import app.errors.recordError
import app.logfile.TaggedLogger
import app.member.Member
import app.member.MemberSessionManager
import app.model.state.Failure
import app.billing2.NoSubscriptionStatus
import app.bootstrap.MemberSsoSource.NoSession

class UserContextBuilder(
    private val memberSessionManager: MemberSessionManager,
    private val subscriptionStatusManager: SubscriptionStatusManager,
    private val drariViaManager: DrariViaManager,
    private val crashAnalytics: CrashlyticsTracker
) {
    private val logger = TaggedLogger("UserContextBuilder")

    suspend fun buildContext(): UserContext {
        val currentSession = memberSessionManager.sessionStatusFlow.value ?: return NoSession
        val member = currentSession.member
        val access = resolveAccess(member)
        // Only an explicit true makes a guest; false or null yields Registered.
        return if (member.isUnregistered == true) {
            GuestContext(currentSession, access)
        } else {
            Registered(currentSession, access)
        }
    }

    suspend fun resolveAccess(member: Member): DrariViaEvent {
        val subscriptionOutcome = subscriptionStatusManager.fetchStatus(member)
        // A failed status fetch falls back to no subscription rather than aborting.
        val snapshot = subscriptionOutcome.getOrNull() ?: NoSubscriptionStatus
        if (snapshot is ActiveStatus) {
            return PremiumSubscription(snapshot.subscription)
        }
        val passState = fetchDrariVia(member)
        // Non-null only for an expired subscription, so NotAllowed can carry it; every other
        // non-active status gives null.
        val expiredSubscription = (snapshot as? ExpiredStatus)?.subscription
        return when (passState) {
            is ReadyState -> Pending(passState)
            is ActivePass -> FreePass(passState)
            // Every other pass state is a timed one (expired or unavailable).
            else -> NotAllowed(passState as TimedPassState, expiredSubscription)
        }
    }

    suspend fun fetchDrariVia(member: Member): PassState {
        val result = drariViaManager.activatePass(member.id)
        // Failures are logged and passed to recordError, then execution continues to the fallback
        // below rather than rethrowing.
        if (result is Failure) {
            val throwable = result.throwable
            val message = "Failed to get premium pass for member id ${member.id}, using fallback."
            logger.error(message, throwable)
            recordError(crashAnalytics, throwable, "UserContextBuilder.drariViaManager")
        }
        // Whenever getOrNull yields null, NO_PREMIUM_PASS is returned instead, so the caller
        // always receives a PassState.
        return result.getOrNull() as PassState? ?: NO_PREMIUM_PASS
    }

    companion object {
        private val NO_PREMIUM_PASS = UnavailableState(5)
    }
}
