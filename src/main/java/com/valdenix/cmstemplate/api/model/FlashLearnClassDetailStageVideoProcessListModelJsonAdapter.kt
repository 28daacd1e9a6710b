/*
 * Converts between JSON objects and FlashLearnClassDetailStageVideoProcessListModel with Moshi.
 * fromJson matches each key against options, stores its value and clears that key's bit in mask0.
 * If all four keys were seen it calls the primary constructor; otherwise it calls a reflective
 * defaults constructor so the model supplies the missing values. toJson always writes all four
 * keys in a fixed order. The JSON key "length" maps to the videoLength property in both
 * directions.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlashLearnClassDetailStageVideoProcessListModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FlashLearnClassDetailStageVideoProcessListModel>() {
    /**
     * selectName returns a key's position in this list, so this order must match the when branches
     * and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("processId", "url", "progress",
        "length")

    /**
     * processId and url share this String adapter; the trailing name only labels it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "processId")

    /**
     * progress and length share this primitive long adapter.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "progress")

    /**
     * Holds the defaults constructor, found on the first decode with a missing key and reused on
     * later calls.
     */
    @Volatile
    private var constructorRef:
            Constructor<FlashLearnClassDetailStageVideoProcessListModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"FlashLearnClassDetailStageVideoProcessListModel"})"

    override fun fromJson(reader: JsonReader): FlashLearnClassDetailStageVideoProcessListModel {
        var processId: String? = null
        var url: String? = null
        var progress: Long = 0L
        var length: Long = 0L
        // Starts with every bit set and clears bits 0 to 3 as processId, url, progress and length
        // arrive; for example, only processId and url leave 0xfffffffc.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here instead of being treated as a missing key.
                    processId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("processId",
                        "processId", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                        reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    progress = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("progress",
                        "progress", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    // Errors name the property videoLength together with the JSON key length.
                    length = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoLength",
                        "length", reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown keys are consumed with their values and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four fields present: call the primary constructor directly
        return if (mask0 == 0xfffffff0.toInt()) {
            FlashLearnClassDetailStageVideoProcessListModel(
                processId = processId as String,
                url = url as String,
                progress = progress,
                videoLength = length
            )
        } else {
            val localConstructor: Constructor<FlashLearnClassDetailStageVideoProcessListModel> =
                this.constructorRef ?:
                        FlashLearnClassDetailStageVideoProcessListModel::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            // Bits still set in mask0 tell the synthetic constructor which parameters take their
            // declared defaults, so the placeholder nulls and zeros passed for them are not used;
            // the trailing null fills the marker slot.
            localConstructor.newInstance(processId, url, progress, length, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: FlashLearnClassDetailStageVideoProcessListModel?) {
        // Nullable values must be written through nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("processId")
        stringAdapter.toJson(writer, value.processId)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("progress")
        longAdapter.toJson(writer, value.progress)
        writer.name("length")
        longAdapter.toJson(writer, value.videoLength)
        writer.endObject()
    }
}
