package components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.cache2.Track
import app.playlists3.Playlist
import media.ImageStyle
import org.joda.time.Duration

/* The small building blocks of the playlist detail (PlaylistItemContent). */

/** An action: its icon, its label (the icon's description) and what a click does. */
class ActionItem(val icon: Int, val label: String, val onClick: () -> Unit)

class ActionItemGroup(vararg val items: ActionItem)

/** The actions side by side, each a clickable icon. */
@Composable
fun ActionBar(group: ActionItemGroup) = Row {
    for (item in group.items) {
        Icon(painterResource(item.icon), item.label, Modifier.padding(horizontal = 12.dp).clickable(onClick = item.onClick))
    }
}

@Composable
fun Chip(color: Color, verticalPadding: Dp, horizontalPadding: Dp, onClick: () -> Unit, content: @Composable RowScope.() -> Unit) =
    Row(Modifier.background(color, RoundedCornerShape(50)).clickable(onClick = onClick).padding(horizontalPadding, verticalPadding), content = content)

/** The header over the item's cover colour. */
@Composable
fun CoverHeader(playlist: Playlist, imageStyles: List<ImageStyle>, topPadding: Dp, color: Color, content: @Composable () -> Unit) =
    Box(Modifier.fillMaxWidth().background(color).padding(top = topPadding)) { content() }

/** The item's cover: a placeholder box (images are not loaded here) named after the item. */
@Composable
fun CoverImage(modifier: Modifier, playlist: Playlist, imageStyles: List<ImageStyle>, badge: Int?, size: Dp) =
    Box(modifier.semantics { contentDescription = playlist.name ?: "" }.background(Color.Gray))

@Composable
fun TitleText(text: String, modifier: Modifier, maxLines: Int, color: Color) =
    Text(text, modifier, color, maxLines = maxLines, overflow = TextOverflow.Ellipsis)

@Composable
fun DescriptionText(text: String, modifier: Modifier, maxLines: Int, color: Color) =
    Text(text, modifier, color, maxLines = maxLines, overflow = TextOverflow.Ellipsis)

@Composable
fun SectionTitle(text: String, color: Color) = Text(text, color = color)

/** A track: its title and artist, and its length as m:ss; a click opens it. */
@Composable
fun TrackRow(track: Track, duration: Duration?, channel: Playlist, totalDurationWidth: Dp, horizontalPadding: Dp, imageStyles: List<ImageStyle>, onClick: () -> Unit) =
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = horizontalPadding, vertical = 8.dp)) {
        Column(Modifier.weight(1f)) {
            Text(track.displayTitle ?: "")
            Text(track.displayArtist ?: "")
        }
        val seconds = duration?.standardSeconds ?: 0L
        Text("%d:%02d".format(seconds / 60, seconds % 60), Modifier.width(totalDurationWidth))
    }
