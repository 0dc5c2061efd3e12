package app.navigation

/** Coordinates navigation between the main screen's hosts. The main view model holds it; it has no members of its own yet. */
class NavigationCoordinator
