/*
 * Bundles the ping API and the crash tracker, and holds an IO dispatcher for ping work.
 */
package app.ping2

import app.analytics.CrashlyticsTracker
import app.api2.PingApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class PingDataSource(val apiService: PingApi,
                     val crashAnalytics: CrashlyticsTracker) {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

}
