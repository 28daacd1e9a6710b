/*
 * Reads and writes FragmentReportRequestParams as a JSON object with five fixed keys. fromJson
 * matches each key by its index in options, rejects explicit nulls for the non-nullable fields,
 * and clears one bit of a mask for each key it reads. When all five keys are present, it calls the
 * primary constructor. Otherwise it calls the synthetic defaults constructor, which is found once
 * by reflection and cached, so Kotlin supplies the missing values. toJson writes all five keys in
 * the same order on every call.
 */
package com.callaria.superclass.backpack.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FragmentReportRequestParamsJsonAdapter(moshi: Moshi) :
    JsonAdapter<FragmentReportRequestParams>() {

    /**
     * The order here fixes the indices that selectName returns in fromJson, so reordering these
     * names would send values to the wrong when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "clazzLessonNumber",
            "eventScene",
            "businessEventBody",
            "originEventBody",
            "featureVersion",
        )

    private val clazzLessonNumberAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "clazzLessonNumber"
    )

    /**
     * One Int adapter serves both eventScene and featureVersion.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "eventScene")

    private val businessEventBodyAdapter: JsonAdapter<RequestParamsBusinessEventBody?> = moshi.adapter(
        RequestParamsBusinessEventBody::class.java,
        emptySet(),
        "businessEventBody"
    )

    private val originEventBodyAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "originEventBody")
    /**
     * Volatile, so a constructor found on one thread is visible to other threads. Concurrent first
     * calls may each repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<FragmentReportRequestParams>? = null

    override fun toString(): String {
        return buildString(49) { append("GeneratedJsonAdapter(").append("FragmentReportRequestParams").append(')') }
    }

    override fun fromJson(reader: JsonReader): FragmentReportRequestParams {
        var clazzLessonNumber: String? = null
        // When this key is absent, the placeholder 0 is ignored because its mask bit stays set and
        // the constructor uses the default instead.
        var eventScene: Int? = 0
        var businessEventBody: RequestParamsBusinessEventBody? = null
        var originEventBody: String? = null
        var featureVersion: Int? = 0
        // Starts with every bit set, and bits 0 to 4 are cleared as the matching keys are read.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed whole, so the reader stays positioned at the next
                    // name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    clazzLessonNumber = clazzLessonNumberAdapter.fromJson(reader)
                    if (clazzLessonNumber == null) throw Util.unexpectedNull("clazzLessonNumber", "clazzLessonNumber", reader)
                    // Clears bit 0, so -1 and the inverse of 1 give -2.
                    mask = mask and (1u.inv()).toInt()
                }
                1 -> {
                    eventScene = intAdapter.fromJson(reader)
                    if (eventScene == null) throw Util.unexpectedNull("eventScene", "eventScene", reader)
                    mask = mask and (0b10u.inv()).toInt()
                }
                2 -> {
                    // A nullable field accepts a JSON null and still counts as present, so its
                    // default is not applied.
                    businessEventBody = businessEventBodyAdapter.fromJson(reader)
                    mask = mask and (0b100u.inv()).toInt()
                }
                3 -> {
                    originEventBody = originEventBodyAdapter.fromJson(reader)
                    mask = mask and (0b1000u.inv()).toInt()
                }
                4 -> {
                    featureVersion = intAdapter.fromJson(reader)
                    if (featureVersion == null) throw Util.unexpectedNull(
                        "featureVersion",
                        "featureVersion",
                        reader
                    )
                    mask = mask and (0b10000u.inv()).toInt()
                }
            }
        }
        reader.endObject()
        // All five properties were read, so no defaults are needed
        return if (mask == -32) {
            // Each !! holds because a bit is cleared only after its non-nullable value passed the
            // null check.
            FragmentReportRequestParams(clazzLessonNumber!!, eventScene!!, businessEventBody, originEventBody, featureVersion!!)
        } else {
            // Looks up the synthetic constructor that takes the five values, an Int bitmask and a
            // DefaultConstructorMarker, then caches it for later calls.
            val constructor = constructorRef ?: FragmentReportRequestParams::class.java.getDeclaredConstructor(
                String::class.java, //clazzLessonNumber
                Int::class.javaPrimitiveType, //eventScene
                RequestParamsBusinessEventBody::class.java, //businessEventBody
                String::class.java, //originEventBody
                Int::class.javaPrimitiveType, //featureVersion
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            .also {
                constructorRef = it
            }
            // Each set mask bit tells the constructor to replace that parameter with its declared
            // default. A missing clazzLessonNumber is therefore passed as null and then replaced.
            val newInstance = constructor.newInstance(
                clazzLessonNumber,
                eventScene,
                businessEventBody,
                originEventBody,
                featureVersion,
                mask,
                null
            )
            return newInstance
        }
    }

    override fun toJson(writer: JsonWriter, value_: FragmentReportRequestParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is named, including nullable fields holding null. Whether those nulls reach
        // the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("clazzLessonNumber")
        clazzLessonNumberAdapter.toJson(writer, value_.clazzLessonNumber)
        writer.name("eventScene")
        intAdapter.toJson(writer, value_.eventScene)
        writer.name("businessEventBody")
        businessEventBodyAdapter.toJson(writer, value_.businessEventBody)
        writer.name("originEventBody")
        originEventBodyAdapter.toJson(writer, value_.originEventBody)
        writer.name("featureVersion")
        intAdapter.toJson(writer, value_.featureVersion)
        writer.endObject()
    }
}
