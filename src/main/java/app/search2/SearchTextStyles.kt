/*
 * Holds fixed text styles for the search screen's titles, descriptions, section headings, "view
 * all" links and query text. It also lists the kinds of rows in the overview list. All sizes are
 * in sp, so they follow the user's font scale.
 */
package app.search2

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The search screen's text styles. */
object SearchTextStyles {
    val resultTitle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)
    val channelDescription = TextStyle(fontSize = 13.sp)
    val showInfo = TextStyle(fontSize = 12.sp)
    val playlistSubtitle = TextStyle(fontSize = 13.sp)
    val playlistDetails = TextStyle(fontSize = 12.sp)
    /**
     * The "view all" label uses Medium weight at 14sp, heavier than the 12–13sp body texts around
     * it.
     */
    val viewAll = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium)
    val sectionHeading = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold)
    val emptyMessage = TextStyle(fontSize = 16.sp)
    val queryHeader = TextStyle(fontSize = 16.sp)
    val query = TextStyle(fontSize = 20.sp)
}

/** The kinds of rows in the overview list. */
enum class SearchListItemType { HEADING, VIEW_ALL, SPACER }
