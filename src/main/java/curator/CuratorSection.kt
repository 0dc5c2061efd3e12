package curator

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.playlists3.Curator

/** The playlist's curator (opens the curator on a click), its follow and listen counts and the curator's words. */
@Composable
fun CuratorSection(curator: Curator?, likeCount: String, description: String?, listenCount: String, onMoreClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 13.dp)) {
        Text(curator?.name ?: "", Modifier.clickable(onClick = onMoreClick))
        Text("$likeCount · $listenCount")
        if (!description.isNullOrEmpty()) Text(description)
    }
}
