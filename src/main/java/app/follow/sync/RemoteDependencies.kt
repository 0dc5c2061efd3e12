/*
 * Holds the API service and the dispatcher its requests run on.
 */
package app.follow.sync

import app.api2.ApiService
import kotlinx.coroutines.CoroutineDispatcher

class RemoteDependencies(val apiService: ApiService, val dispatcher: CoroutineDispatcher)
