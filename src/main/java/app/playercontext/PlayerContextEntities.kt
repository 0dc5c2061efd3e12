package app.playercontext

import com.obrezo.framework.shared.dto.ChannelDto
import com.obrezo.framework.shared.dto.EpisodeDto
import com.obrezo.framework.shared.dto.PlaylistDto

// The stored player context, one row type per table of PlayerContextInfoDatabase. The DTO is kept
// as JSON text; id is given by the database on insert (0 lets it choose).

/** A row of ChannelPlayerContextInfoEntity. */
data class ChannelPlayerContextEntity(val channelDto: ChannelDto) {
    var id: Int = 0
}

/** A row of PlaylistPlayerContextInfoEntity. */
data class PlaylistPlayerContextEntity(val playlistDto: PlaylistDto) {
    var id: Int = 0
}

/** A row of ShowEpisodePlayerContextInfoEntity. */
data class EpisodePlayerContextEntity(val episodeDto: EpisodeDto) {
    var id: Int = 0
}
