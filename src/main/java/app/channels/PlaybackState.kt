package app.channels

/** Whether the sheet's channel is the one playing (the play row offers pause then). */
enum class PlaybackState { Playing, Paused }
