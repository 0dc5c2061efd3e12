package app.main2

import app.bootstrap.MemberSsoSource
import app.bootstrap.UserContextManager
import app.bootstrap.initialize
import app.member.MemberAuthenticator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/** The user context as UserContextViewModel follows it: the manager's state, null until the first one. */
class OnUserContextUpdateUseCase(val userContextState: StateFlow<MemberSsoSource?>) {
    val userContextFlow: Flow<MemberSsoSource> = userContextState.filterNotNull()
}

/** Hands out the user context, waiting for the first one; [load]'s callback runs only when it waits. */
class LoadUserContextUseCase(private val userContextState: StateFlow<MemberSsoSource?>) {
    suspend fun load(onWait: () -> Unit): MemberSsoSource =
        userContextState.value ?: run {
            onWait()
            userContextState.filterNotNull().first()
        }
}

/** The app's start: the first user context, and a guest session (from the server) for a user with none stored. */
class InitializeUserContextUseCase(private val userContextManager: UserContextManager, private val memberAuthenticator: MemberAuthenticator) {
    suspend fun execute() {
        userContextManager.initialize()
        if (userContextManager.userContext == MemberSsoSource.NoSession) memberAuthenticator.loadSession()
    }
}
