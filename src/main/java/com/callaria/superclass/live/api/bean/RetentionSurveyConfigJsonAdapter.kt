/*
 * Converts RetentionSurveyConfig to and from JSON, using one nested Moshi adapter per property
 * type and matching keys by their index in options. fromJson reads the object once, keeps each
 * value in a local, and clears a mask bit when the key of a property that has a constructor
 * default appears. The one property without a default, userCurrentClazzLessonPopSurveyLimit, is
 * tracked only by nullness and raises a missing-property error when absent. Complete input goes
 * straight to the constructor, while partial input goes through a cached reflective constructor
 * that receives the mask. toJson writes all four keys.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RetentionSurveyConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RetentionSurveyConfig>() {

    /**
     * Indices 0 to 3 of these names are the branches of the when in fromJson, so reordering the
     * names without the branches would route values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mainTeacherNumber", "mainTeacherImageUrl",
        "userCurrentClazzLessonPopSurveyLimit", "retentionSurveyProgressList")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "mainTeacherNumber")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "mainTeacherImageUrl")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "userCurrentClazzLessonPopSurveyLimit")

    private val listOfRetentionSurveyProgressAdapter: JsonAdapter<List<RetentionSurveyProgress>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RetentionSurveyProgress::class.java),
            emptySet(), "retentionSurveyProgressList")

    @Volatile
    private var constructorRef: Constructor<RetentionSurveyConfig>? = null

    /**
     * 43 is the exact length of GeneratedJsonAdapter(RetentionSurveyConfig).
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("RetentionSurveyConfig").append(')')
    }

    override fun fromJson(reader: JsonReader): RetentionSurveyConfig {
        // Starts at 0L only because a primitive needs a value; when the key is absent its mask bit
        // stays set and the constructor default applies instead.
        var mainTeacherNumber: Long = 0L
        var mainTeacherImageUrl: String? = null
        var userCurrentClazzLessonPopSurveyLimit: Int? = null
        var retentionSurveyProgressList: List<RetentionSurveyProgress>? = null
        // Each cleared bit marks a property read from JSON; set bits fall back to constructor defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mainTeacherNumber = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("mainTeacherNumber", "mainTeacherNumber", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    mainTeacherImageUrl = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("mainTeacherImageUrl", "mainTeacherImageUrl", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                // No mask bit is cleared here: this property has no default, so its presence is
                // judged by the variable being non-null after the loop.
                2 -> userCurrentClazzLessonPopSurveyLimit = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("userCurrentClazzLessonPopSurveyLimit",
                        "userCurrentClazzLessonPopSurveyLimit", reader)
                3 -> {
                    retentionSurveyProgressList = listOfRetentionSurveyProgressAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("retentionSurveyProgressList",
                            "retentionSurveyProgressList", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -12 is -1 with bits 0, 1 and 3 cleared (-1, then -2, -4, -12), meaning all three
        // defaulted properties were read; bit 2 is never cleared.
        return if (mask0 == -12) {
            RetentionSurveyConfig(
                mainTeacherNumber = mainTeacherNumber,
                mainTeacherImageUrl = mainTeacherImageUrl!!,
                userCurrentClazzLessonPopSurveyLimit = userCurrentClazzLessonPopSurveyLimit ?:
                    throw Util.missingProperty("userCurrentClazzLessonPopSurveyLimit",
                        "userCurrentClazzLessonPopSurveyLimit", reader),
                retentionSurveyProgressList = retentionSurveyProgressList!!
            )
        } else {
            // Example: {"userCurrentClazzLessonPopSurveyLimit":3} leaves mask0 at -1, so this path
            // passes 0L, null, 3 and null, and the set bits make the constructor use 0, the empty
            // string and an empty list.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?:
                RetentionSurveyConfig::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it
                    }
            // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter that sets this
            // synthetic constructor apart from the primary one.
            localConstructor.newInstance(
                mainTeacherNumber,
                mainTeacherImageUrl,
                userCurrentClazzLessonPopSurveyLimit ?:
                    throw Util.missingProperty("userCurrentClazzLessonPopSurveyLimit",
                        "userCurrentClazzLessonPopSurveyLimit", reader),
                retentionSurveyProgressList,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property without null checks because all of them are non-null types; a null
     * value_ must be handled by wrapping this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: RetentionSurveyConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mainTeacherNumber")
        longAdapter.toJson(writer, value_.mainTeacherNumber)
        writer.name("mainTeacherImageUrl")
        stringAdapter.toJson(writer, value_.mainTeacherImageUrl)
        writer.name("userCurrentClazzLessonPopSurveyLimit")
        intAdapter.toJson(writer, value_.userCurrentClazzLessonPopSurveyLimit)
        writer.name("retentionSurveyProgressList")
        listOfRetentionSurveyProgressAdapter.toJson(writer, value_.retentionSurveyProgressList)
        writer.endObject()
    }
}
