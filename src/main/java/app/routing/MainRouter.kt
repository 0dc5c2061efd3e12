package app.routing

/** Routes the main screen's links. The main view model holds it; it has no members of its own yet. */
class MainRouter
