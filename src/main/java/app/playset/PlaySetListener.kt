package app.playset

import app.analytics.tracking.PlaySessionTracker
import app.data.schedule.ScheduledEventManager
import app.di.PlayWithContextUseCase

/** What starting a show's episode needs (app/di/InitPlaybackSuspendLambda): the channel's timers, the play session, the player. */
class PlaySetListener(
    val scheduledEventManager: ScheduledEventManager,
    val playSessionTracker: PlaySessionTracker,
    val playWithContextUseCase: PlayWithContextUseCase,
)
