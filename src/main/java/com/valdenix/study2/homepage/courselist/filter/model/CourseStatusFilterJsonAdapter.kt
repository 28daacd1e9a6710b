/*
 * Reads and writes CourseStatusFilter as a JSON object with the keys clazzStatus, clazzStatusName
 * and subjectInfoList, using one nested Moshi adapter per field. fromJson stores each known value
 * and clears that field's bit in mask0, and it skips unknown names. After the object closes, the
 * mask shows whether every field was seen: if so the plain constructor runs, otherwise the cached
 * defaults constructor fills in the missing fields. toJson writes all three keys in a fixed order.
 */
package com.valdenix.study2.homepage.courselist.filter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CourseStatusFilterJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CourseStatusFilter>() {
    /**
     * The key order sets the selectName indices 0, 1 and 2 that the when branches match, so any
     * reordering must keep the two in step.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("clazzStatus", "clazzStatusName", "subjectInfoList")

    private val clazzStatusAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "clazzStatus")

    private val clazzStatusNameAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "clazzStatusName")

    private val courseSubjectFilterListAdapter: JsonAdapter<List<CourseSubjectFilter>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
                CourseSubjectFilter::class.java), emptySet(), "courseSubjectFilterList")

    @Volatile
    private var constructorRef: Constructor<CourseStatusFilter>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("CourseStatusFilter").append(')') }

    override fun fromJson(reader: JsonReader): CourseStatusFilter {
        // This starts at 0 rather than null because reflective newInstance cannot pass null into
        // the primitive int parameter when the key is absent.
        var clazzStatus: Int? = 0
        var clazzStatusName: String? = null
        var courseSubjectFilterList: List<CourseSubjectFilter>? = null
        // All bits start set, and bits 0, 1 and 2 stand for clazzStatus, clazzStatusName and
        // subjectInfoList still needing their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // clazzStatus
                    clazzStatus = clazzStatusAdapter.fromJson(reader)
                    // Each field rejects an explicit JSON null with a JsonDataException naming
                    // both the property and the key, rather than using the default.
                    if (clazzStatus == null) {
                        throw Util.unexpectedNull("clazzStatus", "clazzStatus", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // clazzStatusName
                    clazzStatusName = clazzStatusNameAdapter.fromJson(reader)
                    if (clazzStatusName == null) {
                        throw Util.unexpectedNull("clazzStatusName", "clazzStatusName", reader)
                    }
                    // 0xfffffffd clears bit 1, and 0xfffffffb below clears bit 2.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // courseSubjectFilterList
                    courseSubjectFilterList = courseSubjectFilterListAdapter.fromJson(reader)
                    if (courseSubjectFilterList == null) {
                        throw Util.unexpectedNull("courseSubjectFilterList", "subjectInfoList",
                            reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 has bits 0 to 2 cleared. For example, if only clazzStatus is present the mask
        // is 0xfffffffe, so bits 1 and 2 ask the constructor for "" and emptyList().
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            CourseStatusFilter(
                clazzStatus = clazzStatus!!,
                clazzStatusName = clazzStatusName!!,
                courseSubjectFilterList = courseSubjectFilterList!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("DEPRECATION")
            val localConstructor = this.constructorRef ?:
                    CourseStatusFilter::class.java.getDeclaredConstructor(
                            Int::class.javaPrimitiveType, String::class.java, List::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Missing fields are passed as null, or 0 for clazzStatus, and are replaced by
            // defaults because their mask bits are set. The trailing null fills the marker
            // parameter.
            localConstructor.newInstance(
                clazzStatus,
                clazzStatusName,
                courseSubjectFilterList,
                mask0,
                null
            )
        }
    }

    /**
     * Every field is written even when it equals its default; for example, an empty subject list
     * is written as an empty array.
     */
    override fun toJson(writer: JsonWriter, value_: CourseStatusFilter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("clazzStatus")
        clazzStatusAdapter.toJson(writer, value_.clazzStatus)
        writer.name("clazzStatusName")
        clazzStatusNameAdapter.toJson(writer, value_.clazzStatusName)
        writer.name("subjectInfoList")
        courseSubjectFilterListAdapter.toJson(writer, value_.courseSubjectFilterList)
        writer.endObject()
    }
}
