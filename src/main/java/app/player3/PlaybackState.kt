package app.player3

/** What the player's play/pause control shows. */
enum class PlaybackState { PLAYING, PAUSED, BUFFERING }
