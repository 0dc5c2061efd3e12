package app.artwork

/** Loads the artwork of the main screen's content. The main view model holds it; it has no members of its own yet. */
class ArtworkLoader
