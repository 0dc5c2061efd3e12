/*
 * Holds a PlayerContextHolder as a public property, with no logic.
 */
package app.di

import player.PlayerContextHolder

class CurrentPlayerContextUser(
    val currentPlayerContextHolder: PlayerContextHolder
)
