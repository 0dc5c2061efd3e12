package app.controls

/** The main screen's handle on playback; MainViewModel holds it for the screens it serves. */
interface PlaybackController
