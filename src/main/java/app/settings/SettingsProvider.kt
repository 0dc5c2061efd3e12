package app.settings

/** Hands out the app's settings. The main view model holds it; it has no members of its own yet. */
class SettingsProvider
