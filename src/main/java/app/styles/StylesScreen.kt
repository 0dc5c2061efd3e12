/*
 * Draws the styles from the view model's LiveData as a scrolling list and rebuilds it each time
 * the LiveData emits.
 */
package app.styles

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.asFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.filters.StylesViewModel

/** The styles list: a row per style; a tap opens its channels. */
@Composable
fun StylesScreen(viewModel: StylesViewModel) {
    // The list is empty until the LiveData gives its first value.
    val styles by viewModel.styles.asFlow().collectAsState(emptyList())
    LazyColumn(Modifier.fillMaxSize()) {
        // Each row shows the style's name, or its key when it has none. The tap covers the padding
        // too, since clickable comes before padding.
        items(styles) { style ->
            Text(style.name ?: style.key, Modifier.fillMaxWidth().clickable { viewModel.onStyleClicked(style) }.padding(16.dp))
        }
    }
}
