package app.bootstrap

import org.joda.time.DateTime

/** Told the server time (the last ping) so time-bound state follows the server's clock. */
interface TimeUpdateHandler {
    suspend fun updateTime(time: DateTime?): Any?
}
