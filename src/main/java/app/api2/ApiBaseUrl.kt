package app.api2

/**
 * Data class representing the base URL of the API.
 *
 * @property url The base URL of the API.
 */
data class ApiBaseUrl(val url: String)
