/*
 * Dispatches each emitted value on an integer kind to one of seventeen numbered behaviours or a
 * fallback, casting the two captured fields to whatever that branch expects. Most branches derive
 * a value and forward it to a downstream FlowCollector held in one of the fields. Other branches
 * drive side effects: starting and cancelling a listening job, animating an offset, or tracking
 * Compose interactions. The casts are unchecked, so a kind paired with the wrong stored values
 * fails with ClassCastException only when a value is emitted.
 */
package app.channel

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import app.bootstrap.AuthContext
import auth.UserData
import com.obrezo.domain.playlistBrowsing.NoPlaylistsDataException
import app.sync2.ChannelContent
import app.sync2.ContentType
import app.sync2.Follow
import app.sync2.InteractionEventManager
import app.sync2.PlaylistContent
import app.sync2.ShowContent
import failures.asFailure
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch
import listening.ListeningTracker
import mapping.toSubscription
import mediasession.MediaSessionState
import app.model.state.Success
import app.playback.prefs.PlaybackStatePrefs
import player.ChannelPlayerContextInfo
import player.MediaInfo2
import player.PlaylistPlayerContextInfo
import player.ShowPlayerContextInfo
import app.billing2.SubscriptionStatusManager
import app.di2.UserContextHolder
import vote.TrackVote

// Collector shared by several flows: [kind] selects the behaviour, [first] and [second] hold its captured values.
class SwitchingFlowCollector : FlowCollector<Any?> {
    @JvmField val kind: Int
    @JvmField val first: Any?
    @JvmField val second: Any?

    constructor(kind: Int, first: Any?, second: Any?) { this.kind = kind; this.first = first; this.second = second }
    /**
     * Kind 1 puts the ViewModel in first and the target in second, which is the reverse of the
     * layout kind 7 uses.
     */
    constructor(target: FlowCollector<Any?>, vm: ChannelViewModel) { this.kind = 1; this.second = target; this.first = vm }
    /**
     * Kind 7 keeps the target in first and the transform in second, the opposite of the kind 1
     * constructor.
     */
    constructor(target: FlowCollector<Any?>, transform: suspend (Any?) -> Unit) { this.kind = 7; this.first = target; this.second = transform }

    @Suppress("UNCHECKED_CAST")
    suspend fun collectStart(n: Int) {
        if (n <= 0) return
        val started = first as Ref.BooleanRef
        if (started.element) return
        started.element = true
        (second as FlowCollector<Any?>).emit(SharingCommand.START)
    }
    /**
     * Reads the vote for the vote's track through the ViewModel's use case, using the AuthContext
     * held in second, and hands the result to the settings live data's k.
     */
    suspend fun loadTrackVote(trackVote: TrackVote) {
        val vm = first as ChannelViewModel
        val liveData = vm.channelSettingsLiveDataAlias
        val useCase = vm.getTrackVoteUseCase
        val authCtx = second as AuthContext
        val vote = useCase.extractVote(authCtx, trackVote.item.track)
        liveData.k(vote)
    }
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) { when (kind) {
        0 -> loadTrackVote(value as TrackVote)
        1 -> {
            val target = second as FlowCollector<Any?>
            val track = (value as TrackVote).item.track
            val vm = first as ChannelViewModel
            val current = vm.channelTrackLiveData.value
            // Votes for any track other than the one currently playing on the channel are dropped;
            // when the live data holds no value, only a vote whose track is null passes.
            if (track == current?.track) {
                target.emit(value)
            }
            return
        }
        2 -> {
            val p1 = value as M3.c_2
            val target = first as M3.i_2
            target.b(second as Q3.q_2, p1)
        }
        3 -> {
            val target = first as FlowCollector<Any?>
            val channelItem = value as UserData
            val userContextHolder = second as UserContextHolder
            val status = toSubscription(channelItem)
            val plan = userContextHolder.extractPlan(status)
            target.emit(plan)
        }
        4 -> {
            val interaction = value as Interaction
            val target = second as P.b0_2
            val interactions = first as v.E_2
            // E.h_2, E.d_2 and Press are added to the list, and the four other known types remove
            // the value they carry in a. Any other interaction leaves the list unchanged but still
            // triggers a recomputation of the flags.
            if (interaction !is E.h_2 && interaction !is E.d_2 && interaction !is PressInteraction.Press) {
                if (interaction is E.i_2) {
                    interactions.i(interaction.a)
                } else if (interaction is E.e_2) {
                    interactions.i(interaction.a)
                } else if (interaction is E.n_2) {
                    interactions.i(interaction.a)
                } else if (interaction is E.l_2) {
                    interactions.i(interaction.a)
                }
            } else {
                interactions.a(interaction)
            }
            // Combines the flags of the interactions still in progress.
            val content = interactions.a
            val size = interactions.b
            // Each type sets its own bit, so a list holding an E.h_2 and a Press yields 2 or 4 =
            // 6.
            var flags = 0
            for (index in 0 until size) {
                val current = content[index]
                if (current is E.h_2) {
                    flags = flags or 2
                } else if (current is E.d_2) {
                    flags = flags or 1
                } else if (current is PressInteraction.Press) {
                    flags = flags or 4
                }
            }
            target.b.o(flags)
        }
        5 -> {
            // The downstream failure is stored in the ObjectRef before it is rethrown, so the
            // caller can inspect it after collection ends.
            try {
                (first as FlowCollector<Any?>).emit(value)
            } catch (e: Throwable) {
                (second as Ref.ObjectRef<Throwable?>).element = e
                throw e
            }
        }
        6 -> {
            // The first value accepted by the predicate is kept in the ObjectRef, and
            // AbortFlowException, tagged with this collector, stops the upstream. Values that are
            // rejected are silently skipped.
            val pred = first as suspend (Any?) -> Boolean
            if (pred(value)) {
                (second as Ref.ObjectRef<Any?>).element = value
                throw AbortFlowException(this)
            }
        }
        7 -> {
            val target = first as FlowCollector<Any?>
            val transform = second as suspend (Any?) -> Unit
            // The transform runs before forwarding, so if it throws, the value never reaches the
            // target.
            transform(value)
            target.emit(value)
        }
        8 -> collectStart((value as Number).toInt())
        9 -> {
            val targetOffset = value as Offset
            val animatable = first as Animatable<Offset, AnimationVector2D>
            // Animates only when both offsets are specified and their y values differ. A change in
            // x alone, or any unspecified offset, snaps at once. Launching in the scope keeps emit
            // from waiting for the animation to finish.
            if (animatable.value.isSpecified && targetOffset.isSpecified && animatable.value.y != targetOffset.y) {
                (second as CoroutineScope).launch { animatable.animateTo(targetOffset) }
            } else {
                animatable.snapTo(targetOffset)
            }
        }
        10 -> {
            val mediaInfo = value as MediaInfo2
            val scope = second as CoroutineScope
            val tracker = first as ListeningTracker
            // Player contexts other than these three map to null, which rules out tracking.
            val content = when (val ctx = mediaInfo.playerContext) {
                is ChannelPlayerContextInfo -> ChannelContent(ctx.channel)
                is ShowPlayerContextInfo -> ShowContent(ctx.show)
                is PlaylistPlayerContextInfo -> PlaylistContent(ctx.playlist)
                else -> null
            }
            val canScrobble = mediaInfo.isPlaying && !mediaInfo.isBuffering && content != null
            val wasActive = tracker.active
            val manager = tracker.manager
            // Example: the tracker is inactive and a channel is playing without buffering, so
            // started is true. If a playlist then replaces the channel while still playing, the
            // job restarts. Once playback pauses or buffers, the job is only cancelled. The same
            // content while active changes nothing.
            val started = !wasActive && canScrobble
            val stopped = wasActive && !canScrobble
            val sameContent = tracker.content == content
            // Active and content are stored before a new job launches, so trackListening sees the
            // updated tracker.
            tracker.active = canScrobble
            tracker.content = content
            if (started) {
                tracker.job?.cancel(null)
                tracker.job = scope.launch { manager.trackListening(tracker) }
            } else if (canScrobble && !sameContent) {
                tracker.job?.cancel(null)
                tracker.job = scope.launch { manager.trackListening(tracker) }
            } else if (stopped) {
                tracker.job?.cancel(null)
            }
        }
        11 -> {
            val eventManager = first as InteractionEventManager
            val target = second as ContentType
            // The emitted value is ignored, and every emission reports a Follow for the captured
            // content type.
            eventManager.notifyEvent(Follow(target))
        }
        12 -> {
            val interaction = value as Interaction
            val node = first as e0.a_2
            if (interaction is PressInteraction.Press) {
                // The container is created once through Jc.c_2.d, cached in node.v and reused for
                // later presses.
                val container = node.v ?: Jc.c_2.d(node.i).also { node.v = it }
                val ripple = container.a(node)
                ripple.b(interaction, node.c, node.F, node.G, node.e.value, node.f.value.d, node.H)
                node.w.value = ripple
            } else if (interaction is E.n_2) {
                val press = interaction.a
                node.w.value?.d()
            } else if (interaction is E.l_2) {
                val press = interaction.a
                node.w.value?.d()
            } else {
                val scope = second as CoroutineScope
                node.b.d(interaction, scope)
            }
        }
        13 -> {
            val interaction = value as Interaction
            val node = first as e0.b_2
            if (interaction is E.o_2) {
                // When R is false, the interaction goes to node.S instead of C0.
                if (node.R) {
                    node.C0(interaction)
                } else {
                    node.S.a(interaction)
                }
            } else {
                val scope = second as CoroutineScope
                var stateLayer = node.O
                // The state layer is built lazily on the first non-E.o_2 interaction and cached in
                // node.O, so U0.m_2.l runs only at creation.
                if (stateLayer == null) {
                    stateLayer = X9.c_2(node.K, node.N)
                    U0.m_2.l(node)
                    node.O = stateLayer
                }
                stateLayer.d(interaction, scope)
            }
        }
        14 -> {
            val prefs = second as PlaybackStatePrefs
            val sessionState = prefs.sessionState as MediaSessionState
            val target = first as FlowCollector<Any?>
            val info = value as MediaInfo2?
            var result: Unit? = null
            // A null info skips both session updates and emits null, while a non-null info emits
            // Unit, so downstream can tell the two apart.
            if (info != null) {
                val data = prefs.toSessionData(info)
                sessionState.currentData = data
                // Same context, reported as not playing.
                val idleData = prefs.toSessionData(MediaInfo2(info.playerContext, null, false, false, false))
                sessionState.updateIdleData(idleData)
                result = Unit
            }
            target.emit(result)
        }
        15 -> {
            val target = first as FlowCollector<Any?>
            val raw = value as List<*>
            // An empty list becomes a NoPlaylistsDataException failure instead of a Success that
            // holds nothing.
            val result = if (raw.isEmpty()) NoPlaylistsDataException().asFailure() else Success(raw)
            target.emit(result)
        }
        16 -> {
            val target = first as FlowCollector<Any?>
            val raw = value as List<*>?
            var statuses: Any? = null
            // A null list forwards null, without any mapping.
            if (raw != null) {
                val manager = second as SubscriptionStatusManager
                val expiryMargin = SubscriptionStatusManager.EXPIRY_MARGIN
                statuses = with(manager) { raw.mapToStatus() }
            }
            target.emit(statuses)
        }
        else -> {
            // Fallback for every other kind: each element is passed through the function in
            // second, and the results are emitted as a new list in the same order.
            val target = first as FlowCollector<Any?>
            val items = value as List<*>
            val comparator = second as Function1<Any?, Any?>
            val projected = items.map { comparator(it) }
            target.emit(projected)
        }
    } }
}
