/*
 * Links the member session repository to the app flags and to callers that need a stored session
 * to become visible. An init collector maps each session state to validity and writes the
 * signed-in flag only when that validity changes. fetchAndValidate and reportSession go through
 * the repository, then suspend until sessionStatusFlow emits the matching session.
 */
package app.member

import app.bootstrap.LastPingSaver
import app.flags.AppFlagsRepository
import app.model.state.EmptyCoroutineScope
import app.model.state.Result
import app.model.state.Success
import app.stream.MemberSessionRepositoryImpl
import kotlinx.coroutines.flow.first
import freshness.MemberSessionRepository
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class MemberSessionManager(
    private val memberSessionRepository: MemberSessionRepositoryImpl,
    private val appFlagsRepository: AppFlagsRepository,
    coroutineScope: EmptyCoroutineScope
) : LastPingSaver, MemberSessionRepository {

    val sessionStatusFlow = memberSessionRepository.sessionState

    init {
        coroutineScope.launch {
            sessionStatusFlow.collect { isValidHandler(it != null) }
        }
    }

    override suspend fun saveLastPingTime(time: DateTime) {
        return memberSessionRepository.saveLastPingTime(time)
    }

    suspend fun fetchAndValidate(): Result<MemberSession?> {
        val result = memberSessionRepository.refreshSession()
        // A failed refresh returns without waiting.
        if (result is Success) sessionStatusFlow.first { it == result.value }
        return result
    }

    suspend fun reportSession(session: MemberSession) {
        memberSessionRepository.saveSession(session)
        sessionStatusFlow.first { it == session }
    }

    // Last validity written to the app flags
    private var cachedValid: Boolean? = null

    private suspend fun isValidHandler(isValid: Boolean?) {
        if (isValid == null) return

        // For states A, B, then null, the validity is true, true, false, so the flag is written
        // for A and for null but skipped for B.
        if (isValid != cachedValid) {
            cachedValid = isValid
            appFlagsRepository.updateIsMemberSignedIn(isValid)
        }
    }

}
