package app.coroutines3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Starts jobs in [scope], so they live as long as it does.
 */
class JobLauncher(val scope: CoroutineScope) {
    fun launch(action: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = action)

    fun execute(action: suspend CoroutineScope.() -> Unit): Job = launch(action)
}
