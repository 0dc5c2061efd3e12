/*
 * Bundles the API service with a dispatcher for its calls.
 */
package app.follow.sync

import app.api2.ApiService
import kotlinx.coroutines.CoroutineDispatcher

class ApiDependencies(val apiService: ApiService, val ioDispatcher: CoroutineDispatcher)
