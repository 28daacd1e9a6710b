/*
 * Reads and writes SubmitIntention as a JSON object with keys categoryId and examAreaId, both
 * through one Moshi long adapter. fromJson tracks in a bit mask which keys arrived, then picks
 * either the plain constructor or Kotlin's reflective defaults constructor, which is cached in
 * constructorRef after the first lookup.
 */
package com.valdenix.subject.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubmitIntentionJsonAdapter(moshi: Moshi) : JsonAdapter<SubmitIntention>() {

    private val options: JsonReader.Options = JsonReader.Options.of("categoryId", "examAreaId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "categoryId")

    @Volatile
    private var constructorRef: Constructor<SubmitIntention>? = null

    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("SubmitIntention").append(')') }

    override fun fromJson(reader: JsonReader): SubmitIntention {
        var categoryId: Long? = 0L
        var examAreaId: Long? = 0L
        // Starts as all ones; bit 0 clears when categoryId is read and bit 1 clears when
        // examAreaId is read, so a set bit marks a parameter left to its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped, a repeated key keeps its last value, and a JSON null for
            // either field throws.
            when (reader.selectName(options)) {
                0 -> {
                    categoryId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryId", "categoryId", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    examAreaId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("examAreaId", "examAreaId", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This branch means both keys were seen: -1 with bits 0 and 1 cleared is 0xfffffffc.
        if (mask0 == 0xfffffffc.toInt()) {
            return SubmitIntention(
                categoryId = categoryId!!,
                examAreaId = examAreaId!!
            )
        } else {
            // If only categoryId came, the mask is 0xfffffffe with bit 1 still set, so examAreaId
            // takes its default; the null fills the marker parameter.
            val localConstructor = constructorRef ?:
                    SubmitIntention::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            return localConstructor.newInstance(
                categoryId,
                examAreaId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SubmitIntention?) {
        // toJson rejects a null value rather than writing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categoryId")
        longAdapter.toJson(writer, value_.categoryId)
        writer.name("examAreaId")
        longAdapter.toJson(writer, value_.examAreaId)
        writer.endObject()
    }
}
