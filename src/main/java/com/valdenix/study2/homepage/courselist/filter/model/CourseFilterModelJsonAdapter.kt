/*
 * Converts CourseFilterModel to and from JSON with Moshi, mapping the key clazzTypeFilterList to
 * courseTypeFilterList. Reading walks the object's names and passes the list to a nested list
 * adapter. A bit mask records whether the key was seen, and it then picks either the plain
 * constructor or a cached reflective one that applies the default.
 */
package com.valdenix.study2.homepage.courselist.filter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CourseFilterModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CourseFilterModel>() {
    /**
     * This is the name table for selectName: index 0 is the only known key, and any other name
     * gives -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("clazzTypeFilterList")

    private val courseTypeFilterListAdapter: JsonAdapter<List<CourseTypeFilter>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
                CourseTypeFilter::class.java), emptySet(), "courseTypeFilterList")

    /**
     * The constructor is looked up on first need and then reused, and it is volatile so other
     * threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<CourseFilterModel>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CourseFilterModel").append(')') }

    override fun fromJson(reader: JsonReader): CourseFilterModel {
        var courseTypeFilterList: List<CourseTypeFilter>? = null
        // -1 sets every bit, and a set bit means the parameter takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // courseTypeFilterList
                    courseTypeFilterList = courseTypeFilterListAdapter.fromJson(reader)
                    // An explicit JSON null throws here instead of falling back to the default
                    // list.
                    if (courseTypeFilterList == null) {
                        throw Util.unexpectedNull("courseTypeFilterList", "clazzTypeFilterList",
                            reader)
                    }
                    // This clears bit 0 to mark the list as read, and a repeated key just
                    // overwrites the earlier value.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, a present key leaves 0xfffffffe and takes the direct call, while an absent
        // key leaves -1, so the reflective constructor gets null and fills emptyList().
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            CourseFilterModel(
                courseTypeFilterList = courseTypeFilterList!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("DEPRECATION")
            val localConstructor = this.constructorRef ?:
                    CourseFilterModel::class.java.getDeclaredConstructor(
                            List::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                courseTypeFilterList,
                mask0,
                null
            )
        }
    }

    /**
     * The key is always written, so an empty list becomes an empty JSON array.
     */
    override fun toJson(writer: JsonWriter, value_: CourseFilterModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("clazzTypeFilterList")
        courseTypeFilterListAdapter.toJson(writer, value_.courseTypeFilterList)
        writer.endObject()
    }
}
