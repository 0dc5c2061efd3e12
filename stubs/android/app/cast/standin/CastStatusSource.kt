// Stand-in for the cast device (an outside service): no cast device is ever found, so the cast
// status stays NOT_CONNECTED, the listeners registered here are never called, and there is never
// a remote media client to play, pause or stop.
package app.cast.standin

import app.logfile.TaggedLogger
import com.google.android.gms.cast.framework.media.RemoteMediaClient

enum class CastStatus { NOT_CONNECTED, CONNECTING, CONNECTED }

class CastStatusSource {
    var castStatusListeners: List<(CastStatus) -> Unit> = emptyList()
    val logger = TaggedLogger("CastProviderImpl")
    fun isConnected(): Boolean = false
    fun getRemoteMediaClient(): RemoteMediaClient? = null
}
