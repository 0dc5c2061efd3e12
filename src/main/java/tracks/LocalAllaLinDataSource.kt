package tracks

import app.allalin.model.TrackVote
import votes.TrackInfo

/**
 * The votes kept on the device: the member's voted tracks fetched so far ([allaLin]) and the
 * updates not yet confirmed by the server, newest first ([trackVoteUpdates]).
 */
class LocalAllaLinDataSource {
    @Volatile
    var allaLin: List<TrackInfo> = emptyList()

    @Volatile
    var trackVoteUpdates: List<TrackVote> = emptyList()
}
