package widget

/** The buttons the widget offers: play/pause alone (live: nothing to skip to), or with skip. */
enum class PlaybackTransportControlSet { PLAY_PAUSE, PLAY_PAUSE_SKIP }
