package app.di

import app.skip.PlayerState
import org.joda.time.DateTime

/**
 * Information about the current skip state of a user in the player.
 */
data class SkipInfo(
    val state: PlayerState,
    val expiresAt: DateTime?,
)
