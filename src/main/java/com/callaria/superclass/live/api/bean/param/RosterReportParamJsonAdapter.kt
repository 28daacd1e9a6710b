/*
 * Converts RosterReportParam to and from a JSON object with the keys userId, clazzLessonNumber,
 * roomNumber and type, reading and writing all four through one shared String adapter. fromJson
 * records in a bitmask which keys it has read. It then calls the primary constructor if all four
 * keys were present. Otherwise it reflectively calls the defaults constructor, so that missing
 * fields get their empty-string defaults. toJson always writes all four keys, in the same order.
 */
package com.callaria.superclass.live.api.bean.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RosterReportParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RosterReportParam>() {
    /**
     * Selection indices 0 to 3 follow this key order, and the when branches in fromJson depend on
     * it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId",
            "clazzLessonNumber", "roomNumber", "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "userId")

    @Volatile
    private var constructorRef: Constructor<RosterReportParam>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("RosterReportParam").append(')')
    }

    override fun fromJson(reader: JsonReader): RosterReportParam {
        var userId: String? = null
        var clazzLessonNumber: String? = null
        var roomNumber: String? = null
        var type: String? = null
        // Bit i is cleared when key i is read, so -1 means no key has been seen yet; for example,
        // reading only userId and type leaves 0xfffffff6.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields in the input do
                    // not cause a failure.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here instead of falling back to the
                    // empty-string default.
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                            "userId", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    clazzLessonNumber = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("clazzLessonNumber", "clazzLessonNumber",
                                    reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    roomNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "roomNumber", "roomNumber", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means all four low bits were cleared, so every key appeared at least once;
        // with a duplicate key, the later value wins.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return RosterReportParam(
                userId as String,
                clazzLessonNumber as String,
                roomNumber as String,
                type as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?:
                    RosterReportParam::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                            String::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Set bits in mask0 tell the constructor which arguments to replace with their
            // defaults, and the trailing null fills the marker parameter.
            return localConstructor.newInstance(userId, clazzLessonNumber, roomNumber, type, mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: RosterReportParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("clazzLessonNumber")
        stringAdapter.toJson(writer, value_.clazzLessonNumber)
        writer.name("roomNumber")
        stringAdapter.toJson(writer, value_.roomNumber)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
