/*
 * Runs one of many unrelated main-thread tasks chosen by an integer code, so a single Runnable
 * class can be posted to handlers for fragments, dialogs, text fields, Compose views, media
 * players, preferences and activity relaunching. The constructor stores a target object and the
 * code; run() casts the target to the type its case expects and calls into it. Several cases
 * consume a pending value and then clear it, so posting the same task twice does not repeat the
 * work. The relaunch case registers lifecycle callbacks and posts follow-up tasks to the main
 * handler, so those tasks run after the current message finishes.
 */
package app.tasks

import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import android.graphics.SurfaceTexture
import android.os.Build
import android.os.Trace
import android.util.Log
import android.view.Surface
import app.activity.ActivityRelauncher
import app.activity.RelaunchLifecycleCallbacks
import app.auth.ViewModelProperty
import app.channels.ChannelItem
import app.channels.NowPlayingInfo
import app.compose.ComposeHostView
import app.compose.SemanticsChecker
import app.coroutines.CancellableJob
import app.deferred.Management
import app.deferred.PendingActionHolder
import app.effects.PendingEffect
import app.exo.PlaybackHelper
import app.exo.StopPlayerUseCase
import app.frames.FrameTask
import app.media.MediaNotifier
import app.media.MediaSessionHelper
import app.playback.PlaybackBinder
import app.playback4.TrackPlayer
import app.playback4.TrackPosition
import app.resources.ResourceRepository
import app.sheets.BehaviorSheetSideDestinationListener
import app.text.Messages
import app.textfield.ClearTextIconDelegate
import app.textfield.DropdownIconDelegate
import app.ui.channels.BaseChannelsFragment
import app.ui.channels.PlayerRef
import app.util.Assertions
import app.video.VideoSurfaceHolder
import com.appsflyer.AFLogger
import com.obrezo.app.ui.velteTix.VelteTixFragment
import com.obrezo.app.ui.dataPreferences.PrivacySettingsDialog
import com.facebook.login.DeviceAuthDialog
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import player.UpdatedState
import java.util.ArrayDeque

/**
 * _value picks the branch in run() and _obj is cast to whatever that branch needs, so pairing a
 * code with the wrong object type fails with a ClassCastException when the task runs, not when it
 * is built.
 */
class DispatchRunnable(
    val _obj: Any?,
    val _value: Int)
    : Runnable {

    /**
     * Builds the code 24 task, which delivers the given message; only the message is stored.
     */
    constructor(playbackHelper: PlaybackHelper, message: StopPlayerUseCase) : this(message, 24)

    /**
     * Any code outside 0 to 28 falls to the else branch, which expects a Management target.
     */
    override fun run() {
        when (_value) {
            0 -> {
                val fragment = _obj as androidx.fragment.app.Fragment
                val viewLifecycleOwner = fragment.p0
                // The saved state is applied once and then cleared, so a second run restores
                // nothing.
                val savedState = fragment.d
                viewLifecycleOwner.savedStateController.performRestore(savedState)
                fragment.d = null
            }

            1 -> {
                val columnSortInfoList = (_obj as androidx.fragment.app.e_2).o
                val size = columnSortInfoList.size
                var i = 0
                while (true) {
                    if (i >= size) return
                    val columnSortInfo = columnSortInfoList[i]
                    i += 1
                    columnSortInfo as PendingEffect
                }
            }

            2 -> {
                val baseChannelsFragment = _obj as BaseChannelsFragment
                val channelItems = baseChannelsFragment.channelItems
                // The pending list is taken and set to null before use, so a repeated post sees
                // null and returns early.
                if (channelItems == null) return
                baseChannelsFragment.channelItems = null
                val channelsAdapter = baseChannelsFragment.channelsAdapter
                if (channelsAdapter != null) {
                    channelsAdapter.channelList = channelItems
                    channelsAdapter.differ.submitList(channelItems)
                }
                // For example, three ChannelItem entries where one has NowPlayingInfo give
                // channelCount 3 and nowPlayingCount 1; entries of other types are counted in
                // neither.
                val nowPlayingCount = channelItems.count { (it as? ChannelItem)?.nowPlaying is NowPlayingInfo }
                val channelCount = channelItems.count { it is ChannelItem }
                baseChannelsFragment.logger.debug(
                    Messages.format(
                        "Channels updated: ",
                        channelCount,
                        " channel(s), ",
                        " with now playing.",
                        nowPlayingCount,
                    ),
                )
            }

            3 -> {
                (_obj as DeviceAuthDialog).r0()
            }

            // A null target is allowed here and leaves nothing to cancel.
            4 -> {
                (_obj as CancellableJob?)?.cancel(null)
            }

            5 -> {
                val velteTixFragment = _obj as VelteTixFragment
                velteTixFragment.viewModel.refresh()
            }

            6 -> {
                (_obj as PrivacySettingsDialog).viewModel.saveSettings()
            }

            7 -> {
                _obj as Activity

                // A finishing activity is left alone, because relaunching it would bring back a
                // screen that is closing.
                if (!_obj.isFinishing) {
                    val handler = ActivityRelauncher.mainHandler
                    val relaunchMethod = ActivityRelauncher.requestRelaunchMethod
                    val i = Build.VERSION.SDK_INT
                    // From API 28 recreate() is used directly; older levels try the reflective
                    // path first.
                    if (i >= 28) {
                        _obj.recreate()
                    } else {
                        // On API 26 and 27 the reflective path needs relaunchMethod; on every
                        // level below 28 it also needs one of the two stop methods, otherwise the
                        // code drops to the plain recreate() at the end.
                        if ((i != 26 && i != 27 || relaunchMethod != null) &&
                            (ActivityRelauncher.stopMethod != null || ActivityRelauncher.legacyStopMethod != null)
                        ) {
                            try {
                                // The token and activity thread are read by reflection, and a null
                                // in either falls through to recreate().
                                val token: Any? = ActivityRelauncher.tokenField.get(_obj)
                                if (token != null) {
                                    val activityThread: Any? = ActivityRelauncher.mainThreadField.get(_obj)
                                    if (activityThread != null) {
                                        val application: Application = _obj.application
                                        val callbacks: Application.ActivityLifecycleCallbacks = RelaunchLifecycleCallbacks(_obj)
                                        // The callbacks are registered before the relaunch so they
                                        // see the relaunched instance's lifecycle events.
                                        application.registerActivityLifecycleCallbacks(callbacks)
                                        // The posted code 7 task runs only after this run()
                                        // returns, so it comes after the relaunch call below.
                                        handler.post(
                                            app.dispatch3.DispatchRunnable(
                                                7,
                                                callbacks,
                                                token,
                                            ),
                                        )
                                        val useRelaunchMethod = i == 26 || i == 27
                                        try {
                                            if (useRelaunchMethod) {
                                                // API 26 and 27 relaunch through the hidden method on the activity thread
                                                relaunchMethod!!.invoke(activityThread, token, null, null, 0, false, null, null, false, false)
                                            } else {
                                                _obj.recreate()
                                            }
                                        } finally {
                                            // Posting from finally means the code 8 task is queued
                                            // with the application and callbacks even if the
                                            // relaunch call throws.
                                            handler.post(
                                                app.dispatch3.DispatchRunnable(
                                                    8,
                                                    application,
                                                    callbacks,
                                                ),
                                            )
                                        }
                                        // Returning here skips the fallback recreate(), so the
                                        // activity is relaunched only once.
                                        return
                                    }
                                }
                            } catch (_: Throwable) {
                            }
                        }

                        // If any of the hidden APIs above fail, then fall back to recreating
                        // the activity.
                        _obj.recreate()
                    }
                }
            }

            8 -> {
                val behaviorSheetSideDestinationListener = _obj as BehaviorSheetSideDestinationListener
                // The flag is cleared first so that a new settle task can be posted while this one
                // is still working.
                behaviorSheetSideDestinationListener.settleRunnablePosted = false
                val sideSheetBehavior = behaviorSheetSideDestinationListener.behavior as SideSheetBehavior<*>
                val viewDragHelper = sideSheetBehavior.i
                // While the drag helper is still settling, the sheet keeps moving toward
                // targetState; once settling ends, targetState is applied only if the behavior's
                // state value is 2.
                if (viewDragHelper != null && viewDragHelper.continueSettling()) {
                    behaviorSheetSideDestinationListener.continueSettlingTo(behaviorSheetSideDestinationListener.targetState)
                } else if (sideSheetBehavior.h == 2) {
                    sideSheetBehavior.w(behaviorSheetSideDestinationListener.targetState)
                }
            }

            9 -> {
                (_obj as ClearTextIconDelegate).animateIcon(true)
            }

            10 -> {
                val autoCompleteTextView = (_obj as DropdownIconDelegate).autoCompleteTextView
                val isPopupShowing = autoCompleteTextView.isPopupShowing()
                // The last popup state is saved so later checks can compare against what the icon
                // shows now.
                _obj.setIconChecked(isPopupShowing)
                _obj.lastPopupShowing = isPopupShowing
            }

            11 -> {
                (_obj as TextInputLayout).e.requestLayout()
            }

            12 -> {
                (_obj as compat.DeferredUpdate).perform()
            }

            13 -> {
                (_obj as compat.ItemState).position = -1
            }

            14 -> {
                (_obj as compat.Refresher).refresh()
            }

            15 -> {
                (_obj as MediaSessionHelper).setActive(false)
            }

            16 -> {
                (_obj as MediaNotifier).update()
            }

            17 -> {
                _obj as ComposeHostView
                _obj.hoverExitReceived = false
                val motionEvent = _obj.previousMotionEvent!!
                // actionMasked 10 is ACTION_HOVER_EXIT; any other stored event means the pending
                // exit was replaced, and that is treated as an error.
                if (motionEvent.actionMasked != 10) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
                _obj.sendMotionEvent(motionEvent)
            }

            18 -> {
                val runnable = _obj as FrameTask
                // Begin and end sit in try/finally so trace sections stay balanced even if the
                // task throws.
                Trace.beginSection("AndroidOwner:outOfFrameExecutor")
                try {
                    runnable.invoke()
                } finally {
                    Trace.endSection()
                }
            }

            19 -> {
                val androidComposeView = _obj as SemanticsChecker
                Trace.beginSection("measureAndLayout")
                try {
                    // Layout runs before the semantics check so the check sees current positions
                    // and sizes.
                    androidComposeView.view.measureAndLayout(true)
                    Unit
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    androidComposeView.checkForSemanticsChanges()
                } finally {
                    Trace.endSection()
                }
                // Clearing the flag at the end lets a later change schedule another check.
                androidComposeView.checkingForSemanticsChanges = false
            }

            20 -> {
                val playbackBinder = _obj as PlaybackBinder
                val exoPlayerState = playbackBinder.player
                (exoPlayerState as ResourceRepository).submit(PlayerRef(playbackBinder, 18))
            }


            21 -> {
                val surfaceHolderHolder = _obj as VideoSurfaceHolder
                val surfaceHolder = surfaceHolderHolder.surface
                // Players stop using the surface before it and its texture are released, so no
                // player is left writing to a released surface.
                if (surfaceHolder != null) {
                    surfaceHolderHolder.surfaceListeners.forEach {
                        it.player.setVideoOutput(null)
                    }
                }
                val surfaceTexture = surfaceHolderHolder.surfaceTexture
                if (surfaceTexture != null) {
                    surfaceTexture.release()
                }
                if (surfaceHolder != null) {
                    surfaceHolder.release()
                }
                // Nulling both fields makes a second run do nothing, because both null checks
                // above then fail.
                surfaceHolderHolder.surfaceTexture = null as SurfaceTexture?
                surfaceHolderHolder.surface = null as Surface?
            }


            22 -> {
                val processLifecycle = _obj as androidx.lifecycle.L_2
                val lifecycle = processLifecycle.f
                val startedCounter = processLifecycle.b
                // ON_PAUSE is dispatched only when startedCounter is zero, and ON_STOP needs both
                // the second counter at zero and the flag set here, so stop is never dispatched
                // before pause.
                if (startedCounter == 0) {
                    processLifecycle.c = true
                    lifecycle.d(androidx.lifecycle.n_2.ON_PAUSE)
                }
                if (processLifecycle.a == 0 && processLifecycle.c) {
                    lifecycle.d(androidx.lifecycle.n_2.ON_STOP)
                    processLifecycle.d = true
                }
            }

            23 -> {
                val trackPlayer = _obj as TrackPlayer
                val tagReader = trackPlayer.getCurrentTrack
                val stateFlows = trackPlayer.trackPlayerInfoSink
                val exoPlayer = trackPlayer.player
                // The saved track position is updated only while the player is ready; the position
                // state is updated below in every case.
                tagReader.getCurrentTrack()?.track?.let {
                    // 3 is the ready playback state
                    if (exoPlayer.playbackState == 3) {
                        trackPlayer.trackPosition = TrackPosition(it.trackId, exoPlayer.currentPosition)
                        stateFlows.positionState.update(UpdatedState(exoPlayer.contentPosition, exoPlayer.duration))
                    }
                }
                stateFlows.positionState.update(UpdatedState(exoPlayer.contentPosition, exoPlayer.duration))
                // Posting updateProgressRunnable again after 1000 ms keeps progress refreshing
                // about once a second while that runnable keeps being posted.
                trackPlayer.progressUpdater.handler.postDelayed(trackPlayer.updateProgressRunnable, 1000L)
            }

            24 -> {
                val stopPlayerUseCase = _obj as StopPlayerUseCase

                try {
                    synchronized(stopPlayerUseCase) {}
                    try {
                        // markAsProcessed(true) sits in finally, so the message is marked
                        // processed even when handleMessage throws.
                        stopPlayerUseCase.target.handleMessage(stopPlayerUseCase.type, stopPlayerUseCase.payload)
                    } finally {
                        stopPlayerUseCase.markAsProcessed(true)
                    }
                } catch (e: ExoPlaybackException) {
                    // A playback error on this thread is logged and then rethrown unchecked, so it
                    // is not swallowed.
                    Assertions.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }

            25 -> {
                AFLogger.b(_obj as Function1<*, *>)
            }

            26 -> {
                val viewModelProperty = _obj as ViewModelProperty
                val queue = viewModelProperty.queue as ArrayDeque<String>
                // Building and writing the string while holding the queue lock stops other threads
                // changing the queue in the middle of a save.
                synchronized(queue) {
                    val editor = (viewModelProperty.preferences as SharedPreferences).edit()
                    val key = viewModelProperty.key as String

                    // Every entry is followed by the separator
                    val combined = queue.fold(StringBuilder()) { acc, index ->
                        acc.append(index).append(viewModelProperty.separator as String)
                    }.toString()

                    // commit() writes synchronously on this thread, unlike apply().
                    editor.putString(key, combined).commit()
                }
            }

            27 -> {
                val serviceConnection = _obj as com.google.firebase.messaging.E_2

                // Logs that the service ran past its time limit, using the intent's action to name
                // the work that is being finished early.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + serviceConnection.a.action + " finishing.")

                // Finishes the pending result with null so that anything waiting on it can go on.
                serviceConnection.b.trySetResult(null as Void?)
            }

            28 -> {
                val deferredHappens = _obj as PendingActionHolder
                val pendingAction = deferredHappens.pendingAction
                if (pendingAction == null) return
                // The action is cleared only after run() returns, so if it throws, it stays
                // pending for a later attempt.
                pendingAction.run()
                deferredHappens.pendingAction = null
            }

            else -> {
                Management.release(_obj as Management)
            }
        }
    }
}
