package filters

import com.obrezo.framework.shared.dto.ChannelDto
import com.obrezo.framework.shared.dto.PlaylistDto

/**
 * Filters search results by the member's content filter settings. The tree holds no such setting
 * yet ([settings] is the app's settings store), so every channel and playlist passes.
 */
class ContentFilter(private val settings: android.content.SharedPreferences) {
    fun channels(items: List<ChannelDto>): List<ChannelDto> = items
    fun playlists(items: List<PlaylistDto>): List<PlaylistDto> = items
}
