/*
 * Renders the debug log files screen from a StateFlow of list state: it shows a progress indicator
 * while loading, then a full-size lazy list with one row per log file. Each row shows a tinted
 * icon tile, the file name, a line with the app version and size, and a trailing image. A tap on a
 * row hands that row's LogFileItem to the callback that LogFilesScreen passes down through
 * LogFileList.
 */
package app.debug

// The log files screen (the dev screen reached from the contact form), taken out of UiHelpers.kt.

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.compose.CircularProgress
import app.ui.theme.LogTextStyles
import app.util.listItemRow
import kotlinx.coroutines.flow.StateFlow
import logfiles.LogFileItem
import logfiles.LogFilesViewModel.ListState

/**
 * The row is 70dp tall, and that height holds the 5dp top padding, the content row, the bottom
 * spacer and the divider.
 */
@Composable
fun LogFileRow(logFileItem: LogFileItem, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(70.dp)
            .clickable(onClick = onClick)
            .padding(start = 15.dp, top = 5.dp, end = 15.dp)
    ) {
        Row(
            modifier = Modifier.listItemRow(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Clip comes before background so that the 40dp tile's fill follows the 5dp rounded
            // corners.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(5.dp))
                    .background(colorResource(2131100306)),
                contentAlignment = Alignment.Center
            ) {
                // A null description leaves this icon out of accessibility services.
                Image(painter = painterResource(2131231398), contentDescription = null)
            }
            Spacer(Modifier.width(10.dp))
            // The weighted column takes all remaining width, which keeps the trailing image at the
            // end of the row.
            Column(modifier = Modifier.weight(1f, true)) {
                Text(
                    text = logFileItem.fileName,
                    color = colorResource(2131100305),
                    style = LogTextStyles.primary
                )
                Spacer(Modifier.height(6.dp))
                // Both values go in through their string form; for example, version 5.1 and size
                // 12 KB give "App v5.1 · Size: 12 KB".
                Text(
                    text = "App v${logFileItem.appVersion} · Size: ${logFileItem.size}",
                    color = colorResource(2131100307),
                    style = LogTextStyles.secondary
                )
            }
            // This image fills the row's height, and the start padding keeps it 16dp from the text
            // column.
            Image(
                painter = painterResource(2131231386),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 16.dp)
                    .fillMaxHeight(1f)
            )
        }
        Spacer(Modifier.height(5.dp))
        HorizontalDivider(color = colorResource(2131100304))
    }
}

/**
 * Each row's click lambda captures its own item, so the callback receives the tapped entry.
 */
@Composable
fun LogFileList(logItems: ArrayList<LogFileItem>, onClick: (LogFileItem) -> Unit) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // The items have no keys, so rows are identified by their position.
        items(logItems) { item ->
            LogFileRow(item) { onClick(item) }
        }
    }
}

@Composable
fun LogFilesScreen(listState: StateFlow<ListState>, onItemClick: (LogFileItem) -> Unit) {
    // The screen recomposes on every change of the list state.
    val state = listState.collectAsState()
    // Items shows the list and Loading shows the spinner; the Items branch reads state.value again
    // and casts it.
    when (state.value) {
        is ListState.Items -> LogFileList((state.value as ListState.Items).items, onItemClick)
        ListState.Loading -> CircularProgress()
    }
}
