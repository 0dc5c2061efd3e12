/*
 * Converts ChannelFilterShallowDto to and from a JSON object with Moshi. Reading walks the
 * object's names through the options table and hands each matched value to one of the per-type
 * adapters held in the fields. It keeps each result in a nullable local and checks them all only
 * after endObject, just before calling the constructor. Writing emits all eight properties in a
 * fixed order under their JSON names, using the same adapters. The adapters are fetched once from
 * the Moshi instance when the adapter is built, and every call shares them.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonReader.Options

public class ChannelFilterShallowDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelFilterShallowDto>()
    {
    /**
     * selectName returns a position in this list, so the when branches 0 to 7 in fromJson depend
     * on this order. Moving a name without renumbering its branch would put its value into the
     * wrong property. channel_ids is the JSON name for channelIds.
     */
    private val options: Options = Options.of("id", "display", "meta", "genre",
            "name", "key", "channel_ids", "images")

    /**
     * One long adapter serves every Long property. Long always has a primitive type, so the !!
     * cannot throw. The trailing name only labels the error message if the lookup fails.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!,
            emptySet(), "id" )

    /**
     * Shared by display, meta and genre.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!,
            emptySet(), "display" )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "name" )

    /**
     * The element type is the boxed Long, because a List's type argument must be an object type.
     */
    private val channelIdsAdapter: JsonAdapter<List<Long>> = moshi.adapter<List<Long>>(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
            emptySet(), "channelIds" )

    private val imagesAdapter: JsonAdapter<Map<String, String>> = moshi.adapter<Map<String, String>>(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
            emptySet(), "images" )

    /**
     * Each local stays null until its name is seen, so after the loop null means the key was
     * absent. A repeated key overwrites the earlier value. Example: take an object with all eight
     * known keys plus "extra":[1]. "extra" gives -1 and is skipped along with its array, and the
     * object builds. Drop "images" from that input and the call throws missingProperty, naming
     * images and the reader path.
     */
    override fun fromJson(reader: JsonReader): ChannelFilterShallowDto {
        reader.beginObject()
        var id: Long? = null
        var display: Boolean? = null
        var meta: Boolean? = null
        var genre: Boolean? = null
        var name: String? = null
        var key: String? = null
        var channelIds: List<Long>? = null
        var images: Map<String, String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unknown name, both the name and its whole value are skipped, however
                    // deeply nested, so the reader stays aligned for the next hasNext.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is rejected here rather than stored, so a null local after the
                    // loop can only mean the key was missing.
                    id = longAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    display = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("display",
                            "display", reader)
                }
                2 -> {
                    meta = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("meta", "meta",
                            reader)
                }
                3 -> {
                    genre = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("genre",
                            "genre", reader)
                }
                4 -> {
                    name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name",
                            reader)
                }
                5 -> {
                    key = stringAdapter.fromJson(reader) ?: throw unexpectedNull("key", "key",
                            reader)
                }
                6 -> {
                    // The error names both the Kotlin property and the wire key, because they
                    // differ for this field.
                    channelIds = channelIdsAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "channelIds", "channel_ids", reader)
                }
                7 -> {
                    images = imagesAdapter.fromJson(reader) ?: throw unexpectedNull("images",
                            "images", reader)
                }
            }
        }
        // The object is closed before building, so the caller's reader continues after it. The
        // checks below then run in constructor order, and the first absent property throws.
        reader.endObject()
        return ChannelFilterShallowDto(
            id = id ?: throw missingProperty("id", "id", reader),
            display = display ?: throw missingProperty("display", "display", reader),
            meta = meta ?: throw missingProperty("meta", "meta", reader),
            genre = genre ?: throw missingProperty("genre", "genre", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            key = key ?: throw missingProperty("key", "key", reader),
            channelIds = channelIds ?: throw missingProperty("channelIds", "channel_ids", reader),
            images = images ?: throw missingProperty("images", "images", reader),
        )
    }

    /**
     * Keys are written in declaration order under their wire names, so the output reads back
     * through fromJson into an equal object.
     */
    override fun toJson(writer: JsonWriter, value_: ChannelFilterShallowDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("display")
        booleanAdapter.toJson(writer, value_.display)
        writer.name("meta")
        booleanAdapter.toJson(writer, value_.meta)
        writer.name("genre")
        booleanAdapter.toJson(writer, value_.genre)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("channel_ids")
        channelIdsAdapter.toJson(writer, value_.channelIds)
        writer.name("images")
        imagesAdapter.toJson(writer, value_.images)
        writer.endObject()
    }

    override fun toString(): String {
        // 45 is the exact length of the appended text: 21 for the prefix and its opening
        // parenthesis, 23 for the type name and 1 for the closing parenthesis, so the builder
        // never grows.
        return buildString(45) { append("GeneratedJsonAdapter(ChannelFilterShallowDto)")
        }
    }
}
