package app.network

/** The kind of network the device is on: unmetered (Wi-Fi), metered (cellular), or none. */
enum class ConnectionClass { WIFI, CELLULAR, UNAVAILABLE }
