/*
 * Converts MasterTeacher to and from JSON with Moshi. fromJson walks the object's keys, reads each
 * known key through a shared per-type adapter and clears one mask bit for it. The mask then
 * decides between calling the primary constructor and calling a cached reflective constructor that
 * fills missing fields from their declared defaults. toJson writes every field in a fixed order.
 * The only mutable state shared across calls is the cached constructor, which is set lazily on the
 * first read that lacks a key.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MasterTeacherJsonAdapter(moshi: Moshi) : JsonAdapter<MasterTeacher>() {
    /**
     * Key order here fixes the indices that selectName returns and the when branches in fromJson
     * match, so reordering or adding a key must move its branch too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("avator", "description",
        "roleType", "teacherIcon", "teacherName", "teacherNumber", "teacherOwnTag", "teacherRole")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "avator")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "roleType")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java),
        emptySet(), "teacherOwnTag")

    /**
     * Holds the defaults constructor after its first lookup; concurrent first reads may each look
     * it up and store an equivalent result.
     */
    @Volatile
    private var constructorRef: Constructor<MasterTeacher>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("MasterTeacher").append(')')
    }

    override fun fromJson(reader: JsonReader): MasterTeacher {
        var avator: String? = null
        var description: String? = null
        // Starts at 0 rather than null because it is passed as a primitive int to the reflective
        // constructor when the key is absent, where the set mask bit makes the declared default
        // apply instead.
        var roleType: Int? = 0
        var teacherIcon: String? = null
        var teacherName: String? = null
        var teacherNumber: String? = null
        var teacherOwnTag: List<String>? = null
        var teacherRole: String? = null
        // Each of the low eight bits stands for one field and starts set; reading a key clears its
        // bit, so a bit still set means that value was absent.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their value of any shape, so extra
                    // payload fields do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default, and a
                    // repeated key overwrites the earlier value.
                    avator = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avator",
                        "avator", reader)
                    mask = mask and (0x1).inv()
                }
                1 -> {
                    description = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("description", "description", reader)
                    mask = mask and (0x2).inv()
                }
                2 -> {
                    roleType = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("roleType", "roleType", reader)
                    mask = mask and (0x4).inv()
                }
                3 -> {
                    teacherIcon = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("teacherIcon", "teacherIcon", reader)
                    mask = mask and (0x8).inv()
                }
                4 -> {
                    teacherName = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("teacherName", "teacherName", reader)
                    mask = mask and (0x10).inv()
                }
                5 -> {
                    teacherNumber = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("teacherNumber", "teacherNumber", reader)
                    mask = mask and (0x20).inv()
                }
                6 -> {
                    teacherOwnTag = listOfStringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("teacherOwnTag", "teacherOwnTag", reader)
                    mask = mask and (0x40).inv()
                }
                7 -> {
                    teacherRole = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("teacherRole", "teacherRole", reader)
                    mask = mask and (0x80).inv()
                }
            }
        }
        reader.endObject()
        // Example: a payload with all eight keys clears bits 0x1 through 0x80 and leaves
        // 0xffffff00, so the plain constructor runs; a payload with only teacherName leaves
        // 0xffffffef and takes the reflective path.
        if (mask == 0xffffff00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return MasterTeacher(
                avator = avator as String,
                description = description as String,
                roleType = roleType!!,
                teacherIcon = teacherIcon as String,
                teacherName = teacherName as String,
                teacherNumber = teacherNumber as String,
                teacherOwnTag = teacherOwnTag as List<String>,
                teacherRole = teacherRole as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<MasterTeacher> = this.constructorRef ?:
                MasterTeacher::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType, String::class.java,
                String::class.java, String::class.java, List::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // The mask fills the constructor's extra int parameter, whose set bits pick the
            // declared defaults for those arguments; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                avator,
                description,
                roleType,
                teacherIcon,
                teacherName,
                teacherNumber,
                teacherOwnTag,
                teacherRole,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MasterTeacher?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight keys are always written, defaults included, in the same order as the options
        // list.
        writer.beginObject()
        writer.name("avator")
        stringAdapter.toJson(writer, value_.avator)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("roleType")
        intAdapter.toJson(writer, value_.roleType)
        writer.name("teacherIcon")
        stringAdapter.toJson(writer, value_.teacherIcon)
        writer.name("teacherName")
        stringAdapter.toJson(writer, value_.teacherName)
        writer.name("teacherNumber")
        stringAdapter.toJson(writer, value_.teacherNumber)
        writer.name("teacherOwnTag")
        listOfStringAdapter.toJson(writer, value_.teacherOwnTag)
        writer.name("teacherRole")
        stringAdapter.toJson(writer, value_.teacherRole)
        writer.endObject()
    }
}
