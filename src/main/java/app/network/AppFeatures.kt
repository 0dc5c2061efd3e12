package app.network

/** The app's feature switches, as the screens' view models hold them. */
class AppFeatures
