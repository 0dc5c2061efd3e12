/*
 * Reads and writes a paged search result, a total count plus a list of items whose element type is
 * chosen by the caller, as a JSON object with "total" and "items" keys. Moshi passes the item type
 * in the types array, and it is resolved once into a list adapter when the object is built.
 * fromJson collects each known key into a nullable local and skips unknown keys. It checks for
 * absent keys only after the whole object is consumed. toJson writes both keys in a fixed order.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Type

/**
 * Moshi supplies the type arguments of the requested SearchOverviewResultSetDto type in types, for
 * example [ServiceDto] for SearchOverviewResultSetDto<ServiceDto>.
 */
class SearchOverviewResultSetDtoJsonAdapter<ItemDtoT>(moshi: Moshi, types: Array<Type>) : JsonAdapter<SearchOverviewResultSetDto<ItemDtoT>>() {
    init {
        // types[0] is read below, so an empty array would otherwise fail with an index error
        // rather than this message.
        require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [ItemDtoT], but received " + types.size }
    }

    /**
     * selectName returns 0 for "total", 1 for "items" and -1 for any other name; the when branches
     * in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total", "items")
    private val totalAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")
    /**
     * For ItemDtoT = ServiceDto this is an adapter for List<ServiceDto>, which delegates each
     * element to whatever adapter Moshi holds for ServiceDto.
     */
    private val itemsAdapter: JsonAdapter<List<ItemDtoT>> = moshi.adapter(Types.newParameterizedType(List::class.java, types[0]), emptySet(), "items")

    override fun toString(): String = buildString(48) { append("GeneratedJsonAdapter(").append("SearchOverviewResultSetDto").append(')') }

    override fun fromJson(reader: JsonReader): SearchOverviewResultSetDto<ItemDtoT> {
        var total: Int? = null
        var items: List<ItemDtoT>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> total = totalAdapter.fromJson(reader)
                    ?: throw unexpectedNull("total", "total", reader)
                1 -> items = itemsAdapter.fromJson(reader)
                    ?: throw unexpectedNull("items", "items", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and its value must both be consumed so the next hasNext/selectName
                    // sees the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A JSON null for either key already threw above; here a key that never appeared throws,
        // for example {"total":3} fails on "items".
        return SearchOverviewResultSetDto(
            total = total ?: throw missingProperty("total", "total", reader),
            items = items ?: throw missingProperty("items", "items", reader)
        )
    }

    /**
     * Non-null input is required; both keys are always written, "total" first, then "items".
     */
    override fun toJson(writer: JsonWriter, value_: SearchOverviewResultSetDto<ItemDtoT>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        totalAdapter.toJson(writer, value_.total)
        writer.name("items")
        itemsAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
