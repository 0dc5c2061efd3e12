package app.player3

import app.cache2.ProfileRegistry
import player.PlayerKind

/**
 * Display info for a player context.
 */
data class PlayerContextDisplayInfo(
    val contextType: PlayerKind,
    val title: String,
    val images: ProfileRegistry?,
)
