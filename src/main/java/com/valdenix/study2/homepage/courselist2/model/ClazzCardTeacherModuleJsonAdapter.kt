/*
 * Converts ClazzCardTeacherModule to and from a JSON object with the keys "teacherCount" and
 * "teacherList", using Moshi. The init block builds the key options and gets one delegate adapter
 * per field from the given Moshi. fromJson matches each key by index, hands the value to that
 * field's adapter, and clears a bit in a mask for each field it reads. If both keys were read, it
 * calls the primary constructor directly. Otherwise it looks up the Kotlin default-arguments
 * constructor once, caches it in a volatile field that later calls reuse, and lets the mask decide
 * which defaults apply.
 */
package com.valdenix.study2.homepage.courselist2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class ClazzCardTeacherModuleJsonAdapter(moshi: Moshi) : JsonAdapter<ClazzCardTeacherModule>() {
    private val options: JsonReader.Options

    private val countAdapter: JsonAdapter<Int>

    private val teacherListAdapter: JsonAdapter<List<ClazzCardTeacherItem>>

    @Volatile
    private var cachedConstructor: Constructor<ClazzCardTeacherModule>? = null
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ClazzCardTeacherModule {
        var count: Int? = 0
        var teacherList: List<ClazzCardTeacherItem>? = null
        // Each field read clears its bit; -4 means every field was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns an index into options, so 0 is "teacherCount" and 1 is
            // "teacherList"; -1 is any other key, which is skipped along with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected with an error naming both the property and
                    // the JSON key, rather than falling back to a default.
                    count = countAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                            "teacherCount", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    teacherList = teacherListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teacherList",
                            "teacherList", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        return if (mask0 == -4) {
            ClazzCardTeacherModule(count!!, teacherList as List<ClazzCardTeacherItem>)
        } else {
            // Example: if only "teacherCount" was read, mask0 is -2, so bit 1 stays set and the
            // defaults constructor uses teacherList's declared default. The trailing null fills
            // the marker parameter.
            val localConstructor: Constructor<ClazzCardTeacherModule> =
                    this.cachedConstructor ?: ClazzCardTeacherModule::class.java.getDeclaredConstructor(Int::class.java, List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
            localConstructor.newInstance(count, teacherList, mask0, null)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ClazzCardTeacherModule?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both keys are always written in this order; a null module is rejected above instead of
        // being written as JSON null.
        writer.name("teacherCount")
        countAdapter.toJson(writer, value_.count)
        writer.name("teacherList")
        teacherListAdapter.toJson(writer, value_.teacherList)
        writer.endObject()
    }

    override fun toString(): String {
        // A capacity of 44 is exactly the result length: 21 characters of prefix, 22 for the class
        // name and 1 for the closing parenthesis.
        val sb = StringBuilder(44)
        sb.append("GeneratedJsonAdapter(").append("ClazzCardTeacherModule").append(')')
        return sb.toString()
    }

    init {
        val options = JsonReader.Options.of("teacherCount", "teacherList")
        this.options = options
        val countAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "count")
        this.countAdapter = countAdapter
        val teacherListAdapter = moshi.adapter<List<ClazzCardTeacherItem>>(Types.newParameterizedType(List::class.java, ClazzCardTeacherItem::class.java),
                emptySet(), "teacherList")
        this.teacherListAdapter = teacherListAdapter
    }
}
