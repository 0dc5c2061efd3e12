/*
 * Holds one ApiService, which FetchSubscriptionsLambda calls through its apiHolder.
 */
package app.drarivia

import app.api2.ApiService

class ApiServiceHolder(val apiService: ApiService)
