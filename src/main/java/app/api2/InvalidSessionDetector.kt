package app.api2

/** The health check's name for the listener that InvalidSessionInterceptor tells. */
typealias InvalidSessionDetector = InvalidSessionListener
