/*
 * Handles two event streams for PlayerFragment, chosen by index. Index 0 takes a PanelEvent and
 * makes exactly one of the collapsed and expanded containers visible. Any other index takes a
 * PlayerEvent, always forwards it to handleAnchorAction and, on dismissal, hides the factory's
 * dialog and clears viewModelFactory.
 */
package app.player.ui

import nowplaying.PlayerEvent
import app.player3.PlayerStateDismissed
import panel.PanelEvent

class PlayerStateHandler2(
    @JvmField val fragment: PlayerFragment,
    @JvmField val index: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(index) {
            0 -> {
                val event = p1 as PanelEvent
                val binding = fragment.binding
                val isCollapsed = when (event.kind.ordinal) {
                    0 -> true
                    1 -> true
                    2 -> false
                    3 -> {
                        val progress = event.progress
                        if (progress != -1.0f) {
                            // Expanded only while strictly between the thresholds
                            !(progress < 1.0f && progress > 0.005f)
                        } else {
                            return
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // 0 and 8 are View.VISIBLE and View.GONE, and the two calls always set opposite
                // values.
                binding.collapsedPlayerContainer.setVisibility(if (isCollapsed) 0 else 8)
                binding.expandedPlayerContainer.setVisibility(if (isCollapsed) 8 else 0)
            }
            else -> {
                val state = p1 as PlayerEvent
                fragment.handleAnchorAction(state)
                if (state is PlayerStateDismissed) {
                    fragment.viewModelFactory?.let { factory ->
                        val dialog = factory.dialog
                        if (dialog != null) {
                            dialog.hide()
                        }
                    }
                    // Cleared even when there was no factory or no dialog, so a later dismissal
                    // finds null and skips the hide.
                    fragment.viewModelFactory = null
                }
            }
        }
    }
}
