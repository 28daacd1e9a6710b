/*
 * Converts SubjectIncludeJiaoYan to and from a JSON object with the keys subjectId, examAreaId and
 * teachCloudSubjectsWithName. Each value is handled by an adapter taken from the Moshi instance at
 * construction. fromJson records which keys were present in a bitmask. If any key was absent, it
 * builds the object through the Kotlin synthetic defaults constructor, found by reflection and
 * cached in constructorRef. toJson writes all three keys in a fixed order.
 */
package com.valdenix.subject.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubjectIncludeJiaoYanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubjectIncludeJiaoYan>() {
    /**
     * selectName returns the index in this list, so the when branches in fromJson depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subjectId",
            "examAreaId", "teachCloudSubjectsWithName")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "subjectId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "examAreaId")

    private val listOfJiaoYanSubjectAdapter: JsonAdapter<List<JiaoYanSubject>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, JiaoYanSubject::class.java),
            emptySet(), "teachCloudSubjectsWithName")

    /**
     * Holds the defaults constructor after the first lookup; volatile makes a reference stored by
     * one thread visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<SubjectIncludeJiaoYan>? = null

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("SubjectIncludeJiaoYan").append(')') }

    override fun fromJson(reader: JsonReader): SubjectIncludeJiaoYan {
        // These starting values reach only the defaults constructor, which ignores any argument
        // whose mask bit is still set.
        var subjectId: Int? = 0
        var examAreaId: Long? = 0L
        var teachCloudSubjectsWithName: List<JiaoYanSubject>? = null

        reader.beginObject()
        // Every bit starts set; each key read clears its own bit (0, 1, 2 in options order), and a
        // bit left set makes the defaults constructor use that parameter's default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws instead of falling back to a default; a repeated key
                    // overwrites the earlier value.
                    subjectId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subjectId",
                            "subjectId", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    examAreaId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "examAreaId", "examAreaId", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    teachCloudSubjectsWithName = listOfJiaoYanSubjectAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("teachCloudSubjectsWithName",
                                    "teachCloudSubjectsWithName", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // With all three keys read, the mask is 0xfffffff8. JSON holding only subjectId gives
        // 0xfffffffe, so the reflective branch runs with bits 1 and 2 set.
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            SubjectIncludeJiaoYan(
                    subjectId!!,
                    examAreaId!!,
                    teachCloudSubjectsWithName!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<SubjectIncludeJiaoYan> = this.constructorRef ?:
                    SubjectIncludeJiaoYan::class.java.getDeclaredConstructor(Int::class.java,
                    Long::class.java, List::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter of the synthetic constructor's
            // signature.
            localConstructor.newInstance(
                    subjectId,
                    examAreaId,
                    teachCloudSubjectsWithName,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SubjectIncludeJiaoYan?) {
        // Null is rejected, so callers that need null output must use the nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("subjectId")
        intAdapter.toJson(writer, value_.subjectId)
        writer.name("examAreaId")
        longAdapter.toJson(writer, value_.examAreaId)
        writer.name("teachCloudSubjectsWithName")
        listOfJiaoYanSubjectAdapter.toJson(writer, value_.teachCloudSubjectsWithName)
        writer.endObject()
    }
}
