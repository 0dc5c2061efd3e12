/*
 * Describes where a track dialog was opened from, as one of three parcelable variants: a channel,
 * a playlist or a show episode. Each variant turns itself into the cache's matching ContextData
 * through toContext and returns its image map as the profile map. All three write an optional
 * image map the same way: a 0 or 1 presence flag, then the entry count, then alternating key and
 * value strings. Their CREATORs read the same layout back in the same order. The channel and
 * playlist variants also report a ContentType.
 */
package com.obrezo.app.ui.track

import android.os.Parcel
import android.os.Parcelable
import app.cache2.Artist
import app.cache2.BloomFilter
import app.cache2.ContentType
import app.cache2.ContextData
import app.cache2.ProfileRegistry
import app.cache2.ProfileSource
import app.cache2.ShowEpisode
import app.cache2.AllaLin
import app.cache2.TrackWithContext
import app.data.schedule.Episode
import app.data.schedule.Show

/**
 * Sealed, so every context is one of the three nested classes and a when over it can be
 * exhaustive.
 */
sealed interface TrackDialogContextData : ProfileRegistry, Parcelable {
    fun toContext(): ContextData

    data class ChannelContextData(
        val id: Long,
        val key: String?,
        val name: String?,
        val images: Map<String, String>?
    ) : TrackDialogContextData, ProfileSource {

        /**
         * toContext keeps only id, key and name. The image map does not go into the channel
         * context and stays reachable only through getProfileMap.
         */
        override fun getEntityType() = ContentType.CHANNEL
        override fun toContext(): ContextData {
            return app.cache2.ChannelContextData(
                key = key,
                name = name,
                id = id
            )
        }

        override fun getProfileMap(): Map<String, String>? {
            return images
        }

        /**
         * The layout is id, key, name, then the image block, and createFromParcel reads them in
         * exactly this order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(key)
            parcel.writeString(name)
            // The flag keeps a null map and an empty map apart: null writes only 0, while an empty
            // map writes 1 and then a size of 0.
            if (images == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(images.size)
                for ((key, value) in images) {
                    parcel.writeString(key)
                    parcel.writeString(value)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion is named CREATOR, which gives the class the static CREATOR field Android
         * uses to rebuild it from a parcel.
         */
        companion object CREATOR : Parcelable.Creator<ChannelContextData> {
            override fun createFromParcel(parcel: Parcel): ChannelContextData {
                return TrackDialogContextData.ChannelContextData(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    run {
                        // A flag of 0 gives null and skips the loop; otherwise the next int is the
                        // count. With a count of 2 the loop reads four strings: key, value, key,
                        // value. LinkedHashMap keeps the written order, and the !! throws if a
                        // stored string comes back null.
                        val map = if (parcel.readInt() == 0) null else LinkedHashMap<String, String>()
                        if (map != null) {
                            var i = 0
                            val int = parcel.readInt()
                            while (i < int) {
                                map.put(parcel.readString()!!, parcel.readString()!!)
                                i++
                            }
                        }
                        map
                    }
                )
            }

            override fun newArray(size: Int): Array<ChannelContextData?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Same shape as the channel variant, with slug in place of key. Its parcel layout is id, slug,
     * name, then the image block.
     */
    data class PlaylistContextData(
        val id: Long,
        val slug: String?,
        val name: String?,
        val images: Map<String, String>?
    ) : TrackDialogContextData, ProfileSource {
        override fun getProfileMap(): Map<String, String>? {
            return images
        }

        override fun getEntityType() = ContentType.PLAYLIST

        /**
         * As with channels, only id, slug and name go into the context, and the images are left
         * out.
         */
        override fun toContext(): ContextData {
            return app.cache2.PlaylistContextData(
                slug = slug,
                name = name,
                id = id
            )
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(slug)
            parcel.writeString(name)
            if (images == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(images.size)
                for ((key, value) in images) {
                    parcel.writeString(key)
                    parcel.writeString(value)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PlaylistContextData> {
            override fun createFromParcel(parcel: Parcel): PlaylistContextData {
                return PlaylistContextData(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        val map = mutableMapOf<String, String>()
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            map[parcel.readString()!!] = parcel.readString()!!
                        }
                        map
                    }
                )
            }

            override fun newArray(size: Int): Array<PlaylistContextData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Wraps a show episode together with an image map. That map serves both as the profile map and
     * as the show's images in toContext.
     */
    data class ShowContextData(
        val showEpisode: ShowEpisodeParcelable,
        val images: Map<String, String>?
    ) : TrackDialogContextData {
        /**
         * Builds a full Show and Episode from the few fields the parcel carries. The show keeps
         * id, name and slug and takes this object's images, and every other Show field is null.
         * Each episode track becomes a TrackWithContext with a null eventId, with allaLin and
         * artist rebuilt the same way TrackDialog does it. The channel id passes through and may
         * be null.
         */
        override fun toContext(): ContextData {
            return app.cache2.ShowContextData(
                showEpisode = ShowEpisode(
                    show = Show(
                        id = showEpisode.show.id, parentShowId = null,
                        name = showEpisode.show.name, artistsTagline = null, artists = null, description = null,
                        descriptionHtml = null, assetId = null, channels = null, nextStartAt = null, nextEndAt = null,
                        humanReadableSchedule = null, slug = showEpisode.show.slug, following = null, upcomingEvent = null,
                        images = images
                    ),
                    episode = Episode(
                        slug = showEpisode.episode.slug,
                        artistsTagline = showEpisode.episode.artistsTagline,
                        startAt = showEpisode.episode.startAt,
                        tracks = showEpisode.episode.tracks.map { trackParcelable ->
                            TrackWithContext(
                                eventId = null,
                                _id = trackParcelable.trackId,
                                _length = trackParcelable.length,
                                _displayTitle = trackParcelable.displayTitle,
                                _displayArtist = trackParcelable.displayArtist,
                                _mix = trackParcelable.mix,
                                _contentAccessibility = trackParcelable.contentAccessibility,
                                _content = trackParcelable.content?.toContent(),
                                _allaLin = trackParcelable.allaLin?.let {
                                    // Each voter Bloom filter is copied from its four fields, and
                                    // a missing allaLin or artist stays null.
                                    AllaLin(
                                        it.up,
                                        it.down,
                                        BloomFilter(
                                            it.whoUpvoted.size,
                                            it.whoUpvoted.hashes,
                                            it.whoUpvoted.seed,
                                            it.whoUpvoted.bits
                                        ),
                                        BloomFilter(
                                            it.whoDownvoted.size,
                                            it.whoDownvoted.hashes,
                                            it.whoDownvoted.seed,
                                            it.whoDownvoted.bits
                                        )
                                    )
                                },
                                _artist = trackParcelable.artist?.let {
                                    Artist(
                                        it.id,
                                        it.name,
                                        it.shortBiography
                                    )
                                },
                                _images = trackParcelable.images,
                                expiresOn = trackParcelable.expiresOn,
                                startsAt = trackParcelable.startsAt,
                                playerContext = trackParcelable.playerContext,
                            )
                        },
                        isFree = showEpisode.episode.isFree
                    ),
                    channelId = showEpisode.channelId
                )
            )
        }

        override fun getProfileMap(): Map<String, String>? {
            return images
        }

        /**
         * The layout is the nested show episode block (show, episode, channel flag and id), then
         * the image block. No leading type marker is written, so only this class's CREATOR can
         * read it back.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            showEpisode.writeToParcel(parcel, flags)
            if (images == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(images.size)
                for ((key, value) in images) {
                    parcel.writeString(key)
                    parcel.writeString(value)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ShowContextData> {
            /**
             * Reads the show episode first because it was written first, then the image block with
             * the same flag, count and pair scheme.
             */
            override fun createFromParcel(parcel: Parcel): ShowContextData {
                return ShowContextData(
                    showEpisode = ShowEpisodeParcelable.CREATOR.createFromParcel(parcel),
                    images = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val map = mutableMapOf<String, String>()
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            map[parcel.readString()!!] = parcel.readString()!!
                        }
                        map
                    }
                )
            }

            override fun newArray(size: Int): Array<ShowContextData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
