package app.events

/** The app-wide event bus. The main view model holds it; it has no members of its own yet. */
class AppEventBus
