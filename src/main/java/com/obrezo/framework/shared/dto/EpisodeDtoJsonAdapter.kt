/*
 * Converts between JSON objects and EpisodeDto with Moshi. fromJson reads the keys in any order,
 * matches each one against options by index and passes its value to the adapter for that type. It
 * keeps the results in local variables until the object closes, and only then builds the DTO. Only
 * tracks must be present and non-null; the other five fields may be missing or null. toJson writes
 * all six keys back in one fixed order.
 */
package com.obrezo.framework.shared.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class EpisodeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<EpisodeDto>() {
	/**
	 * The position of each name here is the index that selectName returns and that the when in
	 * fromJson matches, so reordering these names means renumbering those branches.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of(
		"slug",
		"start_at",
		"artists_tagline",
		"tracks",
		"show",
		"free",
	)

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(
		String::class.java,
		emptySet(),
		"slug",
	)

	private val tracksAdapter: JsonAdapter<List<TrackWithContextDto>> = moshi.adapter(
		Types.newParameterizedType(
			List::class.java,
			TrackWithContextDto::class.java,
		),
		emptySet(),
		"tracks",
	)

	private val showAdapter: JsonAdapter<ShowDto> = moshi.adapter(
		ShowDto::class.java,
		emptySet(),
		"show",
	)

	/**
	 * Uses the boxed Boolean type so that a JSON null for free can be read and written as null.
	 */
	private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
		Boolean::class.javaObjectType,
		emptySet(),
		"free",
	)

	override fun fromJson(reader: JsonReader): EpisodeDto {
		var slug: String? = null
		var startAt: String? = null
		var artistsTagline: String? = null
		var tracks: List<TrackWithContextDto>? = null
		var show: ShowDto? = null
		var free: Boolean? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> slug = stringAdapter.fromJson(reader)
				1 -> startAt = stringAdapter.fromJson(reader)
				2 -> artistsTagline = stringAdapter.fromJson(reader)
				// A tracks key that is present but null fails at once here; a tracks key that is
				// missing fails only after the whole object has been read.
				3 -> tracks = tracksAdapter.fromJson(reader) ?: throw unexpectedNull(
					"tracks",
					"tracks",
					reader,
				)
				4 -> show = showAdapter.fromJson(reader)
				5 -> free = booleanAdapter.fromJson(reader)
				-1 -> {
					// Keys that are not in options are dropped together with their values, so
					// extra fields do not break parsing.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return EpisodeDto(
			slug = slug,
			startAt = startAt,
			artistsTagline = artistsTagline,
			tracks = tracks ?: throw missingProperty("tracks", "tracks", reader),
			show = show,
			free = free,
		)
	}

	override fun toJson(writer: JsonWriter, value_: EpisodeDto?) {
		if (value_ == null) {
			throw NullPointerException(
				"value_ was null! Wrap in .nullSafe() to write nullable values.",
			)
		}
		writer.beginObject()
		writer.name("slug")
		stringAdapter.toJson(writer, value_.slug)
		writer.name("start_at")
		stringAdapter.toJson(writer, value_.startAt)
		writer.name("artists_tagline")
		stringAdapter.toJson(writer, value_.artistsTagline)
		writer.name("tracks")
		tracksAdapter.toJson(writer, value_.tracks)
		writer.name("show")
		showAdapter.toJson(writer, value_.show)
		writer.name("free")
		booleanAdapter.toJson(writer, value_.free)
		writer.endObject()
	}

	/**
	 * A capacity of 32 fits the text exactly: 21 characters of prefix, 10 for EpisodeDto and 1 for
	 * the closing parenthesis.
	 */
	override fun toString(): String = buildString(32) {
		append("GeneratedJsonAdapter(").append("EpisodeDto").append(')')
	}
}
