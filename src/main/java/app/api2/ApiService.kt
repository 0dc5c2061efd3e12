package app.api2

/** The REST API under the name the data sources hold it by. */
typealias ApiService = ObreZoApi
