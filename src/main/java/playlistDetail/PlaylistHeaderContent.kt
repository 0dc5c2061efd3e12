/*
 * Holds one set of playlist header data and offers it as composable lambdas for three kinds of
 * container: a constraint-aware box, a stacked column and a single row. Every lambda reads the
 * same constructor values and passes onClick to the curator image, so the caller can place the
 * same header in whichever layout it uses. When the playlist is null, the curator image is left
 * out of each layout.
 */
package playlistDetail

import app.playlists3.Curator
import app.layout.isCompact
import app.ui.header.CompactHeader
import app.ui.header.Description
import app.ui.header.HeaderImage
import app.ui.header.Title
import app.ui.header.WideHeader
import app.util.rowItem
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

class PlaylistHeaderContent
(
    val playlist: Curator?,
    val title: String,
    val subtitle: String,
    val description: String,
    val onClick: () -> Unit,
)
{
    val boxContent: @Composable BoxWithConstraintsScope.() -> Unit = {
        if (isCompact(this))
        {
            CompactHeader(playlist, title, subtitle, description, onClick)
        }
        else
        {
            WideHeader(playlist, title, subtitle, description, onClick)
        }
    }

    // Stacked layout: curator row with divider above the title row
    val columnContent: @Composable ColumnScope.() -> Unit = {
        Column(Modifier.fillMaxWidth().padding(15.dp))
        {
            // With no curator, both the image row and its divider are skipped, so the title row
            // becomes the first content in the column.
            if (playlist != null)
            {
                Row(
                    Modifier.fillMaxWidth().padding(bottom = 15.dp),
                    verticalAlignment = Alignment.CenterVertically,
                )
                {
                    HeaderImage(playlist, onClick)
                    // The weighted spacer takes the remaining width, which keeps the image at the
                    // start of the row.
                    Spacer(Modifier.weight(1f))
                }
                HorizontalDivider(color = colorResource(2131100190))
            }
            Row(
                Modifier.fillMaxWidth().padding(top = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            )
            {
                // Title, spacer and description share rowItem modifiers, so their widths are set
                // by that modifier rather than by a fixed spacer width as in rowContent.
                Title(Modifier.rowItem(), title, subtitle)
                Spacer(Modifier.rowItem())
                Description(Modifier.rowItem(), description)
            }
        }
    }

    // Single-row layout
    val rowContent: @Composable ColumnScope.() -> Unit = {
        Row(
            Modifier.fillMaxWidth().padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        )
        {
            if (playlist != null)
            {
                HeaderImage(playlist, onClick)
            }
            // This spacer is present even without a curator image, so the title and description
            // are always pushed toward the end of the row.
            Spacer(Modifier.weight(1f))
            Title(title = title, subtitle = subtitle)
            // A fixed 47dp gap separates the title from the description in the single-row layout.
            Spacer(Modifier.width(47.dp))
            Description(description = description)
        }
    }
}
