package app.main2

/** An event for the main screen's toolbar, such as a tabs or view update. */
abstract class UiEvent
