/*
 * Fetches the ping with TINY-priority retries and logs any failure to crash analytics. It returns
 * null when no reply arrives, and otherwise a PingResponse with the reply's time text parsed into
 * a date.
 */
package app.ping2

import app.crash.ErrorLogger
import app.model.state.Failure
import app.network.RequestPriority
import app.parcel.ParcelHelpers
import app.network.PingResponse
import org.joda.time.format.DateTimeFormat
import java.util.Locale

class PingFetcher(private val dataSource: PingDataSource) {

    suspend fun fetch(): PingResponse? {
        val response = ParcelHelpers.retryWithDefaults(RequestPriority.TINY) {
            dataSource.apiService.getPing()
        }

        if (response is Failure) {
            ErrorLogger.logError(dataSource.crashAnalytics, response.throwable, "RemotePingDataSourceImpl")
        }

        val dto = response.getOrNull() ?: return null
        val formatter = DateTimeFormat.forPattern("E, d MMM Y HH:mm:ss Z")

        return PingResponse(
            time = dto.time?.let { formatter.withLocale(Locale.ENGLISH).parseDateTime(it) },
            apiVersion = dto.apiVersion,
            country = dto.country,
            ip = dto.ip
        )
    }

}
