/*
 * Replaces the stored player context with one built from a PlayerContextInfo. The storage object
 * creates one saver per write, and save first clears every table of the player-context database on
 * the IO dispatcher. It then converts the channel, playlist or show source into DTOs and wraps
 * them in the matching entity. Finally it inserts that entity through the DAO helper inside a
 * write transaction. Any other source type leaves the database empty.
 */
package app.playercontext

import com.obrezo.framework.networking.dataTransferObjects.ArtistDto
import com.obrezo.framework.networking.dataTransferObjects.AudioAssetDto
import com.obrezo.framework.networking.dataTransferObjects.BloomFilterDto
import com.obrezo.framework.networking.dataTransferObjects.ContentDto
import com.obrezo.framework.shared.dto.CuratorDto
import com.obrezo.framework.shared.dto.EpisodeDto
import com.obrezo.framework.shared.dto.PlaylistDto
import com.obrezo.framework.shared.dto.TagDto
import com.obrezo.framework.networking.dataTransferObjects.AllaLinDto
import com.obrezo.framework.networking.dataTransferObjects.TrackWithContextDto
import androidx.room.util.performBlocking
import player.EmptyPlayerContext
import player.PlaylistPlayerContextInfo
import player.ShowPlayerContextInfo
import player.ChannelPlayerContextInfo
import player.PlayerContextInfo
import app.view.ViewUtils
import kotlinx.coroutines.withContext

/**
 * Pairs the storage object, which provides the database and dispatcher, with the single context to
 * be written.
 */
internal class PlayerContextSaver(
    private val dependencies: PlayerContextStorage,
    private val source: PlayerContextInfo,
) {
    /**
     * The order matters: clearing first guarantees that at most the newly built row remains
     * afterwards, since clearAllTables empties every table and not just the one for this kind.
     */
    suspend fun save() {
        withContext(dependencies.ioDispatcher) {
            dependencies.deletePlayerContext()
        }

        // A source of any other type maps to null, and save returns right after the clear, so
        // nothing is stored.
        val newEntity = when (val sourceNow = source) {
            // Channel
            is ChannelPlayerContextInfo -> {
                val channel = sourceNow.channel
                // Channel conversion is left entirely to ViewUtils.
                val channelDto = ViewUtils.toChannelDto(channel = channel)
                ChannelPlayerContextEntity(channelDto = channelDto)
            }

            // Playlist
            is PlaylistPlayerContextInfo -> {
                val playlist = sourceNow.playlist
                val playlistDto = PlaylistDto(
                    id = playlist.playlistId,
                    name = playlist.name,
                    slug = playlist.slug,
                    curator = playlist.curator
                        ?.let {
                            // Missing curator fields get defaults. A curator with a null slug,
                            // null official and null playCount is stored with slug "", official
                            // true and playCount 0.
                            CuratorDto(
                                id = it.id,
                                slug = it.slug.orEmpty(),
                                name = it.name.orEmpty(),
                                bio = it.bio.orEmpty(),
                                official = it.official ?: true,
                                playCount = it.playCount ?: 0,
                                playlistsCount = it.playlistsCount ?: 0,
                                images = it.images
                            )
                        },
                    description = playlist.description,
                    humanReadableDuration = playlist.humanReadableDuration,
                    followCount = playlist.followCount,
                    trackCount = playlist.trackCount,
                    durationSeconds = playlist.durationSeconds,
                    playCount = playlist.playCount,
                    popularity = playlist.popularity,
                    tags = playlist.tags
                        ?.map {
                            // Each tag keeps only its id and name, and the list is copied into an
                            // ArrayList; a null tag list stays null.
                            TagDto(
                                id = it.id,
                                name = it.name,
                            )
                        }
                        ?.let(::ArrayList),
                    channelFilterIds = playlist.channelFilterIds,
                    images = playlist.images
                )
                PlaylistPlayerContextEntity(playlistDto = playlistDto)
            }

            // Show
            is ShowPlayerContextInfo -> {
                val show = sourceNow.show
                val episode = sourceNow.episode
                // The start time is stored as its string form, and a null start stays null.
                val created = episode.startAt?.toString()

                // Capacity is preset to the track count, so appending each converted track never
                // grows the list.
                val trackDtoList = ArrayList<TrackWithContextDto>(episode.tracks.size)
                val tracks = episode.tracks
                for (track in tracks) {
                    val playerContextName = track.playerContext?.name
                    val expiresOn = track.expiresOn?.toString()
                    val startsAt = track.startsAt?.toString()
                    // The length is stored in whole seconds, for example a 90-second length
                    // becomes 90, and a null length stays null.
                    val length = track.length?.toStandardSeconds()?.seconds
                    // Audio assets keep their size and URI as a string, while the content length
                    // and playhead offset become seconds as a Double, for example 90 becomes 90.0.
                    val content = track.content
                        ?.let { content ->
                            ContentDto(
                                content.audioAssets
                                    ?.map { assets ->
                                        AudioAssetDto(assets.size, assets.uri?.toString())
                                    }
                                    ?.let(::ArrayList),
                                content.interactive,
                                content.length?.toStandardSeconds()?.seconds?.toDouble(),
                                content.playheadOffset?.toStandardSeconds()?.seconds?.toDouble()
                            )
                        }
                    // Both vote filters are copied field by field into BloomFilterDto, together
                    // with the up and down counts.
                    val allaLinDto = track.allaLin
                        ?.let { allaLin ->
                            val whoUpvoted = allaLin.whoUpvoted
                            val whoUpvotedDto = BloomFilterDto(whoUpvoted.size, whoUpvoted.hashes, whoUpvoted.seed, whoUpvoted.bits)
                            val whodownvoted = allaLin.whoDownvoted
                            val whoDownvotedDto = BloomFilterDto(whodownvoted.size, whodownvoted.hashes, whodownvoted.seed, whodownvoted.bits)
                            AllaLinDto(allaLin.up, allaLin.down, whoUpvotedDto, whoDownvotedDto)
                        }
                    val artistDto = track.artist
                        ?.let { ArtistDto(it.id, it.name, it.shortBiography) }

                    // Profile map keys and values are both converted with toString, and a null map
                    // stays null.
                    trackDtoList += TrackWithContextDto(
                        playerContextName, expiresOn, startsAt, track.trackId, length, track.displayTitle, track.displayArtist,
                        track.mix, track.contentAccessibility?.id, content, allaLinDto, artistDto,
                        track.profileMap?.entries?.associate { (k, v) -> k.toString() to v.toString() },
                    )
                }
                // Show conversion is delegated to ViewUtils, just like channels.
                val showDto = ViewUtils.toShowDto(show = show)

                val episodeDto = EpisodeDto(
                    tracks = trackDtoList,
                    artistsTagline = episode.artistsTagline,
                    slug = episode.slug,
                    free = episode.isFree,
                    startAt = created,
                    show = showDto
                )

                EpisodePlayerContextEntity(episodeDto = episodeDto)
            }

            else -> null
        } ?: return

        // Each kind is inserted through its DAO's insert helper in a write transaction.
        when (newEntity) {
            is ChannelPlayerContextEntity -> {
                val repository = dependencies.database.getPlayerContextInfoDao()
                // performBlocking blocks the calling thread. Because it sits outside withContext,
                // the insert runs on whatever dispatcher called save, not on ioDispatcher.
                performBlocking(repository.database, false, true) { repository.channelInsertHelper.insert(it, newEntity) }
            }

            is PlaylistPlayerContextEntity -> {
                val repository = dependencies.database.getPlayerContextInfoDao()
                // Same write path as the channel case, using the playlist insert helper.
                performBlocking(repository.database, false, true) { repository.playlistInsertHelper.insert(it, newEntity) }
            }

            is EpisodePlayerContextEntity -> {
                val repository = dependencies.database.getPlayerContextInfoDao()
                // Same write path again, using the episode insert helper.
                performBlocking(repository.database, false, true) { repository.episodeInsertHelper.insert(it, newEntity) }
            }
        }
    }
}
