package app.billing2

import app.api2.SubscriptionApi
import app.member.Member
import mapping.toSubscription
import app.model.state.Result
import app.model.state.Success
import freshness.MemberSessionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * Works out the member's subscription status from the member's subscriptions: an active one that
 * has not expired (with [EXPIRY_MARGIN]) makes it active, else the latest one is expired.
 */
class SubscriptionStatusManager(val coroutineScope: CoroutineScope, private val subscriptionApi: SubscriptionApi? = null) : MemberSessionRepository {
    var refreshJob: Job? = null
    private var member: Member? = null
    private val state = MutableStateFlow<PassSnapshot?>(null)
    val status: StateFlow<PassSnapshot?> = state

    suspend fun fetchStatus(member: Member): Result<PassSnapshot> {
        this.member = member
        val now = DateTime.now()
        // The member's active subscriptions as the server lists them now (members/{id}/subscriptions/active),
        // else those the member came with.
        val subscriptions = subscriptionApi?.getActiveSubscriptions(member.id.toString())?.getOrNull()?.map { it.toSubscription() }
            ?: member.subscriptions.orEmpty()
        val active = subscriptions.firstOrNull {
            it.status == SubscriptionStatus.Active && it.expiresOn?.plus(EXPIRY_MARGIN)?.isAfter(now) != false
        }
        val snapshot = when {
            active != null -> ActiveStatus(active)
            subscriptions.isNotEmpty() -> ExpiredStatus(subscriptions.maxBy { it.expiresOn?.millis ?: 0L })
            else -> NoSubscriptionStatus
        }
        state.value = snapshot
        return Success(snapshot)
    }

    /** Re-checks the status each minute, so an active subscription turns expired when it ends. */
    suspend fun startRefresh() {
        while (true) {
            delay(60_000)
            member?.let { fetchStatus(it) }
        }
    }

    companion object {
        val EXPIRY_MARGIN: Duration = Duration.standardMinutes(5)
    }
}
