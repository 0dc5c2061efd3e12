package app.analytics.tracking

/** Name of an event parameter. */
typealias EventKey = String

/** Value of an event parameter. */
typealias EventValue = Any
