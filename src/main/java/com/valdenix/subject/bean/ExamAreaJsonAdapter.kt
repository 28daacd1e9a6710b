/*
 * Reads and writes ExamArea as a JSON object with the keys examAreaId and examAreaName, using
 * Moshi's Long and String adapters. fromJson tracks in a bitmask which keys appeared. When any key
 * is missing, it falls back to a cached defaults constructor found by reflection.
 */
package com.valdenix.subject.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class ExamAreaJsonAdapter(moshi: Moshi) : JsonAdapter<ExamArea>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "examAreaId", "examAreaName"
    )

    /**
     * id and name are property names that differ from the JSON keys examAreaId and examAreaName,
     * and unexpectedNull below reports both.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    @Volatile
    private var constructorRef: Constructor<ExamArea>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ExamArea)"
    }

    override fun fromJson(reader: JsonReader): ExamArea {
        // It starts at 0L instead of null so that, when examAreaId is absent, the reflective call
        // still gets a value for the primitive long parameter. The set mask bit then makes the
        // constructor use the default.
        var id: Long? = 0L
        var name: String? = null
        var mask0 = -1
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader)
                    // A JSON null for either key throws instead of being treated as absent.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "examAreaId", reader)
                    }
                    mask0 = mask0 and (0x00000001.inv())
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "examAreaName", reader)
                    }
                    mask0 = mask0 and (0x00000002.inv())
                }
            }
        }
        reader.endObject()
        // The values are equal only when both keys were present, so id!! and the cast cannot fail
        // here.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ExamArea(
                id = id!!,
                name = name as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ExamArea> = this.constructorRef
                ?: ExamArea::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments follow the looked-up signature: long, String, the mask, then null for
            // the marker.
            return localConstructor.newInstance(id, name, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExamArea?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("examAreaId")
        longAdapter.toJson(writer, value_.id)
        writer.name("examAreaName")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
