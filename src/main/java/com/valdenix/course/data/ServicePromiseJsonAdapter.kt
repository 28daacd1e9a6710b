/*
 * Converts ServicePromise to and from a JSON object with the keys attrName and attrValues. Reading
 * walks the object once and sends each known key to a String or List<String> adapter. The values
 * are held in local nullables, and the object is built with defaults for any absent key. Writing
 * always emits both keys, in that order.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ServicePromiseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServicePromise>() {

    /**
     * Index 0 is attrName and index 1 is attrValues, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "attrName",
            "attrValues"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "attrName"
        )

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ),
            emptySet(),
            "attrValues"
        )

    override fun toString(): String =
        "GeneratedJsonAdapter(ServicePromise)"

    override fun fromJson(
        reader: JsonReader
    ): ServicePromise {

        reader.beginObject()

        var attrName: String? = null
        var attrValues: List<String>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                // A null attrName in the input throws instead of becoming an empty string.
                0 -> {
                    attrName =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "attrName",
                                "attrName",
                                reader
                            )
                }

                // A null list throws, while a missing key yields an empty list.
                1 -> {
                    attrValues =
                        listOfStringAdapter
                            .fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "attrValues",
                                "attrValues",
                                reader
                            )
                }

                -1 -> {
                    // Unmatched keys are skipped whole, so {"attrName":"a","x":[1]} yields
                    // ServicePromise("a", []).
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Missing fields fall back to the data class defaults
        return ServicePromise(
            attrName = attrName ?: "",
            attrValues = attrValues
                ?: emptyList()
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ServicePromise?
    ) {

        // A null value throws; writing null requires the nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("attrName")
        stringAdapter.toJson(
            writer,
            value.attrName
        )

        // attrValues is written even when it is empty, as [].
        writer.name("attrValues")
        listOfStringAdapter.toJson(
            writer,
            value.attrValues
        )

        writer.endObject()
    }
}
