/*
 * Holds a reference to the player state flows and exposes no members.
 */
package app.di

import player.PlayerStateFlows

class TrackPlayerInfoHolder(private val trackPlayerInfoStream: PlayerStateFlows)
