/*
 * Converts ServiceInfo to and from a JSON object with the keys title, content and servicePromise.
 * When reading, each key is matched against a prebuilt option table. Its value then goes to a
 * String adapter, or to a list adapter that passes each element to the adapter Moshi supplies for
 * ServicePromise. Results are held in local nullables until the object is built. When writing, all
 * three keys are emitted in a fixed order.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ServiceInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServiceInfo>() {

    /**
     * selectName returns the index of the matched key in this list, so the order here must match
     * the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "title",
            "content",
            "servicePromise"
        )

    /**
     * One String adapter serves both title and content.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title"
        )

    private val listOfServicePromiseAdapter: JsonAdapter<List<ServicePromise>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ServicePromise::class.java
            ),
            emptySet(),
            "servicePromise"
        )

    override fun toString(): String =
        "GeneratedJsonAdapter(ServiceInfo)"

    override fun fromJson(
        reader: JsonReader
    ): ServiceInfo {

        reader.beginObject()

        var title: String? = null
        var content: String? = null
        var servicePromise: List<ServicePromise>? = null

        // If a key is repeated in the input, it is read again and the last value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                // An explicit JSON null throws rather than falling back to the default; only an
                // absent key gets the default.
                0 -> {
                    title =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "title",
                                "title",
                                reader
                            )
                }

                1 -> {
                    content =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "content",
                                "content",
                                reader
                            )
                }

                2 -> {
                    servicePromise =
                        listOfServicePromiseAdapter
                            .fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "servicePromise",
                                "servicePromise",
                                reader
                            )
                }

                -1 -> {
                    // Unknown keys give -1, and both the name and the value are skipped so parsing
                    // can continue. For example, {"title":"A","x":1} gives ServiceInfo("A", "",
                    // []).
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Missing fields fall back to the data class defaults
        return ServiceInfo(
            title = title ?: "",
            content = content ?: "",
            servicePromise = servicePromise
                ?: emptyList()
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ServiceInfo?
    ) {

        // Null is refused here; callers that need null output must wrap the adapter with
        // nullSafe(), as the message states.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("title")
        stringAdapter.toJson(
            writer,
            value.title
        )

        writer.name("content")
        stringAdapter.toJson(
            writer,
            value.content
        )

        writer.name("servicePromise")
        listOfServicePromiseAdapter.toJson(
            writer,
            value.servicePromise
        )

        writer.endObject()
    }
}
