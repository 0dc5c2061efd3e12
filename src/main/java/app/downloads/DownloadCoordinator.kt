package app.downloads

/** Coordinates the downloads the main screen starts. The main view model holds it; it has no members of its own yet. */
class DownloadCoordinator
