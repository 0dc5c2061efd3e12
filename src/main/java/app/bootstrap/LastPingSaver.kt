package app.bootstrap

import org.joda.time.DateTime

/** Keeps the server's last ping time with the member session. */
interface LastPingSaver {
    suspend fun saveLastPingTime(time: DateTime)
}
