/*
 * Converts CourseCard to and from JSON with six keys, and one string adapter serves all four
 * String fields. fromJson records each key it finds by clearing a bit in a mask. If all six keys
 * were present, it builds the card directly. Otherwise it uses a cached reflective constructor
 * that fills the missing fields with CourseCard's defaults of empty string, 0 and false. toJson
 * writes all six keys in declaration order, defaults included.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CourseCardJsonAdapter(moshi: Moshi) : JsonAdapter<CourseCard>() {
    /**
     * The order of names here fixes the selectName results 0 to 5 used in fromJson, and so the bit
     * that each key clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("clazzId", "courseId",
        "title", "coverUrl", "courseType", "hasSubList")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "clazzId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "courseType")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "hasSubList")

    @Volatile
    private var constructorRef: Constructor<CourseCard>? = null

    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("CourseCard").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): CourseCard {
        var clazzId: String? = null
        var courseId: String? = null
        var title: String? = null
        var coverUrl: String? = null
        // These are placeholders: when the matching bit stays set, the defaults constructor
        // ignores them and uses the declared default instead.
        var courseType: Int? = 0
        var hasSubList: Boolean? = false
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for any field throws rather than falling back to the
                    // default; only an absent key gets the default.
                    clazzId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "clazzId", "clazzId", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    courseId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "courseId", "courseId", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    title = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    coverUrl = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "coverUrl", "coverUrl", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    courseType = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "courseType", "courseType", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    hasSubList = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hasSubList", "hasSubList", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 has the low six bits cleared, so it matches only when all six keys were read.
        // For input that contains only title, the mask ends as 0xfffffffb, the else branch runs,
        // and the other five fields take their defaults.
        if (mask == 0xffffffc0.toInt()) {
            return CourseCard(
                clazzId!!,
                courseId!!,
                title!!,
                coverUrl!!,
                courseType!!,
                hasSubList!!
            )
        } else {
            val localConstructor: Constructor<CourseCard>? = this.constructorRef
                    ?: CourseCard::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, Int::class.java,
                        Boolean::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also{ this.constructorRef = it}
            // The arguments follow the synthetic defaults constructor's layout: the six values,
            // then the mask telling which of them to replace with defaults, then null for the
            // marker parameter.
            return localConstructor!!.newInstance(
                clazzId,
                courseId,
                title,
                coverUrl,
                courseType,
                hasSubList,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CourseCard?) {
        // A null value is rejected here; callers that need to write nulls must wrap the adapter
        // with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("clazzId")
        this.stringAdapter.toJson(writer, value.clazzId)

        writer.name("courseId")
        this.stringAdapter.toJson(writer, value.courseId)

        writer.name("title")
        this.stringAdapter.toJson(writer, value.title)

        writer.name("coverUrl")
        this.stringAdapter.toJson(writer, value.coverUrl)

        writer.name("courseType")
        this.intAdapter.toJson(writer, value.courseType)

        writer.name("hasSubList")
        this.booleanAdapter.toJson(writer, value.hasSubList)

        writer.endObject()
    }
}
