package app.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The text of the log files rows: the file name, and the line under it. */
object LogTextStyles {
    val primary = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Medium)
    val secondary = TextStyle(fontSize = 12.sp)
}
