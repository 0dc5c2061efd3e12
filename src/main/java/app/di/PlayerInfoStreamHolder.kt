/*
 * Same shape as the carrier: one read-only PlayerStateFlows in a distinct type.
 */
package app.di

import player.PlayerStateFlows

class PlayerInfoStreamHolder(
  val trackPlayerInfoStream: PlayerStateFlows,
)
