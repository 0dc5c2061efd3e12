package listening

import app.sync2.InteractionContent
import app.sync2.InteractionEventManager
import kotlinx.coroutines.Job

/** What is being listened to now ([active] while it plays), and the job that reports its listening time. */
class ListeningTracker {
    lateinit var manager: InteractionEventManager
    var active: Boolean = false
    var content: InteractionContent? = null
    var job: Job? = null
}
