package app.bootstrap

import app.billing2.DrariViaManager
import app.billing2.PassState
import app.billing2.SubscriptionStatusManager
import app.logfile.TaggedLogger
import app.member.MemberSession
import app.member.MemberSessionManager
import app.model.state.EmptyCoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex

/**
 * Holds the user context (no session, a guest or a registered member, with its premium access),
 * rebuilt by UserContextBuilder whenever the member session, subscription status or premium pass
 * changes. Null until [initialize] has built the first one.
 */
class UserContextManager(
    val memberSessionManager: MemberSessionManager,
    val subscriptionStatusManager: SubscriptionStatusManager,
    val drariViaManager: DrariViaManager,
    val refreshManager: UserContextRefreshManager,
    val userContextBuilder: UserContextBuilder,
    val coroutineScope: EmptyCoroutineScope,
) {
    val logger = TaggedLogger("UserContextManager")
    val userContextJob = Mutex()
    var statusJob: Job? = null
    var memberSession: MemberSession? = null
    var drariVia: PassState? = null

    private val state = MutableStateFlow<MemberSsoSource?>(null)
    val userContextState: StateFlow<MemberSsoSource?> = state
    val flow: Flow<MemberSsoSource> = state.filterNotNull()
    val userContext: MemberSsoSource? get() = state.value

    fun getUserContextAsFlow(): StateFlow<MemberSsoSource?> = userContextState

    fun updateUserContext(userContext: MemberSsoSource) {
        if (state.value != userContext) logger.debug("update: $userContext")
        state.value = userContext
    }

    fun clearUserContext() {
        state.value = MemberSsoSource.NoSession
    }

    /**
     * Fetches the member again (its subscriptions may have changed on the server) and rebuilds the
     * user context with the premium access worked out from it.
     */
    suspend fun refreshPremiumAccess() {
        memberSessionManager.fetchAndValidate()
        updateUserContext(userContextBuilder.buildContext())
    }

    /** Suspends until the user context is an AuthContext for which [predicate] holds. */
    suspend fun waitForUserContextMatching(predicate: (AuthContext) -> Boolean): AuthContext =
        state.first { it is AuthContext && predicate(it) } as AuthContext
}
