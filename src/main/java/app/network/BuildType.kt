package app.network

/** The kind of build: debug builds offer extra choices (such as short sleep timers). */
enum class BuildType { DEBUG, RELEASE }
