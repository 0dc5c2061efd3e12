/*
 * Converts between JSON objects and PlaylistDto with Moshi and renames several keys. The duration
 * key feeds humanReadableDuration, length feeds durationSeconds, and snake_case keys such as
 * follow_count map to camelCase properties. fromJson collects each recognized value into a
 * nullable local, skips all other keys and builds the DTO after the object closes. Only id is
 * required; every other property may be absent or null. Adapters are looked up once per instance
 * and reused for each property of the same type, and toJson writes all fourteen keys in the order
 * of options.
 */
package com.obrezo.framework.shared.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PlaylistDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PlaylistDto>() {
	/**
	 * The when in fromJson relies on these indices (for example, 8 is length), so inserting a name
	 * shifts every later branch.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of(
		"id",
		"name",
		"slug",
		"curator",
		"description",
		"duration",
		"follow_count",
		"track_count",
		"length",
		"play_count",
		"popularity",
		"tags",
		"channel_filter_ids",
		"images",
	)

	/**
	 * Long::class.java is the primitive long type and is used only for the required id; the boxed
	 * adapters below serve the optional numeric fields.
	 */
	private val longAdapter: JsonAdapter<Long> = moshi.adapter(
		Long::class.java,
		emptySet(),
		"id",
	)

	/**
	 * Shared by name, slug, description and duration, even though only the name label is passed
	 * here.
	 */
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(
		String::class.java,
		emptySet(),
		"name",
	)

	private val nullableCuratorDtoAdapter: JsonAdapter<CuratorDto> = moshi.adapter(
		CuratorDto::class.java,
		emptySet(),
		"curator",
	)

	/**
	 * Shared by follow_count and play_count.
	 */
	private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
		Long::class.javaObjectType,
		emptySet(),
		"followCount",
	)

	/**
	 * Shared by track_count and length, so a number of seconds goes through the same Int reading
	 * as a track count.
	 */
	private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
		Int::class.javaObjectType,
		emptySet(),
		"trackCount",
	)

	private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(
		Float::class.javaObjectType,
		emptySet(),
		"popularity",
	)

	private val nullableListOfTagDtoAdapter: JsonAdapter<List<TagDto>?> = moshi.adapter(
		Types.newParameterizedType(
			List::class.java,
			TagDto::class.java,
		),
		emptySet(),
		"tags",
	)

	private val nullableListOfLongAdapter: JsonAdapter<List<Long>?> = moshi.adapter(
		Types.newParameterizedType(
			List::class.java,
			Long::class.javaObjectType,
		),
		emptySet(),
		"channelFilterIds",
	)

	/**
	 * Each value in images must be a JSON string to fit this map type.
	 */
	private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
		moshi.adapter(
			Types.newParameterizedType(
				Map::class.java,
				String::class.java,
				String::class.java,
			),
			emptySet(),
			"images",
		)

	override fun fromJson(reader: JsonReader): PlaylistDto {
		var id: Long? = null
		var name: String? = null
		var slug: String? = null
		var curator: CuratorDto? = null
		var description: String? = null
		var humanReadableDuration: String? = null
		var followCount: Long? = null
		var trackCount: Int? = null
		var durationSeconds: Int? = null
		var playCount: Long? = null
		var popularity: Float? = null
		var tags: List<TagDto>? = null
		var channelFilterIds: List<Long>? = null
		var images: Map<String, String>? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// id is the only key whose null value stops parsing; a null for any other key just
				// leaves that property null.
				0 -> id = longAdapter.fromJson(reader) ?: throw unexpectedNull(
					"id",
					"id",
					reader,
				)
				1 -> name = stringAdapter.fromJson(reader)
				2 -> slug = stringAdapter.fromJson(reader)
				3 -> curator = nullableCuratorDtoAdapter.fromJson(reader)
				4 -> description = stringAdapter.fromJson(reader)
				5 -> humanReadableDuration = stringAdapter.fromJson(reader)
				6 -> followCount = nullableLongAdapter.fromJson(reader)
				7 -> trackCount = nullableIntAdapter.fromJson(reader)
				8 -> durationSeconds = nullableIntAdapter.fromJson(reader)
				9 -> playCount = nullableLongAdapter.fromJson(reader)
				10 -> popularity = nullableFloatAdapter.fromJson(reader)
				11 -> tags = nullableListOfTagDtoAdapter.fromJson(reader)
				12 -> channelFilterIds = nullableListOfLongAdapter.fromJson(reader)
				13 -> images = nullableMapOfStringStringAdapter.fromJson(reader)
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// A missing id is reported only here, after the whole object has been read.
		return PlaylistDto(
			id = id ?: throw missingProperty("id", "id", reader),
			name = name,
			slug = slug,
			curator = curator,
			description = description,
			humanReadableDuration = humanReadableDuration,
			followCount = followCount,
			trackCount = trackCount,
			durationSeconds = durationSeconds,
			playCount = playCount,
			popularity = popularity,
			tags = tags,
			channelFilterIds = channelFilterIds,
			images = images,
		)
	}

	/**
	 * Every property is written even when it is null, unless the writer's serializeNulls setting
	 * drops null entries; writing a null PlaylistDto itself needs nullSafe().
	 */
	override fun toJson(writer: JsonWriter, value_: PlaylistDto?) {
		if (value_ == null) {
			throw NullPointerException(
				"value_ was null! Wrap in .nullSafe() to write nullable values.",
			)
		}
		writer.beginObject()
		writer.name("id")
		longAdapter.toJson(writer, value_.id)
		writer.name("name")
		stringAdapter.toJson(writer, value_.name)
		writer.name("slug")
		stringAdapter.toJson(writer, value_.slug)
		writer.name("curator")
		nullableCuratorDtoAdapter.toJson(writer, value_.curator)
		writer.name("description")
		stringAdapter.toJson(writer, value_.description)
		writer.name("duration")
		stringAdapter.toJson(writer, value_.humanReadableDuration)
		writer.name("follow_count")
		nullableLongAdapter.toJson(writer, value_.followCount)
		writer.name("track_count")
		nullableIntAdapter.toJson(writer, value_.trackCount)
		writer.name("length")
		nullableIntAdapter.toJson(writer, value_.durationSeconds)
		writer.name("play_count")
		nullableLongAdapter.toJson(writer, value_.playCount)
		writer.name("popularity")
		nullableFloatAdapter.toJson(writer, value_.popularity)
		writer.name("tags")
		nullableListOfTagDtoAdapter.toJson(writer, value_.tags)
		writer.name("channel_filter_ids")
		nullableListOfLongAdapter.toJson(writer, value_.channelFilterIds)
		writer.name("images")
		nullableMapOfStringStringAdapter.toJson(writer, value_.images)
		writer.endObject()
	}

	/**
	 * 33 = a 21-character prefix + 11 characters for PlaylistDto + 1 closing parenthesis.
	 */
	override fun toString(): String = buildString(33) {
		append("GeneratedJsonAdapter(").append("PlaylistDto").append(')')
	}
}
