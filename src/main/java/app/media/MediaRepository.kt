package app.media

/** The media the main screen plays from. The main view model holds it; it has no members of its own yet. */
class MediaRepository
