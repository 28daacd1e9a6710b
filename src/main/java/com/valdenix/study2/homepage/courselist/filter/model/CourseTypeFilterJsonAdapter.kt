/*
 * Converts CourseTypeFilter to and from a JSON object. fromJson reads clazzType, clazzTypeName and
 * the nested status list through separate delegate adapters, clearing one mask bit per key it
 * finds. If all three keys arrive, it builds the object directly. Otherwise the cached defaults
 * constructor fills the missing fields from their declared defaults. toJson writes all three keys
 * in a fixed order.
 */
package com.valdenix.study2.homepage.courselist.filter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CourseTypeFilterJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CourseTypeFilter>() {

    // Cached defaults constructor, resolved on first use
    @Volatile
    private var constructorRef: Constructor<CourseTypeFilter>? = null

    /**
     * Indices 0, 1 and 2 here must match the when branches in fromJson. The third JSON key differs
     * from the Kotlin property name courseStatusFilterList.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "clazzType",
        "clazzTypeName",
        "clazzStatusFilterList",
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "clazzType")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "clazzTypeName")

    /**
     * Each list element is parsed by whatever adapter the Moshi instance supplies for
     * CourseStatusFilter.
     */
    private val listAdapter: JsonAdapter<List<CourseStatusFilter>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CourseStatusFilter::class.java), emptySet(), "courseStatusFilterList")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CourseTypeFilter").append(')')
    }

    override fun fromJson(reader: JsonReader): CourseTypeFilter {
        reader.beginObject()
        // This is a placeholder only; the mask decides whether it is used or replaced by the
        // default.
        var clazzType: Int? = 0
        var clazzTypeName: String? = null
        var courseStatusFilterList: List<CourseStatusFilter>? = null
        // Bit 0 tracks clazzType, bit 1 clazzTypeName and bit 2 the status list. A bit still set
        // at the end marks a missing key.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Fields this adapter does not know are skipped, including nested objects and
                    // arrays.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    clazzType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clazzType", "clazzType", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    clazzTypeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clazzTypeName", "clazzTypeName", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    // A null list is rejected rather than defaulted. The error names both the
                    // property and the JSON key.
                    courseStatusFilterList = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("courseStatusFilterList", "clazzStatusFilterList", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the low three bits cleared, so all three keys were read.
        if (mask == 0xfffffff8.toInt()) {
            return CourseTypeFilter(
                clazzType = clazzType!!,
                clazzTypeName = clazzTypeName!!,
                courseStatusFilterList = courseStatusFilterList!!,
            )
        }
        // The signature adds an Int mask and a marker after the three fields. It is looked up once
        // and kept in constructorRef.
        val localConstructor: Constructor<CourseTypeFilter> = this.constructorRef
            ?: CourseTypeFilter::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Example: {"clazzType":2} gives mask 0xfffffffe & ... = 0xfffffffe. Bits 1 and 2 stay
        // set, so clazzTypeName becomes "" and the list becomes empty.
        return localConstructor.newInstance(
            clazzType,
            clazzTypeName,
            courseStatusFilterList,
            mask,
            null,
        )
    }

    /**
     * The status list is written back under clazzStatusFilterList, keeping the output readable by
     * fromJson.
     */
    override fun toJson(writer: JsonWriter, value_: CourseTypeFilter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("clazzType")
        intAdapter.toJson(writer, value_.clazzType)
        writer.name("clazzTypeName")
        stringAdapter.toJson(writer, value_.clazzTypeName)
        writer.name("clazzStatusFilterList")
        listAdapter.toJson(writer, value_.courseStatusFilterList)
        writer.endObject()
    }
}
