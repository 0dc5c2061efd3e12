/*
 * Player action carrying the player context info of a tune-in.
 */
package app.sync2

import player.PlayerContextInfo

data class TuneIn(val contextInfo: PlayerContextInfo) : PlayerAction
