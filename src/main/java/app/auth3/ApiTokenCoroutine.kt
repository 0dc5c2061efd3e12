package app.auth3

import app.api2.ObreZoApi
import app.bridge.MultiTaskHandler

/**
 * Calls the API instance held by the handler with the given string.
 */
class ApiTokenCoroutine(
    private val clientSecret: MultiTaskHandler,
    private val devicePlatform: String,
) {
    suspend operator fun invoke(): Any? {
        // The handler's payload must be an ObreZoApi; anything else, including null, makes
        // this cast throw.
        val activeApiService = clientSecret.payload as ObreZoApi
        return activeApiService.fetch(devicePlatform)
    }
}
