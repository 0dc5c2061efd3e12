package app.registration2

import app.auth.FlowCollectorAdapter
import app.likes.DispatchingCollector

/** Collects the user context state. */
internal suspend fun RegistrationPromptManager.collectPromptState(): Unit =
    userContextManager.userContextState.collect(
        FlowCollectorAdapter(DispatchingCollector(this, 19), 12),
    )
