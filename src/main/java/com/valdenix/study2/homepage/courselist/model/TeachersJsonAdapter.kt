/*
 * Reads and writes Teachers objects as JSON with three fixed keys, counselor, lecturers and
 * showLecturersSize, each handled by its own delegate adapter. fromJson records which keys it saw
 * in a bit mask. When all three keys appear, it calls the primary constructor. Otherwise it calls
 * Kotlin's synthetic defaults constructor, found by reflection and cached, so the missing
 * parameters take their declared defaults. toJson always writes all three keys in that order.
 */
package com.valdenix.study2.homepage.courselist.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ArrayInDataClass")
class TeachersJsonAdapter(moshi: Moshi) : JsonAdapter<Teachers>() {
    /**
     * Each name's index in this list is the value selectName returns, so these indexes must match
     * the branches 0, 1 and 2 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("counselor", "lecturers",
            "showLecturersSize")

    private val counselorAdapter: JsonAdapter<TeacherInfo> =
            moshi.adapter(TeacherInfo::class.java, emptySet(), "counselor")

    private val lecturersAdapter: JsonAdapter<List<TeacherInfo>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TeacherInfo::class.java),
            emptySet(), "lecturers")

    private val showLecturersSizeAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "showLecturersSize")

    /**
     * This caches the reflective lookup of the defaults constructor. If two threads make their
     * first call at the same time, both may look it up, and the last write is the one kept.
     */
    @Volatile
    private var constructorRef: Constructor<Teachers>? = null

    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("Teachers").append(')') }

    override fun fromJson(reader: JsonReader): Teachers {
        var counselor: TeacherInfo? = null
        var lecturers: List<TeacherInfo>? = null
        // This value is only read when the key appears. If the key is absent, bit 2 stays set and
        // the constructor puts the parameter's default in its place.
        var showLecturersSize: Int? = 0
        // All bits start set. Bits 0, 1 and 2 are cleared when counselor, lecturers and
        // showLecturersSize are read. If a key appears twice, the later value replaces the earlier
        // one.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null under a known key throws instead of falling back to the default.
                    counselor = counselorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("counselor",
                            "counselor", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    lecturers = lecturersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lecturers",
                            "lecturers", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    showLecturersSize = showLecturersSizeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("showLecturersSize", "showLecturersSize",
                                    reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // All three fields were present: use the primary constructor.
        if (mask0 == -8) {
            return Teachers(
                counselor = counselor!!,
                lecturers = lecturers!!,
                showLecturersSize = showLecturersSize!!
            )
        } else {
            // The parameter types are the three fields, then the int mask, then the marker. This
            // matches the argument order passed to newInstance below.
            val localConstructor: Constructor<Teachers> = this.constructorRef ?:
                    Teachers::class.java.getDeclaredConstructor(TeacherInfo::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                counselor,
                lecturers,
                showLecturersSize,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Teachers?) {
        // A null value is rejected here, so null handling has to come from a wrapping adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("counselor")
        counselorAdapter.toJson(writer, value_.counselor)
        writer.name("lecturers")
        lecturersAdapter.toJson(writer, value_.lecturers)
        writer.name("showLecturersSize")
        showLecturersSizeAdapter.toJson(writer, value_.showLecturersSize)
        writer.endObject()
    }
}
