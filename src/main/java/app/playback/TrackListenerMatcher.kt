package app.playback

import app.model.state.Callback2

/**
 * A track listener as the player state's listener set holds it. Two matchers of the same listener
 * and kind are equal, so a new matcher removes the one registered before.
 */
class TrackListenerMatcher(val listener: (Any?) -> Unit, val kind: Int) : Callback2 {
    override fun accept(value: Any?) = listener(value)

    override fun equals(other: Any?) = other is TrackListenerMatcher && other.listener == listener && other.kind == kind

    override fun hashCode() = listener.hashCode() * 31 + kind
}
