package app.tasks2

/** Builds the main screen's multi-mode tasks. The main view model holds it; it has no members of its own yet. */
class MultiModeTaskFactory
