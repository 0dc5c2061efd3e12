package sleeptimer

import kotlinx.coroutines.Job as D0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineDispatcher as z_2
import app.player3.ViewModelAction
import app.cast.standin.CastStatusSource as CastProvider
import app.network.BuildType
import org.joda.time.DateTime
import org.joda.time.Duration
import app.playback4.TrackPlayer
import app.model.state.ScopeHolder

class SleepTimer(
    val mainDispatcher: z_2,
    private val coroutineScope: ScopeHolder,
    val castProvider: CastProvider,
    val trackPlayer: TrackPlayer,
    buildType: BuildType
) {

    /**
     * Must be set before remainingDuration runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var targetSleepTime: DateTime
    var job: D0_2? = null

    companion object {
        fun remainingDuration(sleepTimer: SleepTimer): Duration {
            val target = sleepTimer.targetSleepTime
            val now = DateTime.now()
            // Negative once the target has passed: target 10:00:00, now 10:00:02 gives -2000 ms.
            val diff = target.millis - now.millis
            return Duration(diff)
        }
    }

    /**
     * Predefined timer durations, starting with [Duration.ZERO].
     */
    val presets = mutableListOf<Duration>().apply {
        // ZERO is always at index 0.
        this.add(Duration.ZERO)
        // Debug builds insert 1, 3 and 5 minutes, shifting later indices: 15 minutes is index 1 in
        // release, 4 in debug.
        if (buildType == BuildType.DEBUG) this.addAll(
            listOf(
                Duration.standardMinutes(1),
                Duration.standardMinutes(3),
                Duration.standardMinutes(5)
            )
        )
        this.addAll(
            listOf(
                Duration.standardMinutes(15),
                Duration.standardMinutes(20),
                Duration.standardMinutes(30),
                Duration.standardMinutes(45),
                Duration.standardMinutes(60),
                Duration.standardMinutes(90),
                Duration.standardMinutes(120),
                Duration.standardMinutes(180)
            )
        )
    }.toTypedArray()

    var tickListener: ViewModelAction? = null

    /** The presets as the player's sleep timer dialog lists them. */
    val durations: List<Duration> get() = presets.toList()

    // The names the player screen's timer (app/player3/TileTimerCoroutine) sets and runs it by.
    val dispatcher: z_2 get() = mainDispatcher
    val scope: CoroutineScope get() = coroutineScope

    /** The timer ran out: playback stops. */
    suspend fun onTimerFinished() = CastPauseSuspend(this).invoke()

    /** Counts down to [targetSleepTime], ticking [tickListener], and stops playback at the end. */
    suspend fun runCountdown() = kotlinx.coroutines.coroutineScope { SleepTimerLoop(this@SleepTimer).run(this) }
}
