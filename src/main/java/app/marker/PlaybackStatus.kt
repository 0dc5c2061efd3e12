package app.marker

/** Whether the widget's media plays (or tries to) or is paused. */
enum class PlaybackStatus { PLAYING, PAUSED }
