package app.main2

import app.navigation.ScreenDestination

/** A navigator that reports its screen's destination id. */
interface DestinationIdProvider : ScreenDestination
