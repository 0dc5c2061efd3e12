package com.obrezo.framework.networking.errors

import android.annotation.SuppressLint
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import app.feedback.errors.SingleErrors

/**
 * Reads an object holding one wrapped object whose fields map to a message string or a one-element
 * array of strings. The outer property name is ignored.
 */
class ErrorsTypeAdapter : JsonAdapter<SingleErrors>() {

    @SuppressLint("CheckResult")
    @FromJson
    override fun fromJson(reader: JsonReader): SingleErrors {
        // Insertion order keeps the fields in the order they arrive.
        val result = LinkedHashMap<String, String>()

        reader.beginObject()  // beginning of object
        reader.nextName()     // skipping the wrapping property name
        reader.beginObject()  // entering the wrapped object

        while (reader.hasNext()) {
            val propertyName = reader.nextName()
            val propertyValue = when (reader.peek()) {
                JsonReader.Token.BEGIN_ARRAY -> {
                    reader.beginArray()     // opening "[" array bracket
                    val value = reader.nextString()
                    reader.endArray()       // closing "]" array bracket

                    value!!
                }
                JsonReader.Token.STRING -> reader.nextString()
                else -> {
                    reader.skipValue()
                    ""
                }
            }

            // A repeated field name overwrites the earlier message.
            result[propertyName] = propertyValue
        }

        reader.endObject()   // closing the wrapped object
        reader.endObject()   // closing object

        return SingleErrors(result)
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: SingleErrors?) {
        // Errors are only read, nothing is written.
    }
}
