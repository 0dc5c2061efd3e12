package app.ads

/** The ads of the main screen; the main view model holds it for the screens it starts. The main view model holds it; it has no members of its own yet. */
class AdsController
