/*
 * Converts between JSON objects and LogFileMetadataDto, using one shared String adapter for all
 * four fields. fromJson reads the keys in any order into nullable locals and skips unknown ones.
 * After closing the object, it builds the DTO and fails if any field was absent. toJson writes the
 * four keys in a fixed order.
 */
package com.obrezo.framework.shared.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class LogFileMetadataDtoJsonAdapter(moshi: Moshi) : JsonAdapter<LogFileMetadataDto>() {
	private val options: JsonReader.Options = JsonReader.Options.of(
		"filename",
		"deviceName",
		"appVersion",
		"osVersion",
	)

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(
		String::class.java,
		emptySet(),
		"filename",
	)

	override fun fromJson(reader: JsonReader): LogFileMetadataDto {
		var filename: String? = null
		var deviceName: String? = null
		var appVersion: String? = null
		var osVersion: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			// Every field is required, so an explicit null fails as soon as it is read. If a key
			// appears twice, the last value wins.
			when (reader.selectName(options)) {
				0 -> filename = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
					"filename",
					"filename",
					reader,
				)
				1 -> deviceName = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
					"deviceName",
					"deviceName",
					reader,
				)
				2 -> appVersion = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
					"appVersion",
					"appVersion",
					reader,
				)
				3 -> osVersion = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
					"osVersion",
					"osVersion",
					reader,
				)
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Absence is checked only after endObject, so the error names the first missing field in
		// parameter order; for example, filename is reported before osVersion.
		return LogFileMetadataDto(
			filename = filename ?: throw missingProperty("filename", "filename", reader),
			deviceName = deviceName ?: throw missingProperty("deviceName", "deviceName", reader),
			appVersion = appVersion ?: throw missingProperty("appVersion", "appVersion", reader),
			osVersion = osVersion ?: throw missingProperty("osVersion", "osVersion", reader),
		)
	}

	/**
	 * Null input throws here instead of writing JSON null, so callers holding a value that may be
	 * null must use nullSafe() on this adapter.
	 */
	override fun toJson(writer: JsonWriter, value_: LogFileMetadataDto?) {
		if (value_ == null) {
			throw NullPointerException(
				"value_ was null! Wrap in .nullSafe() to write nullable values.",
			)
		}
		writer.beginObject()
		writer.name("filename")
		stringAdapter.toJson(writer, value_.filename)
		writer.name("deviceName")
		stringAdapter.toJson(writer, value_.deviceName)
		writer.name("appVersion")
		stringAdapter.toJson(writer, value_.appVersion)
		writer.name("osVersion")
		stringAdapter.toJson(writer, value_.osVersion)
		writer.endObject()
	}

	/**
	 * 40 = a 21-character prefix + 18 characters for LogFileMetadataDto + 1 closing parenthesis.
	 */
	override fun toString(): String = buildString(40) {
		append("GeneratedJsonAdapter(").append("LogFileMetadataDto").append(')')
	}
}
