/*
 * Draws row items[index] with a composable chosen by kind. It casts the item to that kind's type
 * and hands the same object to onClick when the row is tapped. Kinds 0 and 1 both render
 * ListItemData result rows.
 */
package app.search2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.R
import app.channel3.ChannelFilter
import app.compose.DrawBehindFunction
import app.debug.LogFileRow
import app.modifier.border
import app.resources.color
import app.search.ListItemData
import app.shows.ShowItemData
import app.style.StyleItem

class ItemRenderer(
	private val items: List<Any>,
	private val onClick: (Any) -> Unit,
	private val kind: Int
) : DrawBehindFunction {

	@Composable
	override operator fun invoke(scope: Any, index: Int) {
		when (kind) {
			0 -> {
				val placement = items[index] as ListItemData

				renderResultRow(placement) { onClick(placement) }
			}
			1 -> {
				val item = items[index] as ListItemData

				renderResultRow(item) { onClick(item) }
			}
			2 -> {
				val channel = items[index] as ChannelFilter
				// Every other row gets a 1dp divider line
				val width = if(index % 2 == 0) 1.dp else 0.dp

				// Only the third argument varies; it carries the 1.dp or 0.dp width chosen above,
				// in the shadow_video color.
				val borderModifier =
					Modifier.border(
						0.dp,
						color(R.color.shadow_video),
						width,
						0.dp,
						0.dp
					)


				StyleItem(borderModifier, channel) { onClick(channel) }
			}
			else -> {
				// Any kind other than 0, 1 or 2 lands here, so items must then be ShowItemData or
				// the cast throws.
				val show = items[index] as ShowItemData

				LogFileRow(show) { onClick(show) }
			}
		}
	}

}
