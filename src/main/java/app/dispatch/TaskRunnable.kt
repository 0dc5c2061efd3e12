/*
 * Packs many unrelated deferred callbacks into one Runnable. The integer kind picks a branch in
 * run, which casts target and argument to the types that branch expects and calls into them.
 * Callers must pair each kind with objects of matching types, because a mismatch fails with a
 * ClassCastException only when run executes, not at construction. Instances keep no state of their
 * own: each branch works on the objects it is given, and the audio release branch also updates a
 * static count under a static lock. Kinds 0 to 28 each have an explicit branch, and every other
 * value falls through to the DRM session branch.
 */
package app.dispatch

import activity.BackDispatcher
import activity.BaseActivity
import analytics.AnalyticsDispatcher
import analytics.AnalyticsEvent
import android.app.job.JobParameters
import android.content.Intent
import android.database.Cursor
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.AudioTrack
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.Surface
import android.view.View
import androidx.credentials.exceptions.ClearCredentialUnknownException
import androidx.fragment.app.strictmode.Violation
import androidx.work.impl.WorkDatabase
import audio.AudioOutput
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.skydoves.balloon.Balloon
import constraints.ConstraintListener
import continuations.ResumableContinuation
import crashshield.CrashShield
import credential.ResultCallback
import dispatchers.HandlerDispatcher
import drm.PreacquiredSession
import events.EventSink
import extract.SeekMap
import extract.UnseekableMap
import fonts.FontCallback
import handlers.IntentReceiver
import handlers.ListenerHolder
import lifecycle.LifecycleActivity
import login.LoginEventLogger
import media.ProgressivePeriod
import observers.DispatcherObserver
import player.ConcatenatedTimeline
import player.MediaFormat
import player.MediaPlayerCore
import player.PlaybackState
import player.PlaybackUpdate
import player.PlayerEvent
import player.PlayerListener
import player.SourceSnapshot
import player.VideoSizeEvent
import playerutil.Checks
import playerutil.EventSource
import scheduling.WorkStopRequest
import search.SearchScreen
import spherical.SphericalSurfaceView
import storage.SqlQuery
import sync.ReleaseSignal
import tags.FormatTag
import tasks.SuccessListener
import tasks.SuccessRelay
import trackers.ConstraintTracker
import video.VideoSize
import work.ExecutionListener
import work.WorkEngine
import work.WorkProcessor
import work.WorkToken
import workdata.ListenerBox
import workdata.WorkId
import workdata.WorkLauncher
import workutils.SerialTask
import workutils.WorkCanceller
import java.util.Arrays
import java.util.UUID

/**
 * Runs one of several deferred callbacks, chosen by [kind], on [target] with [argument].
 */
class TaskRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    /**
     * Kind 15 stores the query as target and the screen as argument, so its branch reads the two
     * casts in swapped order.
     */
    constructor(searchScreen: SearchScreen?, query: String?) : this(15, query, searchScreen)

    /**
     * Puts the format in argument, matching the branches that cast argument to MediaFormat, such
     * as 11, 23 and the fallback branch.
     */
    constructor(target: Any?, format: MediaFormat?, tag: FormatTag?, kind: Int) : this(kind, target, format)

    /**
     * Flushes and frees the track, then opens the release signal and decrements the shared pending
     * count in finally. Both steps happen whether or not flush or release throws, so the count
     * stays balanced.
     */
    private fun releaseAudioTrack() {
        val audioTrack = target as AudioTrack
        val releaseSignal = argument as ReleaseSignal
        try {
            audioTrack.flush()
            audioTrack.release()
        } finally {
            releaseSignal.open()
            // The shared release executor is shut down once the last pending release is done.
            synchronized(AudioOutput.releaseLock) {
                // This is a pre-decrement. With two pending releases, the first brings the count
                // to 1 and leaves the executor running. The second reaches 0, shuts the executor
                // down and clears the shared field.
                if (--AudioOutput.pendingReleaseCount == 0) {
                    AudioOutput.releaseExecutor.shutdown()
                    AudioOutput.releaseExecutor = null
                }
            }
        }
    }

    override fun run() {
        when (kind) {
            0 -> {
                val violation = argument as Violation
                // Logs with the name held in target, then rethrows the violation. The violation
                // therefore escapes run on whatever thread executes this task.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + (target as String?), violation)
                throw violation
            }

            1 -> {
                val (logger, extras) = target as LoginEventLogger to argument as Bundle

                // Logging is skipped entirely while the crash guard flags this class. Any
                // throwable raised by logging goes to the guard instead of escaping run.
                if (CrashShield.isCrashing(LoginEventLogger::class.java)) return
                else try {
                    logger.eventsLogger.logImplicitly(extras, "fb_mobile_login_heartbeat")
                } catch (t: Throwable) {
                    CrashShield.handleException(LoginEventLogger::class.java, t)
                }
            }

            2 -> {
                val (period, seekMap) = target as ProgressivePeriod to argument as SeekMap
                // A period with stream headers gets an unseekable map built from the constant, in
                // place of the extracted map. The duration below is still read from the extracted
                // seekMap.
                period.seekMap = if (period.streamHeaders == null) seekMap else UnseekableMap(-9223372036854775807L)
                period.durationUs = seekMap.durationUs()
                // Live only when the length is unknown and the extracted map reports exactly that
                // constant as its duration. For example, a finite duration makes isLive false and
                // dataType 1, whatever the length.
                period.isLive = !period.isLengthKnown && seekMap.durationUs() == -9223372036854775807L
                period.dataType = if (period.isLive) 7 else 1
                period.listener.onSourceInfoRefreshed(period.durationUs, seekMap.isSeekable(), period.isLive)
                // Preparation is finished once; a later seek map refreshes the fields and notifies
                // the listener without repeating it.
                if (!period.prepared) period.maybeFinishPrepare()
            }

            3 -> {
                val (processor, id) = target as WorkProcessor to argument as WorkId

                // Listeners are notified while the processor lock is held, so code guarded by the
                // same lock cannot change the listeners mid-loop. Each listener gets the id with
                // the flag false.
                synchronized(processor.lock) {
                    for (listener in processor.executionListeners) (listener as ExecutionListener).onExecuted(id, false)
                }
            }

            4 -> {
                // The stop request is forwarded to the launcher with the fixed value 3 and the
                // given token.
                val (request, token) = target as WorkStopRequest to argument as WorkToken
                (request.launcher as WorkLauncher).stopWork(token, 3)
            }

            5 -> {
                val (listeners, tracker) = target as List<ConstraintListener> to argument as ConstraintTracker
                // Listeners are called in list order with the tracker's current state; an empty
                // list does nothing.
                for (listener in listeners) listener.onConstraintChanged(tracker.currentState)
            }

            6 -> {
                (target as FontCallback).onFontRetrieved(argument as Typeface?)
            }

            7 -> {
                // The UUID is turned into its string form, the same string id form that branch 8
                // reads from the database and cancels by.
                val (engine, id) = target as WorkEngine to (argument as UUID).toString()
                WorkCanceller.cancel(engine, id)
            }

            8 -> {
                val (database, engine) = target as WorkDatabase to argument as WorkEngine

                // All ids are read first and cancelled afterwards, so no cancellation runs while
                // the cursor is open.
                val queries = database.E()
                // Ids of unfinished work tagged for offline ping sending.
                val query = SqlQuery.acquire(
                    1,
                    "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM worktag WHERE tag=?)"
                )
                // Binds the tag to the query's single placeholder, matching the argument count of
                // 1 passed to acquire.
                query.bindString(1, "offline_ping_sender_work")
                val sqlDatabase = queries.database
                sqlDatabase.assertNotSuspendingTransaction()
                val cursor: Cursor = com.bumptech.glide.c_2.r(sqlDatabase, query, false)
                // The cursor is closed and the query released in finally, even if reading fails. A
                // null id column is kept as a null entry.
                val ids = try {
                    val list = ArrayList<String?>(cursor.count)
                    while (cursor.moveToNext()) list.add(cursor.getString(0))
                    list
                } finally {
                    cursor.close()
                    query.release()
                }

                // Each collected id is cancelled in turn; if nothing matches, the list is empty
                // and nothing is cancelled.
                for (id in ids) WorkCanceller.cancel(engine, id)
            }

            9 -> {
                val (source, sink) = target as EventSource to argument as EventSink
                sink.accept(source.snapshot())
            }

            10 -> {
                val (holder, videoSize) = target as ListenerBox to argument as VideoSize
                val player = (holder.listener as PlayerListener).player
                // The size is stored on the player before event 25 is sent, so any listener that
                // reads the player's size sees the new value.
                player.videoSize = videoSize
                player.listeners.sendEvent(25, VideoSizeEvent(videoSize))
            }

            11 -> {
                val (holder, format) = target as ListenerBox to argument as MediaFormat?
                val player = (holder.listener as PlayerListener).player
                // The format is stored first, then event 1017 is sent with the reading period's
                // event time.
                player.videoFormat = format
                val analytics = player.analytics as AnalyticsDispatcher
                analytics.sendEvent(analytics.readingMediaPeriodEventTime(), 1017, AnalyticsEvent(0))
            }

            12 -> {
                (target as ResumableContinuation).resumeUndispatched(argument as HandlerDispatcher, Unit)
            }

            13 -> {
                // Reports the job finished without asking the scheduler to reschedule it.
                val (service, parameters) = target as JobInfoSchedulerService to argument as JobParameters?
                service.jobFinished(parameters, false)
            }

            14 -> {
                val (view, texture) = target as SphericalSurfaceView to argument as SurfaceTexture
                // The old texture and surface are captured first and released only after every
                // listener's player is switched to the new surface. The safe calls skip the
                // release when no previous texture or surface exists.
                val previousTexture = view.surfaceTexture
                val previousSurface = view.surface
                val surface = Surface(texture)
                view.surfaceTexture = texture
                view.surface = surface
                view.videoSurfaceListeners.forEach { listener ->
                    listener as PlayerListener
                    listener.player.setVideoOutput(surface)
                }
                previousTexture?.release()
                previousSurface?.release()
            }

            15 -> {
                // The swapped casts match the secondary constructor. A null searchView leaves the
                // text unapplied.
                val (screen, text) = argument as SearchScreen to target as String?
                screen.searchView()?.r(false, text)
            }

            16 -> {
                val (player, update) = target as MediaPlayerCore to argument as PlaybackUpdate
                // Acks from this update are subtracted first, and the state is applied only when
                // the count reaches zero. For example, 3 pending minus 2 acked leaves 1, so only
                // this update's reasons are kept.
                player.pendingOperationAcks -= update.operationAcks
                val count = player.pendingOperationAcks
                // Discontinuity and play-when-ready reasons are recorded even while the state is
                // deferred. They are applied by whichever later update brings the count to zero.
                if (update.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason
                    player.pendingDiscontinuity = true
                }
                if (update.hasPlayWhenReadyChangeReason) player.pendingPlayWhenReadyChangeReason = update.playWhenReadyChangeReason
                if (count == 0) {
                    val newState = update.playbackState as PlaybackState
                    val timeline = newState.timeline
                    // Going from a non-empty timeline to an empty one resets the masking window
                    // index to -1 and the position to 0.
                    if (!player.playbackState.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingWindowIndex = -1
                        player.maskingWindowPositionMs = 0L
                    }
                    if (!timeline.isEmpty()) {
                        val entries = (timeline as ConcatenatedTimeline).timelines
                        val wrappers =
                            Arrays.asList(*entries)
                        // The concatenated timeline must have exactly one child per source
                        // snapshot. Each snapshot then takes the child at its own index.
                        Checks.checkState(wrappers.size == player.sourceSnapshots.size)
                        for (j in wrappers.indices) (player.sourceSnapshots[j] as SourceSnapshot).timeline = wrappers[j]
                    }
                    var positionDiscontinuityPositionUs = -9223372036854775807L
                    val positionDiscontinuity: Boolean
                    val isTimelineChanging: Boolean = player.pendingDiscontinuity
                    if (isTimelineChanging) {
                        // A discontinuity is reported only when one is pending and the period key
                        // or the start position differs from the current state.
                        positionDiscontinuity =
                            !(newState.periodKey == player.playbackState.periodKey &&
                                newState.discontinuityStartPositionUs == player.playbackState.positionUs)
                        // For an empty timeline or an ad period, the start position is used as is.
                        // Otherwise the period's offset in its window is added; for example, start
                        // 2000000 plus offset 500000 gives 2500000.
                        if (positionDiscontinuity) if (timeline.isEmpty() || newState.periodKey.isAd()) {
                            positionDiscontinuityPositionUs =
                                newState.discontinuityStartPositionUs
                        } else {
                            val period = player.period
                            timeline.getPeriodByUid(newState.periodKey.periodUid, period)
                            positionDiscontinuityPositionUs =
                                newState.discontinuityStartPositionUs + period.positionInWindowUs
                        }
                    } else {
                        positionDiscontinuityPositionUs = -9223372036854775807L
                        positionDiscontinuity = false
                    }
                    // Cleared before the state is applied, so the next update starts with no
                    // pending discontinuity.
                    player.pendingDiscontinuity = false
                    player.updatePlaybackState(
                        newState,
                        1,
                        player.pendingPlayWhenReadyChangeReason,
                        positionDiscontinuity,
                        player.pendingDiscontinuityReason,
                        positionDiscontinuityPositionUs,
                        -1,
                        false
                    )
                }
            }

            17 -> {
                (target as IntentReceiver).onIntent(argument as Intent?)
            }

            18 -> {
                val (messaging, completion) = target as FirebaseMessaging to
                        argument as TaskCompletionSource<Any?>
                try {
                    // An Exception completes the source with failure instead of a result. Anything
                    // thrown that is not an Exception propagates out of run instead.
                    completion.setResult(messaging.a())
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }

            19 -> {
                val (source, completion) = target as com.google.firebase.messaging.m_2 to
                        argument as TaskCompletionSource<Any?>
                try {
                    // Same completion pattern as branch 18, using this source's call as the
                    // result.
                    completion.setResult(source.c())
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }

            20 -> {
                Balloon.n(target as Balloon, argument as View?)
            }

            21 -> {
                val activity: LifecycleActivity = target as BaseActivity
                val dispatcher = argument as BackDispatcher
                activity.lifecycleRegistry.addObserver(DispatcherObserver(2, dispatcher, activity))
            }

            22 -> {
                val relay = target as SuccessRelay
                (relay.listener as SuccessListener).onSuccess(argument)
            }

            23 -> {
                val (holder, format) = target as ListenerHolder to argument as MediaFormat?
                val player = (holder.listener as PlayerListener).player
                // Mirrors branch 11 for audio: the format is stored first, then event 1009 is
                // sent.
                player.audioFormat = format
                val analytics = player.analytics as AnalyticsDispatcher
                analytics.sendEvent(analytics.readingMediaPeriodEventTime(), 1009, PlayerEvent(18))
            }

            24 -> {
                releaseAudioTrack()
            }

            25 -> {
                (target as ResultCallback).deliver((argument as kotlin.jvm.internal.B_2).a)
            }

            26 -> {
                // Only the exception's message is carried into the credential exception.
                val error = argument as Exception
                (target as ResultCallback).deliver(ClearCredentialUnknownException(error.message))
            }

            27 -> {
                (target as ResultCallback).deliver(argument)
            }

            28 -> {
                val (task, serialTask) = target as Runnable to argument as SerialTask
                try {
                    // The next serial task is scheduled in finally. A failing task still lets the
                    // sequence advance, and its exception still propagates from run.
                    task.run()
                } finally {
                    serialTask.scheduleNext()
                }
            }

            else -> {
                // Handles every kind not listed above.
                val (session, format) = target as PreacquiredSession to argument as MediaFormat?
                val manager = session.manager
                // A session is acquired and added to the manager's H collection only when the
                // manager's J field is nonzero and the session is not released.
                if (manager.J != 0 && !session.isReleased) {
                    val looper: Looper = manager.N
                    session.session = manager.b(looper, session.eventDispatcher, format, false)
                    manager.H.add(session)
                }
            }
        }
    }
}
