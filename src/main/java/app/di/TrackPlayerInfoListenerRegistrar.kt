/*
 * Registers a plain function as a track-event listener by wrapping it in an
 * ObserverFunctionAdapter with kind 1.
 */
package app.di

import player.PlayerStateFlows

class TrackPlayerInfoListenerRegistrar(private val trackPlayerInfoStream: PlayerStateFlows) {
    fun addListener(listener: (Any?) -> Unit) {
        trackPlayerInfoStream.trackEvents.addListener(ObserverFunctionAdapter(listener, 1))
    }
}
