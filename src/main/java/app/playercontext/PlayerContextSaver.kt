package app.playercontext

import com.obrezo.framework.shared.dto.ArtistDto
import com.obrezo.framework.shared.dto.AudioAssetDto
import com.obrezo.framework.shared.dto.BloomFilterDto
import com.obrezo.framework.shared.dto.ContentDto
import com.obrezo.framework.shared.dto.CuratorDto
import com.obrezo.framework.shared.dto.EpisodeDto
import com.obrezo.framework.shared.dto.PlaylistDto
import com.obrezo.framework.shared.dto.TagDto
import com.obrezo.framework.shared.dto.AllaLinDto
import com.obrezo.framework.shared.dto.TrackWithContextDto
import com.bumptech.glide.c_2
import player.EmptyPlayerContext
import player.PlaylistPlayerContextInfo
import player.ShowPlayerContextInfo
import player.ChannelPlayerContextInfo
import player.PlayerContextInfo
import storage.ConnectionAction
import app.view.ViewUtils
import kotlinx.coroutines.withContext

/**
 * Stores the current player context as one row in the table for its kind. The previous context is
 * cleared first, so a read afterwards finds at most the newly written row.
 */
internal class PlayerContextSaver(
    private val dependencies: PlayerContextStorage,
    private val source: PlayerContextInfo,
) {
    /**
     * Clearing runs on ioDispatcher. The conversion to DTOs and the write call run in the caller's
     * coroutine context.
     */
    suspend fun save() {
        withContext(dependencies.ioDispatcher) {
            // Clearing comes before the conversion, so an EmptyPlayerContext still leaves storage
            // empty even though nothing is written for it.
            PlayerContextLoader.Companion.clearStoredContext(
                dependencies = dependencies
            )
        }

        val newEntity = when (val sourceNow = source) {
            // Channel
            is ChannelPlayerContextInfo -> {
                val channel = sourceNow.channel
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
                            // Missing curator fields get defaults: empty strings, official = true,
                            // and zero for both counts.
                            CuratorDto(
                                id = it.curatorId,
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
                    durationSec = playlist.durationSeconds,
                    playCount = playlist.playCount,
                    popularity = playlist.popularity,
                    tags = playlist.tags
                        ?.map {
                            TagDto(
                                id = it.id,
                                name = it.name,
                                count = it.count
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
                // The episode start time is stored as its toString() text, and null stays null.
                val created = episode.startAt?.toString()

                // Sized up front to the episode's track count. Tracks keep their original order.
                val trackDtoList = ArrayList<TrackWithContextDto>(episode.tracks.size)
                val tracks = episode.tracks
                for (track in tracks) {
                    val playerContextName = track.playerContext?.name
                    val expiresOn = track.expiresOn?.toString()
                    val startsAt = track.startsAt?.toString()
                    // Track length is stored in whole seconds, for example 3 minutes becomes 180.
                    // Content length and playhead offset below become the same seconds value as a
                    // Double.
                    val length = track.length?.toStandardSeconds()?.seconds
                    val content = track.content
                        ?.let { content ->
                            ContentDto(
                                audioAssets = content.audioAssets
                                    ?.map { assets ->
                                        AudioAssetDto(
                                            uri = assets.uri?.toString(),
                                            fileSize = assets.size
                                        )
                                    }
                                    ?.let(::ArrayList),
                                interactive = content.interactive,
                                length = content.length?.toStandardSeconds()?.seconds?.toDouble(),
                                playheadOffset = content.playheadOffset?.toStandardSeconds()?.seconds?.toDouble()
                            )
                        }
                    // Both bloom filters are copied field by field, with size to bitSize, hashes
                    // to hash, seed to salt and bits to bitmask. A track without votes gets null.
                    val allaLinDto = track.allaLin
                        ?.let { allaLin ->
                            val whoUpvoted = allaLin.whoUpvoted
                            val whoUpvotedDto = BloomFilterDto(
                                bitSize = whoUpvoted.size,
                                hash = whoUpvoted.hashes,
                                salt = whoUpvoted.seed,
                                bitmask = whoUpvoted.bits
                            )
                            val whodownvoted = allaLin.whoDownvoted
                            val whoDownvotedDto = BloomFilterDto(
                                bitSize = whodownvoted.size,
                                hash = whodownvoted.hashes,
                                salt = whodownvoted.seed,
                                bitmask = whodownvoted.bits
                            )
                            AllaLinDto(
                                up = allaLin.up,
                                down = allaLin.down,
                                whoUpvoted = whoUpvotedDto,
                                whoDownvoted = whoDownvotedDto,
                            )
                        }
                    val artistDto = track.artist
                        ?.let { ArtistDto(id = it.id, name = it.name, shortBio = it.shortBiography) }

                    trackDtoList += TrackWithContextDto(
                        playerContext = playerContextName,
                        displayTitle = track.displayTitle,
                        displayArtist = track.displayArtist,
                        length = length,
                        expiresOn = expiresOn,
                        startsAt = startsAt,
                        id = track.trackId,
                        mix = track.mix,
                        contentAccessibility = track.contentAccessibility?.id,
                        artist = artistDto,
                        allaLin = allaLinDto,
                        content = content,
                        images = track.images
                    )
                }
                val showDto = ViewUtils.toShowDto(show = show)

                val episodeDto = EpisodeDto(
                    tracks = trackDtoList,
                    tagLine = episode.artistsTagline,
                    slug = episode.slug,
                    isFree = episode.isFree,
                    startAt = created,
                    show = showDto
                )

                EpisodePlayerContextEntity(episodeDto = episodeDto)
            }

            // No entity is built here, so save() returns after the clear and nothing is written.
            EmptyPlayerContext -> null
        } ?: return

        // Each kind goes through c_2.p with the DAO's database. Playlist uses PlayerContextAction
        // kind 1 and episode uses kind 0, which is the reverse of PlayerContextReader's numbering.
        when (newEntity) {
            is ChannelPlayerContextEntity -> {
                val repository = dependencies.database.playerContextInfoDao
                c_2.p(repository.database, false, true, ConnectionAction(29, repository, newEntity))
            }

            is PlaylistPlayerContextEntity -> {
                val repository = dependencies.database.playerContextInfoDao
                c_2.p(repository.database, false, true, PlayerContextAction(1, repository, newEntity))
            }

            is EpisodePlayerContextEntity -> {
                val repository = dependencies.database.playerContextInfoDao
                c_2.p(repository.database, false, true, PlayerContextAction(0, repository, newEntity))
            }
        }
    }
}
