/*
 * Bundles the local and remote vote sources with shared debounce state; the SubmitVote,
 * SyncAllaLin and TrackVoteUpdate functions each take this repository and work through its fields.
 */
package app.allalin

import app.allalin.model.Repository
import com.google.firebase.messaging.s_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope as ApplicationScope
import org.joda.time.Duration
import tracks.LocalAllaLinDataSource
import tracks.TrackRepository

internal class AllaLinRepository(
    val localAllaLinDataSource: LocalAllaLinDataSource,
    val remoteAllaLinDataSource: TrackRepository,
    val dispatcher: CoroutineDispatcher,
    coroutineScope: ApplicationScope
) : Repository {

    val pendingUpdate = s_2(coroutineScope, TIMEOUT, null)

    companion object {
        // TrackVoteUpdateFunction waits this long after the newest update before submitting
        // pending votes.
        val TIMEOUT: Duration = Duration.standardSeconds(2)
    }
}
