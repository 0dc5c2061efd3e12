/*
 * Compose pieces that show a channel: a rounded cover image, text stats (name, optional director,
 * description), section headings with dividers, an expandable tag list, a playback-progress
 * section and two card variants for lists. ChannelHeader stacks the cover, play button and stats
 * in a column, while ChannelBody puts them side by side with longer text. Both layouts reuse
 * ChannelTitle, ChannelStats and renderWingedPlayButtonData. The cards hand layout to
 * VoteResultPanel and fill its content slot with two-line stats. ChannelTagsList is the only place
 * that holds its own state, an expanded flag kept with rememberSaveable; everything else comes
 * from parameters and resources.
 */
package app.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.cache2.ImageQuality
import app.cache2.Track
import app.channel.UpcomingEventState
import app.channel3.Channel
import app.channels.ChannelItem
import app.theme.AppFonts
import app.ui.components.AnnotatedText
import app.ui.components.BodyLabel
import app.ui.components.DescriptionText
import app.ui.components.ImageWithCaption
import app.ui.components.ProgressTrack
import app.ui.components.TitleText
import app.ui.components.VoteResultPanel
import app.ui.components.WingedPlayButtonData
import app.ui.components.fontSizeResource
import app.ui.components.renderWingedPlayButtonData
import app.ui.modifiers.tappable
import app.vote.VoteState
import kotlin.math.min
import org.joda.time.Duration

/**
 * Image qualities passed in this order by the title, the progress track and ChannelItemCard;
 * ChannelCard builds its own list with COMPACT ahead of these two.
 */
val PLACEHOLDER_TYPES = listOf(ImageQuality.SQUARE, ImageQuality.DEFAULT)
/**
 * Start, top, end and bottom padding of 15, 28, 15 and 16 dp, shared by ChannelHeader and
 * ChannelBody.
 */
val HEADER_PADDING = PaddingValues(15.dp, 28.dp, 15.dp, 16.dp)

/**
 * The size is used twice: as the square bounds of the modifier and as the size argument of
 * ImageWithCaption, with corners clipped to a 4 dp radius.
 */
@Composable
fun ChannelTitle(channel: Channel, size: Dp) {
    ImageWithCaption(
        Modifier.size(size).clip(RoundedCornerShape(4.dp)),
        channel,
        imageQualities = PLACEHOLDER_TYPES,
        contentDescription = stringResource(2132017279),
        size = size,
    )
}

@Composable
fun ChannelDetails(
    channel: Channel, isFollowing: Boolean, isPlaying: Boolean, isLive: Boolean, currentTrack: Track?,
    trackDuration: Duration?, voteState: VoteState?, tags: List<Any>, tracks: List<Track>,
    upcomingEvents: List<Any>, onFollowClicked: () -> Unit, onPlayClicked: () -> Unit,
    onShareClicked: () -> Unit, onTrackClicked: (Any) -> Unit, onUpcomingClicked: (Any) -> Unit,
    onUpcomingFavouriteToggleClicked: (Any) -> Unit, onRepeatPlayClicked: (Any) -> Unit,
    onVoteAgainClicked: (Any) -> Unit
) {
    // Fills all available space with a background colour and lays out ChannelSection inside a
    // full-size column.
    BoxWithConstraints(
        Modifier.background(colorResource(2131099798), RectangleShape).fillMaxSize()
    ) {
        Column(Modifier.fillMaxSize()) {
            ChannelSection(currentTrack, trackDuration, channel, isLive, voteState, onVoteAgainClicked)
        }
    }
}

@Composable
fun ChannelIcon() {
    // Single-colour tinted icon with a null content description; where it is tappable, the Box
    // around it supplies the click.
    Image(
        painter = painterResource(2131231386),
        contentDescription = null,
        colorFilter = ColorFilter.tint(colorResource(2131099852)),
    )
}

@Composable
fun ChannelTagsList(title: String, tags: List<Any>, itemContent: @Composable (Any) -> Unit) {
    Spacer(Modifier.height(24.dp))
    SectionTitle(title)
    // rememberSaveable keeps the flag across recomposition and saved-state restoration; nothing
    // here sets it back to false, so once opened the list stays open.
    val expanded = rememberSaveable { mutableStateOf(false) }
    // The first three entries are always shown, the rest only once expanded
    for (tag in tags.subList(0, min(tags.size, 3))) {
        itemContent(tag)
    }
    // With three tags or fewer, neither the hidden block nor the footer is composed; with five
    // tags, indices 3 and 4 go into the animated column.
    if (tags.size > 3) {
        AnimatedVisibility(
            visible = expanded.value,
            enter = expandVertically(expandFrom = Alignment.Top) + fadeIn(),
        ) {
            Column {
                for (tag in tags.subList(3, tags.size)) {
                    itemContent(tag)
                }
            }
        }
        // Shown only while collapsed; tapping sets expanded, which in the same recomposition
        // animates this footer out and the remaining tags in.
        AnimatedVisibility(
            visible = !expanded.value,
            exit = shrinkVertically() + fadeOut(),
        ) {
            FooterText(onClick = { expanded.value = true })
        }
    }
}

@Composable
fun ChannelStats(channel: Channel, maxLines: Int) {
    // A null name or description becomes an empty string, so the labels still render; maxLines
    // limits each text on its own, not their total.
    BodyLabel(channel.name ?: "", maxLines = maxLines, color = colorResource(2131099779))
    val channelDirector = channel.channelDirector
    // The director text and its 9 dp spacer appear only when the value is neither null nor blank.
    if (!channelDirector.isNullOrBlank()) {
        Spacer(Modifier.height(9.dp))
        AnnotatedText(null, colorResource(2131099780), maxLines, 0, 0) {
            Text(text = channelDirector)
        }
    }
    Spacer(Modifier.height(18.dp))
    DescriptionText(channel.description ?: "", null, colorResource(2131099782), maxLines)
}

@Composable
fun ChannelSection(
    currentTrack: Track?, trackDuration: Duration?, channel: Channel, isLive: Boolean,
    voteState: VoteState?, onVoteAgainClicked: (Any) -> Unit
) {
    // Heading followed by a 74 by 12 dp progress track with 13 dp corners.
    SectionTitle(stringResource(2132017878))
    ProgressTrack(
        currentTrack,
        trackDuration,
        channel,
        isLive,
        width = 74.dp,
        height = 12.dp,
        imageQualities = PLACEHOLDER_TYPES,
        cornerRadius = 13.dp,
        content = {
            if (voteState != null) {
                // The icon is composed only when a vote state exists; a tap passes that same
                // non-null state to onVoteAgainClicked.
                Box(Modifier.tappable { onVoteAgainClicked(voteState) }) {
                    ChannelIcon()
                }
            }
        },
    )
}

@Composable
fun ChannelHeader(channel: Channel, viewState: WingedPlayButtonData) {
    // Vertical layout: a 170 dp cover, then the play button, then stats capped at three lines
    // each.
    Column(
        Modifier.padding(HEADER_PADDING).wrapContentHeight().fillMaxWidth(),
        horizontalAlignment = Alignment.I,
    ) {
        ChannelTitle(channel, 170.dp)
        Spacer(Modifier.height(20.dp))
        renderWingedPlayButtonData(viewState)
        Spacer(Modifier.height(18.dp))
        ChannelStats(channel, 3)
    }
}

@Composable
fun SectionTitle(title: String) {
    // Title and divider share a 15 dp horizontal inset; the title is single-line with 10 dp
    // vertical padding and sits above a 1 dp divider.
    Column(Modifier.padding(horizontal = 15.dp)) {
        TitleText(
            title,
            Modifier.padding(vertical = 10.dp),
            maxLines = 1,
            color = colorResource(2131099783),
        )
        HorizontalDivider(Modifier.height(1.dp), color = colorResource(2131099855))
    }
}

@Composable
fun FooterText(onClick: () -> Unit) {
    // A fixed 31 dp strip across the full width, with its label inset 15 dp from each side.
    Box(
        Modifier.height(31.dp).tappable(onClick).fillMaxWidth().padding(horizontal = 15.dp),
        contentAlignment = Alignment.d,
    ) {
        Text(
            stringResource(2132018049),
            style = LocalTextStyle.current.copy(
                color = colorResource(2131101410),
                fontSize = fontSizeResource(2131165402),
                fontWeight = FontWeight.i,
                fontFamily = AppFonts.family as FontFamily,
            ),
        )
    }
}

@Composable
fun ChannelItemCard(item: ChannelItem, onClick: () -> Unit) {
    // A followed item gets a single FOLLOWED badge, otherwise badges is null; the trailing slot is
    // empty and the stats are limited to two lines.
    VoteResultPanel(
        item.channel,
        badges = if (item.isFollowed) listOf(ChannelBadge.FOLLOWED) else null,
        imageQualities = PLACEHOLDER_TYPES,
        onClick = onClick,
        trailing = {},
        content = { ChannelStats(item.channel, 2) },
    )
}

@Composable
fun ChannelBody(channel: Channel, viewState: WingedPlayButtonData) {
    // Side-by-side counterpart of ChannelHeader: the cover size comes from a dimension resource,
    // the text column is capped at 450 dp, stats may run to five lines and the play button sits
    // below them.
    Row(Modifier.padding(HEADER_PADDING).wrapContentHeight()) {
        ChannelTitle(channel, dimensionResource(2131165533))
        Spacer(Modifier.width(28.dp))
        Column(Modifier.widthIn(max = 450.dp)) {
            Spacer(Modifier.height(10.dp))
            ChannelStats(channel, 5)
            Spacer(Modifier.height(15.dp))
            renderWingedPlayButtonData(viewState)
        }
    }
}

@Composable
fun ChannelCard(
    state: UpcomingEventState, onClick: () -> Unit, onFavouriteClick: () -> Unit, onMoreClick: () -> Unit
) {
    // isFavourite is passed as null rather than false when showFavourite is off, so
    // VoteResultPanel can tell the two cases apart; the trailing icon calls onMoreClick.
    VoteResultPanel(
        state.event.channel,
        imageQualities = listOf(ImageQuality.COMPACT, ImageQuality.SQUARE, ImageQuality.DEFAULT),
        isFavourite = if (state.showFavourite) state.isFavourite else null,
        onFavouriteClick = onFavouriteClick,
        onClick = onClick,
        trailing = {
            Box(Modifier.tappable(onMoreClick)) {
                ChannelIcon()
            }
        },
        content = { ChannelStats(state.event.channel, 2) },
    )
}
