/*
 * Converts PreferredQualitySettingDto to and from a JSON object. fromJson loops over the keys,
 * routes each known one to its field adapter and skips the rest. It builds the DTO once the object
 * is closed. quality_id and connection_class are required; the two device category keys are not.
 * toJson writes all four keys in a fixed order and refuses a null DTO.
 */
package com.obrezo.framework.networking.dataTransferObjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PreferredQualitySettingDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PreferredQualitySettingDto>() {

   /**
    * Indices 0 to 3 of this list are the when branches in fromJson, so adding or moving a name
    * means renumbering them.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("quality_id", "client_device_category" , "connection_class", "client_device_category_id")

    private val longAdapter : JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "qualityId")
    private val clientDeviceCategoryAdapter : JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "clientDeviceCategory")
    private val connectionClassAdapter : JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "connectionClass")
    /**
     * javaObjectType asks for the boxed Long rather than the primitive long used by longAdapter,
     * matching the nullable clientDeviceCategoryId.
     */
    private val clientDeviceCategoryIdAdapter : JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "clientDeviceCategoryId")



    override fun fromJson(reader: JsonReader): PreferredQualitySettingDto {
        var qualityId:Long? = null
        var clientDeviceCategory:String? = null
        var connectionClass:String? = null
        var clientDeviceCategoryId:Long? = null

        reader.beginObject()
        while (reader.hasNext()){
            when (reader.selectName(options)) {
                0 -> {
                    qualityId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("qualityId", "quality_id", reader)

                }
                1 -> {
                    // No null check: an explicit null and an absent key both leave this field
                    // null.
                    clientDeviceCategory = clientDeviceCategoryAdapter.fromJson(reader)
                }

                2 -> {
                    connectionClass = connectionClassAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connectionClass", "connection_class", reader)
                }
                3 -> {
                    // For {"quality_id":5,"connection_class":"wifi"} the result has qualityId 5,
                    // connectionClass "wifi" and both category fields null.
                    clientDeviceCategoryId = clientDeviceCategoryIdAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // A connection_class of JSON null has already thrown unexpectedNull in the loop; reaching
        // this point without the key throws missingProperty instead.
        return PreferredQualitySettingDto(
                qualityId = qualityId ?: throw Util.missingProperty("qualityId", "quality_id", reader),
                clientDeviceCategory = clientDeviceCategory,
                connectionClass = connectionClass ?: throw Util.missingProperty("connectionClass", "connection_class", reader),
                clientDeviceCategoryId = clientDeviceCategoryId
        )
    }

    override fun toJson(writer: JsonWriter, value_: PreferredQualitySettingDto?) {
         if (value_ == null) {
             throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
         }

        writer.beginObject()

        writer.name("quality_id")
        longAdapter.toJson(writer, value_.qualityId)
        writer.name("client_device_category")
        clientDeviceCategoryAdapter.toJson(writer, value_.clientDeviceCategory)
        writer.name("connection_class")
        connectionClassAdapter.toJson(writer, value_.connectionClass)
        writer.name("client_device_category_id")
        clientDeviceCategoryIdAdapter.toJson(writer, value_.clientDeviceCategoryId)

        writer.endObject()

    }

    override fun toString(): String = buildString(48) { append("GeneratedJsonAdapter(PreferredQualitySettingDto)") }

}
