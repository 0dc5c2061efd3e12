/*
 * Player action carrying the destination of a main-navigation event.
 */
package app.sync2

import navigation.Destination

data class MainNavigation(val destination: Destination): PlayerAction
