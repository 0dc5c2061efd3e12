/*
 * Sends a radio tune-in request for one channel key to the player's dispatcher, or stores it there
 * while no handler is attached.
 */
package app.main2

import app.channel3.ChannelFilterMapper
import player.RadioTuneInRequest
import player.PlayerConfig as TuneInRequestDispatcher

class RequestChannelTuneIn(private val viewModel: MainViewModel, private val channelKey: String) {

    fun run() {
        // The use case's target must be a PlayerConfig, or this cast throws.
        val dispatcher = viewModel.requestChannelTuneInUseCase.target as TuneInRequestDispatcher
        val request = RadioTuneInRequest(channelKey, ChannelFilterMapper)
        with(dispatcher) {
            // Without a registered handler the request is kept until one is attached
            val handler = callback
            if (handler != null) handler.invoke(request) else pendingRequest = request
        }
    }
}
