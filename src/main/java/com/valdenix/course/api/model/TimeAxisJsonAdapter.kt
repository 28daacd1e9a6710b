/*
 * Converts TimeAxis to and from a JSON object with the keys livingTime and courseList, handing
 * each value to a Moshi adapter fetched once in the constructor. Reading gathers both values,
 * throws on an explicit JSON null, skips unknown keys, and then builds TimeAxis directly when both
 * keys were seen. Otherwise it uses a reflectively found constructor that fills the missing
 * properties from TimeAxis defaults. Writing always emits both keys, in that order.
 */
package com.valdenix.course.api.model

import com.valdenix.coursedata.api.model.Course
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TimeAxisJsonAdapter(moshi: Moshi) : JsonAdapter<TimeAxis>() {
    /**
     * The order of names sets the indexes that selectName returns: 0 for livingTime and 1 for
     * courseList, which the when branches below depend on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("livingTime",
            "courseList")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "livingTime")
    private val listOfCourseAdapter: JsonAdapter<List<Course>> = moshi.adapter<List<Course>>(
            Types.newParameterizedType(List::class.java, Course::class.java), emptySet(),
            "courseList")

    /**
     * Looked up lazily on the first read that lacks a key, then reused. Volatile makes the stored
     * reference visible across threads, and a race at worst repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TimeAxis>? = null

    override fun fromJson(reader: JsonReader): TimeAxis {
        var livingTime: String? = null
        var courseList: List<Course>? = null
        // Each cleared bit marks a property read from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    livingTime = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("livingTime", "livingTime", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    courseList = listOfCourseAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("courseList", "courseList", reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 and 1 from -1 leaves binary ...11100, which is -4. So this test means
        // both keys were present and no defaults are needed.
        if (mask0 == -4) {
            return TimeAxis(
                    livingTime = livingTime as String,
                    courseList = courseList as List<Course>
            )
        }
        // Missing properties take the defaults of TimeAxis through its synthetic constructor.
        val localConstructor: Constructor<TimeAxis> = this.constructorRef
                ?: TimeAxis::class.java.getDeclaredConstructor(String::class.java, List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // Each set bit in the mask tells the constructor to use that parameter's default. For
        // example, reading only livingTime leaves the mask at -2, so courseList is defaulted even
        // though null is passed for it.
        return localConstructor.newInstance(livingTime, courseList, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: TimeAxis?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("livingTime")
        stringAdapter.toJson(writer, value_.livingTime)
        writer.name("courseList")
        listOfCourseAdapter.toJson(writer, value_.courseList)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TimeAxis)"
}
