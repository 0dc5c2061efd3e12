package app.main2

import app.navigation.ScreenDestination

/** A navigator that the screen's view model navigates through. */
interface NavigableDestination : ScreenDestination
