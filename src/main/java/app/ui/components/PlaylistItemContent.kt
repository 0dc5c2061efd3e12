/*
 * Renders a playlist's detail page in Compose as one vertically scrolling column: a cover header
 * holding PlaylistHeader, a curator section with formatted counts when there is a curator, and,
 * when there are tracks, a section title followed by one TrackRow per track. These composables
 * keep no state of their own. Following, playing and the track list come in as parameters, and
 * every tap goes out through a callback the caller supplies. PlaylistItemContent builds
 * ActionButtons inside a lambda and passes it to PlaylistHeader, which places it between the cover
 * image and the title.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cache2.Track
import app.playlists3.Playlist
import app.playlists3.Tag as PlaylistTag
import java.text.NumberFormat
import components.ActionBar
import components.ActionItem
import components.ActionItemGroup
import components.Chip
import components.CoverHeader
import components.CoverImage
import components.DescriptionText
import components.SectionTitle
import components.TitleText
import components.TrackRow
import curator.CuratorSection
import media.ImageStyle

/* The playlist detail's content (header, actions, curator, recently played tracks), taken out of app/util/AppUtils.kt. */

@Composable
fun LoadingContent(modifier: Modifier = Modifier) {
    // The caller's modifier comes first in the chain, then full width and 15 dp side padding, so a
    // caller can add to the header but not undo its padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 15.dp, top = 13.dp, end = 15.dp)
    ) {
        SectionTitle(
            text = stringResource(id = 2132017959),
            color = colorResource(id = 2131101238)
        )
        Spacer(modifier = Modifier.height(10.dp))
        HorizontalDivider(
            thickness = 1.dp,
            color = colorResource(id = 2131099803)
        )
    }
}

/**
 * Either tracks being null or an empty list gives the same result: only the header and curator
 * parts appear. onTagClick receives the tapped track.
 */
@Composable
fun PlaylistItemContent(
    playlist: Playlist,
    tracks: List<Track>?,
    isFollowing: Boolean,
    isPlaying: Boolean,
    onFollowClick: () -> Unit,
    onPlayClick: () -> Unit,
    onShareClick: () -> Unit,
    onLikesClick: () -> Unit,
    onMoreClick: () -> Unit,
    onTagClick: (Track) -> Unit
) {
    // The Box fills the available space and paints the same colour resource the cover header uses,
    // so the area below short content matches the header.
    Box(
        modifier = Modifier
            .background(colorResource(id = 2131099798), RectangleShape)
            .fillMaxSize()
    ) {
        // With wrapContentHeight and verticalScroll, the column grows with its content and scrolls
        // inside the Box instead of being cut off at the screen's height.
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .verticalScroll(rememberScrollState())
        ) {
            // Image and playlist header
            CoverHeader(
                playlist,
                listOf(ImageStyle.DEFAULT, ImageStyle.SQUARE),
                0.dp,
                colorResource(id = 2131099798)
            ) {
                // The buttons go in as a composable lambda, so PlaylistHeader decides where they
                // sit while the flags and callbacks stay here. isLiked is given isFollowing, so
                // the first button's icon and label follow the follow state.
                PlaylistHeader(
                    playlist = playlist,
                    controlButtonContent = {
                        ActionButtons(
                            isFollowing = isFollowing,
                            isPlaying = isPlaying,
                            isLiked = isFollowing,
                            onFollowClick = onFollowClick,
                            onPlayPauseClick = onPlayClick,
                            onShareClick = onShareClick,
                            onLikesClick = onLikesClick
                        )
                    }
                )
            }

            // Curator and stats section
            if (playlist.curator != null) {
                // Counts use default-locale grouping, so 12345 shows as "12,345" in an English
                // locale.
                CuratorSection(
                    curator = playlist.curator,
                    likeCount = NumberFormat.getInstance().format(playlist.followCount ?: 0L),
                    description = playlist.curator.bio,
                    listenCount = NumberFormat.getInstance().format(playlist.playCount ?: 0L),
                    onMoreClick = onMoreClick
                )
            }

            // Tracks list
            if (!tracks.isNullOrEmpty()) {
                // The section header is shown only when there is at least one track.
                LoadingContent()
                // Rows are emitted in a plain loop inside the scrolling Column, not a lazy list,
                // so each track's row is composed at once; 200 tracks means 200 TrackRows.
                for (track in tracks) {
                    // Each row gets the playlist as its channel and the track's own length as its
                    // duration. The click lambda captures this iteration's track, so a tap on the
                    // third row calls onTagClick with the third track.
                    TrackRow(
                        track = track,
                        duration = track.length,
                        channel = playlist,
                        totalDurationWidth = 60.dp,
                        horizontalPadding = 12.dp,
                        imageStyles = listOf(ImageStyle.DEFAULT),
                        onClick = { onTagClick(track) }
                    )
                }
            }
        }
    }
}

/**
 * Lays out, centred, the cover image, the injected controls, the title, the description and any
 * tags. FlowRow needs the ExperimentalLayoutApi opt-in.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PlaylistHeader(
    playlist: Playlist,
    controlButtonContent: @Composable () -> Unit
) {
    // A null name or description is shown as an empty string rather than leaving the text out, so
    // the 20 dp spacing stays the same. Title and description are each limited to 3 lines.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Playlist cover image
        CoverImage(
            modifier = Modifier
                .size(dimensionResource(id = 2131166588))
                .padding(top = 16.dp),
            playlist = playlist,
            imageStyles = listOf(ImageStyle.SQUARE, ImageStyle.DEFAULT),
            badge = null,
            size = dimensionResource(id = 2131166588)
        )

        // Control buttons (playlist actions)
        Box(
            modifier = Modifier.padding(top = 20.dp),
            contentAlignment = Alignment.Center
        ) {
            // The slot sits 20 dp below the cover and is centred. Here it holds whatever
            // PlaylistItemContent passed, which is ActionButtons.
            controlButtonContent()
        }

        // Playlist title
        TitleText(
            playlist.name ?: "",
            Modifier.padding(start = 15.dp, top = 20.dp, end = 15.dp),
            3,
            colorResource(id = 2131101240)
        )

        // Playlist description
        DescriptionText(
            text = playlist.description ?: "",
            modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp),
            maxLines = 3,
            color = colorResource(id = 2131101237)
        )

        // Playlist tags
        if (!playlist.tags.isNullOrEmpty()) {
            // Tags wrap onto new lines: chips in a line are 6 dp apart and the line is centred,
            // with 10 dp between lines.
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 15.dp, top = 20.dp, end = 15.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // tags is read again here, and orEmpty turns a null read into no chips. No click
                // handler is passed, so each chip keeps TagChip's empty default.
                playlist.tags.orEmpty().forEach { tag ->
                    TagChip(tag = tag)
                }
            }
        }
    }
}

/**
 * Three buttons in one group. For example, with isFollowing true and isPlaying false, the taps go
 * to onFollowClick, onPlayPauseClick and onLikesClick.
 */
@Composable
fun ActionButtons(
    isFollowing: Boolean,
    isPlaying: Boolean,
    isLiked: Boolean,
    onFollowClick: () -> Unit,
    onPlayPauseClick: () -> Unit,
    onShareClick: () -> Unit,
    onLikesClick: () -> Unit
) {
    // The third button swaps both its icon and its handler on isFollowing: likes when following,
    // share otherwise.
    ActionBar(
        ActionItemGroup(
            ActionItem(
                if (isLiked) 2131231159 else 2131231160,
                stringResource(id = if (isLiked) 2132018126 else 2132017520),
                onFollowClick
            ),
            ActionItem(
                if (isPlaying) 2131231406 else 2131231409,
                stringResource(id = if (isPlaying) 2132017913 else 2132017918),
                onPlayPauseClick
            ),
            ActionItem(
                if (isFollowing) 2131231203 else 2131231221,
                stringResource(id = if (isFollowing) 2132017815 else 2132018017),
                if (isFollowing) onLikesClick else onShareClick
            )
        )
    )
}

/**
 * A chip with no inner padding that shows the tag's name. When no onClick is given, a tap does
 * nothing, and PlaylistHeader relies on that default.
 */
@Composable
fun TagChip(
    tag: PlaylistTag,
    onClick: () -> Unit = {}
) {
    Chip(
        color = colorResource(id = 2131101239),
        verticalPadding = 0.dp,
        horizontalPadding = 0.dp,
        onClick = onClick
    ) {
        Text(text = tag.name)
    }
}

