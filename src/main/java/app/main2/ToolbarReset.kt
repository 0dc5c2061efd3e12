package app.main2

/**
 * UI event that takes the view placed by the last toolbar update away and places none
 * (MainActivityCallbacks kind 4).
 */
object ToolbarReset : UiEvent()
