/*
 * Reloads the follow and like prompt flags from stored app flags. Each flag defaults to true when
 * it has never been stored. It then starts collecting the user context state in a child coroutine.
 */
package app.registration2

import app.auth.FlowCollectorAdapter
import app.likes.FunctionDelegateAdapter
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** Reads the registration prompt flags, then collects the user context state. */
internal suspend fun RegistrationPromptManager.loadPromptSettings(): Unit =
    coroutineScope {
        logger.debug("Start")
        shouldShowOnFollow =
            appFlagsRepository.store.getBoolean("shouldShowRegistrationPromptOnFollow", true)
        shouldShowOnLike =
            appFlagsRepository.store.getBoolean("shouldShowRegistrationPromptOnLike", true)

        // coroutineScope does not return until this launched collection ends.
        launch {
            userContextManager.userContextState.collect(
                FlowCollectorAdapter(
                    FlowCollectorAdapter(FunctionDelegateAdapter(this@loadPromptSettings, 5), 11),
                    8,
                ),
            )
        }
    }
