/*
 * Converts TeacherJumpData to and from JSON objects with the keys jumpUrl, canJump, teacherNumber
 * and reason. Reading matches each key against a fixed options table, parses its value with a
 * shared String or Boolean adapter, and clears one bit in a mask to record which properties were
 * present. When all four arrive, the primary constructor is called. Otherwise the Kotlin defaults
 * constructor is looked up once by reflection, cached, and called so that absent properties get
 * their declared defaults. Writing always emits all four keys in a fixed order.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TeacherJumpDataJsonAdapter(moshi: Moshi) : JsonAdapter<TeacherJumpData>() {
    @Volatile
    private var constructorRef: Constructor<TeacherJumpData>? = null

    /**
     * The index order here must match the branches in fromJson: 0 jumpUrl, 1 canJump, 2
     * teacherNumber, 3 reason.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("jumpUrl", "canJump",
        "teacherNumber", "reason")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "jumpUrl")

    private val booleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "canJump")

    /**
     * A capacity of 37 is exactly the length of GeneratedJsonAdapter(TeacherJumpData): 21 + 15 + 1
     * characters.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("TeacherJumpData").append(')')
    }

    override fun fromJson(reader: JsonReader): TeacherJumpData {
        var jumpUrl: String? = null
        // Starts as false rather than null so the primitive boolean slot of the defaults
        // constructor never receives null when the key is absent; the still-set mask bit makes the
        // constructor use the declared default instead.
        var canJump: Boolean? = false
        var teacherNumber: String? = null
        var reason: String? = null
        // Each bit still set marks a property that was absent and takes its default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws via Util.unexpectedNull instead of falling back
                    // to the default; a repeated key simply overwrites the earlier value.
                    jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpUrl",
                        "jumpUrl", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    canJump = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canJump",
                        "canJump", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    teacherNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "teacherNumber", "teacherNumber", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    reason = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reason",
                        "reason", reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 0 to 3 cleared, so every key was present; for example, if only
        // jumpUrl and canJump arrive, the mask is -1 & ~1 & ~2 = -4, the else branch runs and
        // teacherNumber and reason become empty strings.
        if (mask0 == -16) {
            return TeacherJumpData(
                jumpUrl = jumpUrl as String,
                canJump = canJump!!,
                teacherNumber = teacherNumber as String,
                reason = reason as String
            )
        } else {
            // Concurrent first calls may each look up the constructor; whichever write lands last
            // is kept, and both writes refer to the same constructor.
            val localConstructor: Constructor<TeacherJumpData> = this.constructorRef ?:
                TeacherJumpData::class.java.getDeclaredConstructor(String::class.java,
                    Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter.
            return localConstructor.newInstance(
                jumpUrl,
                canJump,
                teacherNumber,
                reason,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TeacherJumpData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("jumpUrl")
        stringAdapter.toJson(writer, value_.jumpUrl)
        writer.name("canJump")
        booleanAdapter.toJson(writer, value_.canJump)
        writer.name("teacherNumber")
        stringAdapter.toJson(writer, value_.teacherNumber)
        writer.name("reason")
        stringAdapter.toJson(writer, value_.reason)
        writer.endObject()
    }
}
