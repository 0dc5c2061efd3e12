/*
 * A scrollable Material tab row built from a list of any item type, with the caller mapping each
 * item to its label.
 */
package app.ui.tabs

import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** A row of filter tabs; [selectedIndex] -1 marks none. */
@Composable
fun <T> FilterTabRow(tabs: List<T>, selectedIndex: Int, onTabClick: (T) -> Unit, label: (T) -> String) {
    // -1 is raised to 0 for the row's indicator, but each Tab compares against the raw value, so
    // with -1 no tab is marked selected.
    ScrollableTabRow(selectedTabIndex = selectedIndex.coerceAtLeast(0)) {
        tabs.forEachIndexed { index, tab ->
            Tab(selected = index == selectedIndex, onClick = { onTabClick(tab) }, text = { Text(label(tab)) })
        }
    }
}
