/*
 * Pushes an updated enabled flag and start and end positions into a slider state, launching
 * animations on the state's scope when the visible offset must move. Each launched animation runs
 * through SliderLayoutRunner while it holds the owner's mutex.
 */
package app.ui.actions2

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import runtime.SnapshotValueState

/**
 * Pushes the latest enabled flag, threshold and offset into [owner], animating when needed.
 */
class SliderStateUpdater(
    val owner: SliderState,
    val enabled: Boolean,
    val startPosition: Ref.FloatRef,
    val endPosition: Ref.FloatRef,
) : () -> Unit {
    override fun invoke() {
        val state = this.owner
        val wasEnabled = state.isEnabled()
        val scope = state.scope
        val targetOffset = state.targetOffset
        val enabled = this.enabled
        // On a flip, the new flag is stored, the drag offset is reset, and an animation runs to
        // the target offset read before this update, or to 0 when disabling.
        if (wasEnabled != enabled) {
            (state.enabledState as SnapshotValueState).setValue(enabled)
            state.dragOffset.setFloatValue(0.0f)
            val target = if (enabled) targetOffset.floatValue() else 0.0f
            scope.launch(block = SliderLayoutRunner(state, target))
        }
        state.threshold.setFloatValue(startPosition.element)
        val endValue = endPosition.element
        // A changed end value is always stored, but it is animated to only if the slider is
        // enabled after the step above.
        if (targetOffset.floatValue() != endValue) {
            targetOffset.setFloatValue(endValue)
            if (state.isEnabled()) {
                scope.launch(block = SliderLayoutRunner(state, endValue))
            }
        }
    }
}
