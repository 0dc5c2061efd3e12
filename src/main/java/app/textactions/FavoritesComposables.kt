/*
 * Builds the liked-tracks screen in Compose: a favourites-playlist header, a lazy list of voted
 * tracks, an empty state, and pull-to-refresh with paging. LikedTracksScreen collects the view
 * model's loading and liked-tracks flows and works out from the list layout when the end is
 * visible. It then calls loadMore and hands state and navigation callbacks to the stateless
 * LikedTracksContent. LikedTracksContent chooses the empty text, the list or nothing from the
 * liked-tracks state, and allows pull-to-refresh only while loading is Idle. LikedTracksList puts
 * the header first, then one TrackVoteRow per track, then a spinner row while loading is More.
 */
package app.textactions

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.likes.LikesViewModel
import app.likes.PlayableTrackVote
import app.likes.PlaylistAllaLinState
import app.playlists3.Playlist
import app.cache2.ImageQuality
import app.vote.TrackVote
import app.font.appFonts
import app.ui.components.BodyText
import app.ui.components.HeaderText
import app.ui.components.PlaylistImage
import app.ui.components.ProgressTrack
import app.ui.components.conditional

import app.sync.Sync

/**
 * Stacks three layers in one fixed-height Box, drawn in order: a cropped placeholder image, a
 * vertical gradient over it, then a row with the playlist art, texts and a button. The caller's
 * modifier is extended with the height, so a height from the caller is overridden.
 */
@Composable
fun FavoritePlaylistItem(
    modifier: Modifier,
    playlist: Playlist,
    onButtonClick: () -> Unit
) {
    Box(
        modifier = modifier.height(dimensionResource(id = R.dimen.fav_playlist_header_height))
    ) {
        // Decorative backdrop with a null content description, so accessibility services skip it;
        // drawn first so later children paint over it.
        Image(
            painter = painterResource(id = R.drawable.icon_placeholder),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // matchParentSize takes the Box's size after the other children are measured, so the
        // overlay covers the image without changing the header's height.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            colorResource(id = R.color.fav_playlist_gradient_start),
                            colorResource(id = R.color.fav_playlist_gradient_end)
                        )
                    )
                )
        )
        Row(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The same dimension sets both the layout size and imageSize, so the loaded image and
            // its slot agree.
            PlaylistImage(
                modifier = Modifier.size(dimensionResource(id = R.dimen.fav_playlist_image_size)),
                playlist = playlist,
                imageQualities = listOf(ImageQuality.SQUARE, ImageQuality.DEFAULT),
                contentDescription = stringResource(id = R.string.fav_playlist_image_description),
                imageSize = dimensionResource(id = R.dimen.fav_playlist_image_size)
            )
            Spacer(modifier = Modifier.width(16.dp))
            Column {
                // A null name falls back to the untitled string; one ellipsized line keeps long
                // names from overflowing the fixed-height header.
                HeaderText(
                    text = playlist.name ?: stringResource(id = R.string.playlist_untitled),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    color = colorResource(id = R.color.fav_playlist_title)
                )
                // Same single-line, ellipsized fallback as the title, using the no-description
                // string when the description is null.
                BodyText(
                    text = playlist.description ?: stringResource(id = R.string.playlist_no_description),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    color = colorResource(id = R.color.fav_playlist_subtitle)
                )
                TextButton(
                    onClick = onButtonClick,
                    // Lets the button shrink below the default minimum height
                    modifier = Modifier.defaultMinSize(minHeight = 1.dp),
                    shape = RoundedCornerShape(50),
                    border = BorderStroke(1.dp, colorResource(id = R.color.fav_playlist_button_border)),
                    contentPadding = PaddingValues(start = 12.dp, top = 4.dp, end = 8.dp, bottom = 4.dp)
                ) {
                    Text(
                        text = stringResource(id = R.string.fav_playlist_button)
                    )
                }
            }
        }
    }
}

/**
 * Item indices: 0 is the header, 1 to n are the n tracks, and n+1 is the spinner when canPaginate
 * is true. LikedTracksScreen's load-more check relies on this total count.
 */
@Composable
fun LikedTracksList(
    lazyListState: LazyListState,
    playlist: Playlist,
    trackWithVotes: List<PlayableTrackVote>,
    canPaginate: Boolean,
    onFavPlaylistClick: (playlist: Playlist) -> Unit,
    onTrackMenuClick: (trackVote: TrackVote) -> Unit,
    onToggleShowEpisodePlayback: (trackVote: TrackVote.ShowEpisodeTrackVote) -> Unit
) {
    LazyColumn(
        state = lazyListState,
        modifier = Modifier.fillMaxSize(),
    ) {
        item {
            FavoritePlaylistItem(
                modifier = Modifier,
                playlist = playlist,
                onButtonClick = {
                    onFavPlaylistClick(playlist)
                }

            )
        }
        // Items have no key, so rows are identified by position. The playback toggle fires only
        // for show-episode votes; for any other vote the safe cast yields null and the click does
        // nothing.
        items(trackWithVotes) { trackWithVote ->
            TrackVoteRow(
                playableTrackVote = trackWithVote,
                onMenuClick = {
                    onTrackMenuClick(trackWithVote.trackVote)
                },
                onTogglePlayback = {
                    (trackWithVote.trackVote as? TrackVote.ShowEpisodeTrackVote)?.let(onToggleShowEpisodePlayback)
                }
            )
        }
        // The trailing spinner row is what the user scrolls onto while a page loads, so it is
        // present only while loading is More.
        if (canPaginate) {
            item {
                Box(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun LikedTracksScreen(
    vm: LikesViewModel
) {
    // Idle and Loading are the initial values shown until each flow emits.
    val loadingState by vm.loadingState.collectAsState(LikesViewModel.LoadingState.Idle)
    val favoritesState by vm.likedTracksState.collectAsState(PlaylistAllaLinState.Loading)
    val refreshing = loadingState is LikesViewModel.LoadingState.Refreshing
    // Keyed on vm, so the pull-refresh state gets the same lambda across recompositions and a new
    // one only if the view model changes.
    val onRefresh: () -> Unit = remember(vm) { { vm.refresh() } }
    val refreshState = rememberPullRefreshState(refreshing, onRefresh)
    val lazyListState = rememberLazyListState()
    // Requests the next page once the end of the list is visible
    val shouldLoadMore by remember {
        // Reading layoutInfo inside derivedStateOf means recomposition happens only when the
        // boolean flips, not on every scroll frame. favoritesState is read through its State
        // delegate, so a change of liked-tracks state also re-evaluates it. With 20 tracks and no
        // spinner the total is 21, so it becomes true once index 20 is the last visible item.
        derivedStateOf {
            // When nothing is visible the index defaults to 0; with one item (header only) the
            // total minus one is also 0, so the check is true.
            val lastVisibleIndex = lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            favoritesState is PlaylistAllaLinState.Playlist &&
                lastVisibleIndex >= lazyListState.layoutInfo.totalItemsCount - 1
        }
    }
    // Keyed only on shouldLoadMore, so the effect runs when the flag changes, not when
    // loadingState alone changes. It therefore requests at most one page per false-to-true
    // transition, and only from Idle.
    LaunchedEffect(shouldLoadMore) {
        if (shouldLoadMore && loadingState is LikesViewModel.LoadingState.Idle) {
            vm.loadMore()
        }
    }
    LikedTracksContent(
        loadingState = loadingState,
        likedTracksState = favoritesState,
        pullRefreshState = refreshState,
        lazyListState = lazyListState,
        onExploreChannelsClick = {
            vm.navigateToChannels()
        },
        onFavPlaylistClick = {
            vm.navigateToPlaylist(it)
        },
        onTrackMenuClick = {
            vm.navigateToTrackDialog(it)
        },
        onToggleShowEpisodePlayback = {
            vm.toggleShowEpisodeTrackPlayback(it)
        }
    )
}

/**
 * Stateless: all state and callbacks come from parameters.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LikedTracksContent(
    loadingState: LikesViewModel.LoadingState,
    likedTracksState: PlaylistAllaLinState,
    pullRefreshState: PullRefreshState,
    lazyListState: LazyListState,
    onExploreChannelsClick: () -> Unit,
    onFavPlaylistClick: (playlist: Playlist) -> Unit,
    onTrackMenuClick: (trackVote: TrackVote) -> Unit,
    onToggleShowEpisodePlayback: (trackVote: TrackVote.ShowEpisodeTrackVote) -> Unit
) {
    Box(
        modifier = Modifier
            .background(colorResource(R.color.background_main))
            .fillMaxSize()
            .pullRefresh(pullRefreshState, enabled = loadingState is LikesViewModel.LoadingState.Idle)
            // Keeps the empty state scrollable so it can be pulled to refresh
            .conditional(likedTracksState is PlaylistAllaLinState.Empty) {
                verticalScroll(rememberScrollState())
            }
    ) {
        // The spinner row is added only while a next page is loading.
        val canPaginate = loadingState is LikesViewModel.LoadingState.More
        when (likedTracksState) {
            PlaylistAllaLinState.Empty -> {
                // The 100 dp top padding places the empty message lower on screen; the scroll
                // modifier above keeps this layout pullable.
                EmptyLikedTracks(
                    modifier = Modifier.fillMaxSize().padding(top = 100.dp),
                    onExploreChannelsClick = onExploreChannelsClick
                )
            }
            is PlaylistAllaLinState.Playlist -> {
                LikedTracksList(
                    lazyListState = lazyListState,
                    playlist = likedTracksState.favPlaylist,
                    trackWithVotes = likedTracksState.playableAllaLin,
                    canPaginate = canPaginate,
                    onFavPlaylistClick = onFavPlaylistClick,
                    onTrackMenuClick = onTrackMenuClick,
                    onToggleShowEpisodePlayback = onToggleShowEpisodePlayback
                )
            }
            // While Loading, only the refresh indicator below is drawn.
            PlaylistAllaLinState.Loading -> {
                // Nothing to show
            }
        }
        // Declared last, so it draws above whichever branch rendered, pinned to the top centre.
        PullRefreshIndicator(
            refreshing = loadingState is LikesViewModel.LoadingState.Refreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

/**
 * Passes only the modifier on to the text block.
 */
@Composable
fun EmptyLikedTracks(modifier: Modifier, onExploreChannelsClick: () -> Unit) {
    EmptyLikedTracksText(
        modifier = modifier
    )
}

/**
 * Title and body are stacked and centred horizontally, with a 16 dp gap between them.
 */
@Composable
fun EmptyLikedTracksText(modifier: Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.likes_empty_title),
            color = colorResource(id = R.color.text_primary),
            fontSize = emptyTitleFontSize,
            fontWeight = FontWeight.Bold,
            fontFamily = appFonts.family
        )
        Spacer(modifier = Modifier.height(16.dp))
        // textAlign centres each wrapped line of the body; the title sets no textAlign.
        Text(
            text = stringResource(R.string.likes_empty_body),
            color = colorResource(id = R.color.text_secondary),
            fontSize = emptyBodyFontSize,
            fontWeight = FontWeight.Bold,
            fontFamily = appFonts.family,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun TrackVoteRow(
    playableTrackVote: PlayableTrackVote,
    onMenuClick: () -> Unit,
    onTogglePlayback: () -> Unit
) {
    val track = playableTrackVote.trackVote.track
    val duration = playableTrackVote.trackVote.track.duration
    // Maps the vote to a three-way flag: false for downvoted, true for upvoted, null for
    // unrecognized. The when has no else branch, so the compiler requires these to be every case,
    // and a new vote value needs a branch here.
    val hasVoted = when (playableTrackVote.vote) {
        Sync.TrackVote.DOWNVOTED -> false
        Sync.TrackVote.UPVOTED -> true
        Sync.TrackVote.UNRECOGNIZED -> null
    }
    // Badge size and corner radius are fixed here, and only the default image quality is requested
    // for each row.
    ProgressTrack(
        track = track,
        duration = duration,
        hasVoted = hasVoted,
        onPlaybackPressed = onTogglePlayback,
        trackBadgeSizeDp = 60,
        cornerRadiusDp = 12,
        imageIds = listOf(ImageQuality.DEFAULT),
        onPopupMenuPressed = onMenuClick
    )
}
