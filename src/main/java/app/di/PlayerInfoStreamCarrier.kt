/*
 * Wraps one PlayerStateFlows instance in its own type for passing around.
 */
package app.di

import player.PlayerStateFlows

class PlayerInfoStreamCarrier(
  val trackPlayerInfoStream: PlayerStateFlows,
)
