package app.main2

/** The main screen's content state: loading ([UIObject]) or shown ([MainScreenState]). */
abstract class PlaylistEvent
