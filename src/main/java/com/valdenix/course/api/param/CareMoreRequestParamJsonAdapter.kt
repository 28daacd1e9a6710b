/*
 * Moshi adapter that reads and writes CareMoreRequestParam as a JSON object with the keys
 * lastMomentNumber, gradeId and expGroup1. fromJson reads each known key through a shared String
 * or Int adapter and tracks the keys it saw in a bitmask. If any key is missing, it builds the
 * object through the cached default-arguments constructor so that the data class defaults fill the
 * gaps. toJson writes all three fields back.
 */
package com.valdenix.course.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CareMoreRequestParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CareMoreRequestParam>() {
    /**
     * The JSON key expGroup1 maps to the property momentAbGroup, and the indices 0 to 2 must match
     * the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lastMomentNumber", "gradeId",
        "expGroup1")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "lastMomentNumber")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "gradeId")

    @Volatile
    private var constructorRef: Constructor<CareMoreRequestParam>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CareMoreRequestParam").append(')')
    }

    override fun fromJson(reader: JsonReader): CareMoreRequestParam {
        var lastMomentNumber: String? = null
        // Uses 0 instead of null because this value goes into a primitive int constructor
        // parameter even when gradeId is absent.
        var gradeId: Int? = 0
        var momentAbGroup: String? = null
        // Each key read clears its bit (1, 2, 4); bits left set mark the parameters that take
        // their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    lastMomentNumber = stringAdapter.fromJson(reader)
                    if (lastMomentNumber == null) {
                        throw Util.unexpectedNull("lastMomentNumber", "lastMomentNumber", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    gradeId = intAdapter.fromJson(reader)
                    if (gradeId == null) {
                        throw Util.unexpectedNull("gradeId", "gradeId", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    momentAbGroup = stringAdapter.fromJson(reader)
                    if (momentAbGroup == null) {
                        // The error names both the Kotlin property and the JSON key, since they
                        // differ here.
                        throw Util.unexpectedNull("momentAbGroup", "expGroup1", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The value 0xfffffff8 means every bit is cleared, so every key was present. Example: only
        // lastMomentNumber gives 0xfffffffe, so gradeId falls back to localGradeId and expGroup1
        // to getGroupName(), both evaluated when the object is built.
        if (mask0 == 0xfffffff8.toInt()) {
            return CareMoreRequestParam(
                lastMomentNumber = lastMomentNumber!!,
                gradeId = gradeId!!,
                momentAbGroup = momentAbGroup!!
            )
        } else {
            val localConstructor: Constructor<CareMoreRequestParam> = this.constructorRef ?:
                    CareMoreRequestParam::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(lastMomentNumber, gradeId, momentAbGroup, mask0, null)
        }
    }

    /**
     * Throws on null; otherwise writes every field, emitting momentAbGroup under the key
     * expGroup1.
     */
    override fun toJson(writer: JsonWriter, value_: CareMoreRequestParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lastMomentNumber")
        stringAdapter.toJson(writer, value_.lastMomentNumber)
        writer.name("gradeId")
        intAdapter.toJson(writer, value_.gradeId)
        writer.name("expGroup1")
        stringAdapter.toJson(writer, value_.momentAbGroup)
        writer.endObject()
    }
}
