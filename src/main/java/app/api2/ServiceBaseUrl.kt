/*
 * Holds one base URL string as a data class with value equality.
 */
package app.api2

data class ServiceBaseUrl(val url: String)
