package app.sync2

/**
 * Player action that NavigateMain sends with its configured destination.
 */
data class MainNavigation(val destination: Destination): PlayerAction
