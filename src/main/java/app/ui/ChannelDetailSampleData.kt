/*
 * Sample data and the route entry point for the channel detail screen. The object's init fills
 * three lists with fixed placeholder values; each list holds copies of one base track,
 * upcoming-event state or channel item that differ in a single field. ChannelDetailRoute reads
 * seven view model properties. When the screen state is a LoadedChannelState, it builds the click
 * callbacks and hands everything to ChannelDetailScreen; any other state shows LoadingScreen.
 */
package app.ui

import app.channel3.Channel
import channelbrowsing.ChannelListItem
import channelbrowsing.TrackSummary
import channelbrowsing.VoteState
import app.channel.ChannelDetailViewModel
import channeldetail.LoadedChannelState
import content.NowPlaying
import content.Track
import design.LoadingScreen
import org.joda.time.Duration
import recompose.RecomposeLambda
import app.data.schedule.Show
import show.ShowEvent
import voting.TrackVoteState

object ChannelDetailSampleData {
    /**
     * Five tracks that differ only in title; all share a duration of 243 seconds, which is 4:03.
     */
    @JvmField
    val sampleTracks: List<Track>

    /**
     * Six states on one show event: the first is playing, the second is followed, and the other
     * four are the unchanged base state.
     */
    @JvmField
    val sampleStates: List<ChannelDetailViewModel.UpcomingEventState>

    /**
     * Five channel items: two upvoted, one downvoted and two showing the play button, each
     * otherwise equal to the base item.
     */
    @JvmField
    val sampleItems: List<ChannelListItem.ChannelItem>

    init {
        val channel = Channel(
            1L, null, "Channel Name", null, null, null, "Alex Sample",
            "Experimental, influential and pushing the boundaries of electronic music. Truly a sound to experience.",
            null, null, null
        )
        val baseTrack = Track(
            null, null, null, null, 1L, Duration.standardSeconds(243L),
            "Track Title Lorem ipsum dolor sit amet long", "Track Artist", null, null, null, null, null, null
        )
        sampleTracks = listOf(
            baseTrack.copy(title = "Track Title One Lorem sit Amet Consectetur"),
            baseTrack.copy(title = "Track Title Two"),
            baseTrack.copy(title = "Track Title Three"),
            baseTrack.copy(title = "Track Title Four"),
            baseTrack.copy(title = "Track Title Five")
        )
        // The show lists the sample channel as its only channel, so the event leads back to the
        // same placeholder channel.
        val show = Show(
            1L, null, "HeyShow Name", "with HostName", null, null, null, null, listOf(channel), null,
            null, listOf("Every Saturday 18:00 - 20:00"), null, null, null, null
        )
        val event = ShowEvent(null, null, null, 1L, null, show)
        val baseState = ChannelDetailViewModel.UpcomingEventState(event, false, false, false)
        sampleStates = listOf(
            baseState.copy(isPlaying = true, isFollowing = false),
            baseState.copy(isPlaying = false, isFollowing = true),
            baseState,
            baseState,
            baseState,
            baseState
        )
        // Builds a second Channel with the same values as the one above instead of reusing it.
        val item = ChannelListItem.ChannelItem(
            Channel(
                1L, null, "Channel Name", null, null, null, "Alex Sample",
                "Experimental, influential and pushing the boundaries of electronic music. Truly a sound to experience.",
                null, null, null
            ),
            false,
            TrackSummary("Track Artist", "Track Title Lorem ipsum dolor sit amet long", false)
        )
        val upvoted = VoteState.UPVOTED
        sampleItems = listOf(
            item.copy(voteState = upvoted),
            item.copy(voteState = upvoted),
            item.copy(showPlayButton = true),
            item.copy(voteState = VoteState.DOWNVOTED),
            item.copy(showPlayButton = true)
        )
    }

    @JvmStatic
    fun ChannelDetailRoute(vm: ChannelDetailViewModel, composer: i0.p_2, changed: Int) {
        composer.X(-1947469104)
        // Sets bit 4 when composer.h(vm) is true and bit 2 otherwise; the original changed is kept
        // for the scope lambda at the end.
        val dirty = changed or (if (composer.h(vm)) 4 else 2)
        // The body runs when composer.N returns true; otherwise composer.Q() is called. The second
        // argument is false only when the low two bits of dirty read 2, e.g. changed = 0 with
        // composer.h(vm) false gives dirty = 2.
        if (composer.N(dirty and 1, (dirty and 3) != 2)) {
            // Each of the seven view model properties goes through ma.i_2.u and is read through
            // value below; only state chooses between the loaded screen and LoadingScreen.
            val screenState = ma.i_2.u(vm.state, composer)
            val nowPlayingState = ma.i_2.u(vm.nowPlaying, composer)
            val durationState = ma.i_2.u(vm.trackDuration, composer)
            val voteStateState = ma.i_2.u(vm.voteState, composer)
            val tracksState = ma.i_2.u(vm.recentTracks, composer)
            val upcomingState = ma.i_2.u(vm.upcomingEvents, composer)
            val channelsState = ma.i_2.u(vm.similarChannels, composer)
            val value = screenState.value
            if (value is LoadedChannelState) {
                composer.V(-633175836)
                val channel = value.channel
                val isFollowing = value.isFollowing
                val isPlaying = value.isPlaying
                val isPremium = value.isPremium
                // A null nowPlaying gives a null track, which is passed on as is.
                val nowPlaying = nowPlayingState.value as NowPlaying?
                val nowPlayingTrack = nowPlaying?.track
                val duration = durationState.value as Duration?
                val voteState = voteStateState.value as TrackVoteState?
                val tracks = tracksState.value as List<*>?
                val upcoming = upcomingState.value as List<*>?
                val channels = channelsState.value as List<*>?

                val followChanged = composer.h(vm)
                // Seven callbacks share one pattern. The object from composer.K() is reused unless
                // composer.h(vm) is true or it is i0.l_2.a. In those cases a new reference to the
                // view model method is built, passed to composer.g0 and used instead.
                var followRef = composer.K()
                val empty = i0.l_2.a
                if (followChanged || followRef === empty) {
                    val ref: () -> Unit = vm::toggleFollowChannel
                    composer.g0(ref)
                    followRef = ref
                }
                val onFollowClick = followRef as () -> Unit

                val playChanged = composer.h(vm)
                var playRef = composer.K()
                if (playChanged || playRef === empty) {
                    val ref: () -> Unit = vm::togglePlayPause
                    composer.g0(ref)
                    playRef = ref
                }
                val onPlayClick = playRef as () -> Unit

                val shareChanged = composer.h(vm)
                var shareRef = composer.K()
                if (shareChanged || shareRef === empty) {
                    val ref: () -> Unit = vm::shareChannel
                    composer.g0(ref)
                    shareRef = ref
                }
                val onShareClick = shareRef as () -> Unit

                val trackChanged = composer.h(vm)
                var trackRef = composer.K()
                if (trackChanged || trackRef === empty) {
                    val ref: (Track) -> Unit = vm::openTrackDialog
                    composer.g0(ref)
                    trackRef = ref
                }
                val onTrackClick = trackRef as (Track) -> Unit

                val upcomingChanged = composer.h(vm)
                var upcomingRef = composer.K()
                if (upcomingChanged || upcomingRef === empty) {
                    val ref: (ChannelDetailViewModel.UpcomingEventState) -> Unit = vm::toUpcomingEventShow
                    composer.g0(ref)
                    upcomingRef = ref
                }
                val onUpcomingClick = upcomingRef as (ChannelDetailViewModel.UpcomingEventState) -> Unit

                val followShowChanged = composer.h(vm)
                var followShowRef = composer.K()
                if (followShowChanged || followShowRef === empty) {
                    // Kind 0 makes ChannelDetailActionReference launch ToggleFollowShowTask with
                    // the UpcomingEventState it receives; arity 1 and flags 8 go to its
                    // superclass.
                    val ref = ChannelDetailActionReference(
                        1, vm, ChannelDetailViewModel::class.java, "toggleFollowShowFor",
                        "toggleFollowShowFor(Lcom/obrezo/presentation/channelDetail/ChannelDetailViewModel\$UpcomingEventState;)Lkotlinx/coroutines/Job;",
                        8, 0
                    )
                    composer.g0(ref)
                    followShowRef = ref
                }
                val onToggleUpcoming = followShowRef as Function1<Any?, Any?>

                val channelChanged = composer.h(vm)
                var channelRef = composer.K()
                if (channelChanged || channelRef === empty) {
                    val ref: (ChannelListItem.ChannelItem) -> Unit = vm::toChannelItem
                    composer.g0(ref)
                    channelRef = ref
                }
                val onChannelClick = channelRef as (ChannelListItem.ChannelItem) -> Unit

                val voteChanged = composer.h(vm)
                var voteRef = composer.K()
                if (voteChanged || voteRef === empty) {
                    // Kind 1 routes a VoteUpdate into TrackVoteUpdateTask.
                    val ref = ChannelDetailActionReference(
                        1, vm, ChannelDetailViewModel::class.java, "nowPlayingTrackVoteUpdated",
                        "nowPlayingTrackVoteUpdated(Lcom/obrezo/presentation/vote/VoteUpdate;)Lkotlinx/coroutines/Job;",
                        8, 1
                    )
                    composer.g0(ref)
                    voteRef = ref
                }
                // Passes the loaded flags, the nullable now-playing values and lists, and the
                // eight callbacks.
                ChannelDetailScreen(
                    channel,
                    isFollowing,
                    isPlaying,
                    isPremium,
                    nowPlayingTrack,
                    duration,
                    voteState,
                    tracks,
                    upcoming,
                    channels,
                    onFollowClick,
                    onPlayClick,
                    onShareClick,
                    onTrackClick,
                    onUpcomingClick,
                    onToggleUpcoming,
                    onChannelClick,
                    voteRef as Function1<Any?, Any?>,
                    composer,
                    0
                )
                composer.p(false)
            } else {
                // Any state other than LoadedChannelState shows LoadingScreen under its own
                // composer.V key.
                composer.V(1087992365)
                LoadingScreen(0, composer)
                composer.p(false)
            }
        } else {
            composer.Q()
        }
        // composer.r() may return null; only a non-null result has its d set to a RecomposeLambda
        // built from the original changed, 5 and vm.
        val scope = composer.r()
        if (scope != null) {
            scope.d = RecomposeLambda(changed, 5, vm)
        }
    }
}
