package app.widget

/** A widget button's command; its name travels to the playback service (TrackPlayerService.ACTION_WIDGET_CONTROL.<name>). */
enum class PlaybackControl { PLAY, PAUSE_OR_STOP, SKIP }
