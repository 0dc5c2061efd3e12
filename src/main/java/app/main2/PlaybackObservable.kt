package app.main2

import player.TuneInRequest

/** Holds the one listener that tune-in requests are delivered to. */
class PlaybackObservable {
    var listener: ((TuneInRequest) -> Unit)? = null
}
