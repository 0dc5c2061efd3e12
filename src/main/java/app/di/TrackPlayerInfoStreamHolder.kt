/*
 * Carries a PlayerStateFlows instance as a public property, with no logic.
 */
package app.di

import player.PlayerStateFlows

class TrackPlayerInfoStreamHolder(
    val trackPlayerInfoStream: PlayerStateFlows
)
