/*
 * Converts ClazzLesson to and from a JSON object keyed id, clazzLessonName and clazzLessonDateDes.
 * fromJson tracks the keys it read in a bitmask and builds the object directly when all three
 * appear, otherwise through a cached reflective constructor that applies the class defaults;
 * toJson writes every key.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClazzLessonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClazzLesson>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "clazzLessonName",
        "clazzLessonDateDes"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * One String adapter serves both text fields, since they share type and annotations.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "clazzLessonName")

    @Volatile
    private var constructorRef: Constructor<ClazzLesson>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ClazzLesson").append(')')
    }

    override fun fromJson(reader: JsonReader): ClazzLesson {
        var result: ClazzLesson? = null
        // Bits 0, 1 and 2 stay set for id, clazzLessonName and clazzLessonDateDes until each is
        // read; set bits later select defaults.
        var mask0 = -1
        // id starts at 0 so the boxed Int handed to the reflective constructor is non-null even
        // when the key is missing.
        var id: Int? = 0
        var clazzLessonName: String? = null
        var clazzLessonDateDes: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    // A JSON null for either text field throws instead of falling back to its
                    // default.
                    clazzLessonName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clazzLessonName", "clazzLessonName", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    clazzLessonDateDes = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clazzLessonDateDes", "clazzLessonDateDes", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                -1 -> {
                    // Unrecognised keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -8: all three bits cleared, so every value is non-null here.
        if (mask0 == 0xfffffff8.toInt()) {
            result = ClazzLesson(
                id = id!!,
                clazzLessonName = clazzLessonName!!,
                clazzLessonDateDes = clazzLessonDateDes!!
            )
        } else {
            // Looked up once, then kept in the volatile field; its parameters are the three
            // values, the mask and a marker. Example: JSON with only clazzLessonName gives mask
            // -3, so id and clazzLessonDateDes take their defaults.
            val localConstructor: Constructor<ClazzLesson> = this.constructorRef ?: ClazzLesson::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            result = localConstructor.newInstance(
                id,
                clazzLessonName,
                clazzLessonDateDes,
                mask0,
                null
                )
        }
        return result!!
    }

    override fun toJson(writer: JsonWriter, value_: ClazzLesson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("clazzLessonName")
        stringAdapter.toJson(writer, value_.clazzLessonName)
        writer.name("clazzLessonDateDes")
        stringAdapter.toJson(writer, value_.clazzLessonDateDes)
        writer.endObject()
    }
}
