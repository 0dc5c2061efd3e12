/*
 * Groups three search result sets, for channels, shows and playlists, each typed by its item DTO;
 * the adapter requires all three.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.obrezo.framework.shared.dto.ChannelDto
import com.obrezo.framework.shared.dto.PlaylistDto
import com.obrezo.framework.shared.dto.ShowDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchOverviewDto(
    val channels: SearchOverviewResultSetDto<ChannelDto>,
    val shows: SearchOverviewResultSetDto<ShowDto>,
    val playlists: SearchOverviewResultSetDto<PlaylistDto>
)
