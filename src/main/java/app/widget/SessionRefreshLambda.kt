package app.widget

import app.channel.SwitchingFlowCollector
import app.likes.DispatchingCollector
import app.session.SessionHolder
import com.google.firebase.messaging.s_2
import player.MediaInfoMonitor

/** Collects the player info of the session held by [s_2].  */
internal suspend fun s_2.refreshSession() {
    // Both casts throw ClassCastException if the held objects are of other types.
    val session = a as SessionHolder
    (session.mediaInfoMonitor as MediaInfoMonitor).playerInfoFlow
        .collect(SwitchingFlowCollector(14, DispatchingCollector(this, 18), session))
}
