/*
 * A stateless player event: every instance equals every other, and hashCode returns the constant 0
 * so that equal instances hash alike.
 */
package app.player3

import player.PlayerEvent

/**
 * Player event telling that a show starts soon.
 */
class ShowStartsSoon : PlayerEvent {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowStartsSoon) return false
        return true
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "ShowStartsSoon(info=null)"
    }
}
