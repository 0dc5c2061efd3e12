/*
 * No-argument callback that flips a boolean Compose state and sets field d of the l_2 object to
 * true. All five state branches run the same two steps, so state has no effect.
 */
package app.premium.ui

import androidx.compose.runtime.MutableState
import x1.l_2

class ToggleStateAction(
    val openCloseTransitionHasModifiers: MutableState<Boolean>,
    val collapseSizeTransitionFactory: l_2,
    val state: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (state) {
            0 -> {
                // Reads and then writes the value, so two calls in a row restore the original
                // boolean.
                openCloseTransitionHasModifiers.value = !openCloseTransitionHasModifiers.value
                // d is set to true on every call and never cleared here, so only the first call
                // changes it.
                collapseSizeTransitionFactory.d = true
            }

            1 -> {
                openCloseTransitionHasModifiers.value = !openCloseTransitionHasModifiers.value
                collapseSizeTransitionFactory.d = true
            }

            2 -> {
                openCloseTransitionHasModifiers.value = !openCloseTransitionHasModifiers.value
                collapseSizeTransitionFactory.d = true
            }

            3 -> {
                openCloseTransitionHasModifiers.value = !openCloseTransitionHasModifiers.value
                collapseSizeTransitionFactory.d = true
            }

            else -> {
                openCloseTransitionHasModifiers.value = !openCloseTransitionHasModifiers.value
                collapseSizeTransitionFactory.d = true
            }
        }
    }
}
