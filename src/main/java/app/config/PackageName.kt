package app.config

/** The app's own package name, which a store purchase names. */
data class PackageName(val value: String)
