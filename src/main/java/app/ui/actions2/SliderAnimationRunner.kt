package app.ui.actions2

import animation.animateValue
import updaters.AnimationStepCallback

/**
 * Animates the owner's position from its current value to [target].
 */
class SliderAnimationRunner(val owner: SliderState, private val target: Float) : suspend () -> Unit {
    override suspend fun invoke() {
        val state = this.owner
        val start = state.position.floatValue()
        // The start is read when the run begins, so a queued animation continues from wherever the
        // previous one left position.
        animateValue(start, target, block = AnimationStepCallback(state, 15))
    }
}
