package app.ui.actions2

import kotlinx.coroutines.CoroutineScope

/**
 * Runs a [SliderAnimationRunner] while holding the owner's mutation lock.
 */
class SliderLayoutRunner(val owner: SliderState, private val target: Float) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val owner = this.owner
        val mutex = owner.mutex
        // Animations run one at a time under the owner's mutex, so runs launched back to back
        // never step position concurrently.
        owner.mutex.let { it.runExclusive(block = SliderAnimationRunner(owner, target)) }
    }
}
