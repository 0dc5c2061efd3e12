/*
 * Lays out items as a vertical grid whose column count fits the available width, and hands the
 * cell content to contentComposable along with the retry, load-more, refresh, click and selection
 * callbacks. It is a composable lambda object meant to run inside a BoxWithConstraints, whose
 * maxWidth drives the column count. The grid state is supplied by the caller, so the scroll
 * position is kept outside this object.
 */
package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import listitems.ListItemClickHandler

class ResponsiveListContent(
    val padding: Float,
    val listState: LazyGridState,
    val items: ArrayList<ListItem>,
    val itemClickHandler: ListItemClickHandler,
    val onRetry: () -> Unit,
    val onLoadMore: () -> Unit,
    val onRefresh: () -> Unit,
    val onItemSelected: (track: ListItem) -> Unit
) : @Composable BoxWithConstraintsScope.() -> Unit {

    /**
     * The width is divided by a dimension resource, capped by an integer resource and floored at
     * 1. For example, a 600 dp width over 160 dp items gives 3 columns unless the cap is lower,
     * and a very narrow box still gets one column.
     */
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        // Calculate number of columns based on available width and desired item width
        val columnCount = (scope.maxWidth / dimensionResource(2131165409)).toInt().coerceAtMost(
            LocalResources.current.getInteger(2131427337)
        ).coerceAtLeast(1)

        // Cells sit 1 dp apart in both directions over a background colour, and only the bottom
        // edge gets content padding, taken from padding as dp.
        LazyVerticalGrid(
            columns = GridCells.Fixed(columnCount),
            modifier = Modifier
                .background(colorResource(2131101389), RectangleShape),
            state = listState,
            contentPadding = PaddingValues(bottom = padding.dp),
            verticalArrangement = Arrangement.spacedBy(1.dp),
            horizontalArrangement = Arrangement.spacedBy(1.dp)
        ) {
            // The shared items list and callbacks are passed through unchanged, so the grid cells
            // see the same data the caller holds.
            contentComposable(
                items = items,
                itemClickHandler = itemClickHandler,
                onRetry = onRetry,
                onLoadMore = onLoadMore,
                onRefresh = onRefresh,
                onItemSelected = onItemSelected
            )
        }
    }
}
