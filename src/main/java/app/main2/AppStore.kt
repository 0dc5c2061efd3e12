package app.main2

/** The store the app was installed from (from the installer package name). */
enum class AppStore { GOOGLE_PLAY, AMAZON, UNKNOWN }
