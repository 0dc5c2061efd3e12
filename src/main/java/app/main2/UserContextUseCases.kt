package app.main2

import app.bootstrap.MemberSsoSource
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
