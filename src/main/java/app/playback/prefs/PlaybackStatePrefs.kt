/*
 * Stores the playback widget state in SharedPreferences as flat keys and rebuilds it on load.
 * saveTransportState writes enum names, labels, a type tag for the secondary label, the artwork as
 * Moshi JSON, and the tune-in request as a type tag plus keys. loadTransportState reads the same
 * keys back and reverses each encoding. A required field that is missing makes the whole state
 * null, while optional ones such as the artwork and the tune-in request become null on their own.
 * A non-null cachedState is returned before any preference is read, and saveTransportState never
 * changes it.
 */
package app.playback.prefs

import android.content.SharedPreferences
import app.channel3.AllFilter as ChannelFilterAlternate
import app.channel3.FollowedFilter as ChannelFilterDefault
import app.channel3.ChannelFilterMapper
import app.channel3.KeyedQuery
import app.channel3.SearchQuery
import com.obrezo.framework.storage.widgets.WidgetDataImagesDto
import com.obrezo.framework.storage.widgets.WidgetDataImagesDto as WidgetArtworkDto
import com.squareup.moshi.Moshi as F_2
import player.PlaylistTuneInRequest
import player.RadioTuneInRequest
import player.ShowEpisodeTuneInRequest
import player.TuneInRequest
import app.marker.EmptyMarker as Buffering
import app.marker.Cacheable
import app.marker.Curator
import widget.NonCacheable
import app.marker.Plain
import app.marker.PlaybackStatus
import widget.PlaybackTransportControlSet
import app.marker.WidgetData as WidgetState

class PlaybackStatePrefs(private val sharedPreferences: SharedPreferences, private val moshi: F_2) {

    // When set, returned by loadTransportState without reading the preferences.
    var cachedState: WidgetState? = null

    /**
     * Returns null when the control set, main action, main label or secondary label is missing or
     * not recognized; for example, type "plain" stored without KEY_MEDIA_SECONDARY_LABEL gives
     * null for the whole state.
     */
    fun loadTransportState(): WidgetState? {
        if (cachedState != null) return cachedState

        // Enum values are stored by name, so a name that is no longer in entries makes find return
        // null and ends the load.
        val transportControlSet = sharedPreferences.getString(KEY_TRANSPORT_CONTROL_SET, null)?.let { value ->
            PlaybackTransportControlSet.entries.find { it.name == value }
        } ?: return null
        val mainAction = sharedPreferences.getString(KEY_MAIN_ACTION, null)?.let { value ->
            PlaybackStatus.entries.find { it.name == value }
        } ?: return null
        val mediaTitle = sharedPreferences.getString(KEY_MEDIA_MAIN_LABEL, null) ?: return null
        // The secondary label is split into a tag and a text; "buffering" needs no text because it
        // maps to a single shared instance.
        val mediaSubtitle = when (sharedPreferences.getString(KEY_MEDIA_SECONDARY_TYPE, null)) {
            "plain" -> sharedPreferences.getString(KEY_MEDIA_SECONDARY_LABEL, null)?.let { Plain(it) }
            "buffering" -> Buffering.INSTANCE
            "curator" -> sharedPreferences.getString(KEY_MEDIA_SECONDARY_LABEL, null)?.let { Curator(it) }
            else -> null
        } ?: return null
        val mediaContextTitle =
            sharedPreferences.getString(KEY_MEDIA_CONTEXT_TITLE, null)
        // Artwork is parsed as JSON of the storage DTO and turned back into the widget model with
        // toArt; a missing key leaves images null.
        val mediaArt = sharedPreferences.getString(KEY_ART, null)?.let { jsonString ->
            val adapter = moshi.adapter(WidgetArtworkDto::class.java)
            adapter.fromJson(jsonString)?.toArt()
        }
        // An absent or unknown type tag, "standalone_track" included, gives a null tune-in request
        // without failing the load.
        val tuneInRequest = when (sharedPreferences.getString(KEY_TUNE_IN_REQUEST_TYPE, null)) {
            "radio" -> sharedPreferences.getString(KEY_TUNE_IN_REQUEST_MAIN_KEY, null)?.let { channelKey ->
                val listContextIndex = sharedPreferences.getInt(KEY_TUNE_IN_REQUEST_CHANNEL_LIST_CONTEXT, 0)
                val listContextUrl = sharedPreferences.getString(KEY_TUNE_IN_REQUEST_CHANNEL_LIST_CONTEXT_DATA, null)
                // Indices 1 to 5 pick the list context, and 4 and 5 also need the stored data
                // string; index 4 with no data, or index 0, both give ChannelFilterMapper.
                val listContext =
                    when {
                        listContextIndex == 1 -> ChannelFilterMapper
                        listContextIndex == 2 -> ChannelFilterAlternate
                        listContextIndex == 3 -> ChannelFilterDefault
                        listContextIndex == 4 && listContextUrl != null -> KeyedQuery(listContextUrl)
                        listContextIndex == 5 && listContextUrl != null -> SearchQuery(listContextUrl)
                        else -> ChannelFilterMapper
                    }
                RadioTuneInRequest(channelKey, listContext)
            }

            "playlist" -> sharedPreferences.getString(KEY_TUNE_IN_REQUEST_MAIN_KEY, null)?.let { playlistSlug ->
                PlaylistTuneInRequest(playlistSlug)
            }

            "show_episode" -> sharedPreferences.getString(KEY_TUNE_IN_REQUEST_MAIN_KEY, null)?.let { showSlug ->
                sharedPreferences.getString(KEY_TUNE_IN_REQUEST_SECONDARY_KEY, null)?.let { episodeSlug ->
                    ShowEpisodeTuneInRequest(showSlug, episodeSlug)
                }
            }
            else -> null
        }

        return WidgetState(
            transportControlSet = transportControlSet,
            mainAction = mainAction,
            mediaMainLabel = mediaTitle,
            mediaSecondaryLabel = mediaSubtitle,
            mediaContextTitle = mediaContextTitle,
            images = mediaArt,
            tuneInRequest = tuneInRequest
        )
    }

    /**
     * Passing null clears the stored state. All edits go into one editor: the Kotlin apply block
     * returns that editor, and the final apply() writes the changes asynchronously.
     */
    fun saveTransportState(state: WidgetState?) {
        sharedPreferences.edit().apply {
            if (state != null) {
                putString(KEY_TRANSPORT_CONTROL_SET, state.transportControlSet.name)
                putString(KEY_MAIN_ACTION, state.mainAction.name)

                putString(KEY_MEDIA_CONTEXT_TITLE, state.mediaContextTitle)
                putString(KEY_MEDIA_MAIN_LABEL, state.mediaMainLabel)

                val subtitle = state.mediaSecondaryLabel
                // Both secondary keys are removed first, so a label from an earlier Plain or
                // Curator does not survive when the new subtitle is Buffering or null.
                removeKeys(KEY_MEDIA_SECONDARY_TYPE, KEY_MEDIA_SECONDARY_LABEL)
                if (subtitle != null) {
                    putString(
                        KEY_MEDIA_SECONDARY_TYPE,
                        when (subtitle) {
                            is Plain -> "plain"
                            is Buffering -> "buffering"
                            is Curator -> "curator"
                            else -> null
                        }
                    )
                    // Only Plain and Curator carry text; Buffering is rebuilt from its tag alone.
                    if (subtitle is Plain) {
                        putString(KEY_MEDIA_SECONDARY_LABEL, subtitle.label)
                    } else if (subtitle is Curator) {
                        putString(KEY_MEDIA_SECONDARY_LABEL, subtitle.name)
                    }
                }

                val adapter = moshi.adapter(WidgetArtworkDto::class.java)
                // Artwork is mapped to the cacheable or non-cacheable DTO variant; a state without
                // images gives a null DTO.
                val artworkDto: WidgetArtworkDto? = state.images?.let { artwork ->
                    when (artwork) {
                        is Cacheable -> WidgetDataImagesDto.CacheableDto(artwork.images as Map<String, String>?, artwork.cacheableImageType)
                        is NonCacheable -> WidgetDataImagesDto.NonCacheableDto(artwork.images as Map<String, String>?)
                        else -> null
                    }
                }
                // Moshi writes a null DTO as the JSON literal null, which fromJson reads back as
                // null, so the images load as null.
                putString(KEY_ART, adapter.toJson(artworkDto))

                // The tune-in keys are rewritten on every save, even when the request is null.
                putTuneInRequest(state.tuneInRequest)
            } else {
                removeKeys(
                    KEY_TRANSPORT_CONTROL_SET,
                    KEY_MAIN_ACTION,
                    KEY_MEDIA_CONTEXT_TITLE,
                    KEY_MEDIA_MAIN_LABEL,
                    KEY_MEDIA_SECONDARY_LABEL,
                    KEY_ART,
                )
                putTuneInRequest(null)
            }
        }.apply()
    }

    /**
     * Clears every tune-in key before writing, so switching from a radio request to a playlist
     * leaves no stale list context or secondary key behind.
     */
    private fun SharedPreferences.Editor.putTuneInRequest(request: TuneInRequest?) {
        // The request type values are removed as keys as well.
        removeKeys(
            KEY_TUNE_IN_REQUEST_TYPE,
            "radio",
            "playlist",
            "show_episode",
            "standalone_track",
            KEY_TUNE_IN_REQUEST_MAIN_KEY,
            KEY_TUNE_IN_REQUEST_SECONDARY_KEY,
            KEY_TUNE_IN_REQUEST_CHANNEL_LIST_CONTEXT,
            KEY_TUNE_IN_REQUEST_CHANNEL_LIST_CONTEXT_DATA,
        )
        when (request) {
            is RadioTuneInRequest -> {
                putString(KEY_TUNE_IN_REQUEST_TYPE, "radio")
                putString(KEY_TUNE_IN_REQUEST_MAIN_KEY, request.channelKey)
                // loadTransportState reads this integer back, where 1 to 5 pick the list context;
                // only KeyedQuery and SearchQuery also write the data key.
                putInt(KEY_TUNE_IN_REQUEST_CHANNEL_LIST_CONTEXT, request.listContext.typeIndex())
                when (val context = request.listContext) {
                    is ChannelFilterDefault,
                    is ChannelFilterMapper,
                    is ChannelFilterAlternate,
                    -> {}

                    is KeyedQuery -> putString(KEY_TUNE_IN_REQUEST_CHANNEL_LIST_CONTEXT_DATA, context.key)
                    is SearchQuery -> putString(KEY_TUNE_IN_REQUEST_CHANNEL_LIST_CONTEXT_DATA, context.query)
                }
            }

            is PlaylistTuneInRequest -> {
                putString(KEY_TUNE_IN_REQUEST_TYPE, "playlist")
                putString(KEY_TUNE_IN_REQUEST_MAIN_KEY, request.playlistSlug)
            }

            is ShowEpisodeTuneInRequest -> {
                putString(KEY_TUNE_IN_REQUEST_TYPE, "show_episode")
                putString(KEY_TUNE_IN_REQUEST_MAIN_KEY, request.showSlug)
                putString(KEY_TUNE_IN_REQUEST_SECONDARY_KEY, request.episodeSlug)
            }

            // With only the removals applied, the next load finds no type tag and returns a null
            // request.
            null -> {}
        }
    }

    /**
     * Removals only queue changes on the editor; nothing is written until the caller applies it.
     */
    private fun SharedPreferences.Editor.removeKeys(vararg keys: String) {
        keys.forEach { remove(it) }
    }

    /**
     * The key names are what is stored on disk, so renaming one leaves earlier saved values under
     * the old name, and a required field read under the new name makes the load return null.
     */
    companion object {
        private const val KEY_TRANSPORT_CONTROL_SET = "transportControlSet"
        private const val KEY_MAIN_ACTION = "mainAction"
        private const val KEY_TUNE_IN_REQUEST_TYPE = "tuneInRequestType"
        private const val KEY_TUNE_IN_REQUEST_MAIN_KEY = "tuneInRequestMainKey"
        private const val KEY_TUNE_IN_REQUEST_SECONDARY_KEY = "tuneInRequestSecondaryKey"
        private const val KEY_TUNE_IN_REQUEST_CHANNEL_LIST_CONTEXT = "tuneInRequestChannelListContext"
        private const val KEY_TUNE_IN_REQUEST_CHANNEL_LIST_CONTEXT_DATA = "tuneInRequestChannelListContextData"
        private const val KEY_MEDIA_CONTEXT_TITLE = "mediaContextTitle"
        private const val KEY_MEDIA_MAIN_LABEL = "mediaMainLabel"
        private const val KEY_MEDIA_SECONDARY_TYPE = "mediaSecondaryType"
        private const val KEY_MEDIA_SECONDARY_LABEL = "mediaSecondaryLabel"
        private const val KEY_ART = "images"
    }
}
