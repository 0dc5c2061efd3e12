package app.member

import kotlinx.coroutines.CoroutineScope

// Collects the invalid-session state for as long as the launching scope stays active; the collection never completes.
fun MemberSessionHealthCheckManager.historyCollectLambda(): suspend CoroutineScope.() -> Unit = {
    invalidSessionDetector.state.collect { state -> confirmInvalidSession(state) }
}
