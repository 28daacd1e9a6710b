/*
 * Converts CourseListData to and from a JSON object with nine named keys, using Moshi adapters
 * obtained once per adapter instance. Reading walks the object key by key and matches each name
 * against the options table. It decodes the value with the matching adapter, rejects explicit
 * nulls and clears one mask bit per key. When every key was present the data class constructor is
 * called directly; otherwise the cached defaults constructor receives the mask, so absent fields
 * take their declared defaults. Writing always emits all nine keys in a fixed order.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CourseListDataJsonAdapter(moshi: Moshi) : JsonAdapter<CourseListData>() {
    /**
     * Each name's position here is the index selectName returns, so it must stay in step with the
     * branch numbers in fromJson and the mask bits they clear: name 0 owns bit 0x1 and name 8 owns
     * bit 0x100.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sectionTitle", "bottomTitle",
        "courseList", "hasMore", "total", "type", "studyFreeRecommendTitle",
        "studyFreeRecommendColour", "courseSource")

    /**
     * One String adapter serves sectionTitle, bottomTitle, studyFreeRecommendTitle and
     * studyFreeRecommendColour for both reading and writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "sectionTitle")

    private val courseListAdapter: JsonAdapter<List<Course>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Course::class.java), emptySet(),
        "courseList")

    /**
     * Built for the primitive boolean type, so hasMore maps to JSON true or false; the int adapter
     * below is likewise shared by total and type.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "hasMore")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "total")

    private val courseSourceAdapter: JsonAdapter<CourseSource> =
        moshi.adapter(CourseSource::class.java, emptySet(), "courseSource")

    /**
     * Caches the reflective defaults constructor after its first lookup. Volatile makes a stored
     * reference visible to other threads, and concurrent first calls at worst each look it up and
     * store an equivalent object.
     */
    @Volatile
    private var constructorRef: Constructor<CourseListData>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CourseListData").append(')') }

    override fun fromJson(reader: JsonReader): CourseListData {
        // hasMore, total and type start at false, 0 and 0 rather than null because the defaults
        // constructor takes them as primitive parameters. When their key is absent, their mask bit
        // stays set and the constructor replaces these placeholders with the declared defaults.
        var hasMore: Boolean? = false
        var total: Int? = 0
        reader.beginObject()
        // All bits start set, and each key read clears its own bit, so a set bit among the low
        // nine marks a field missing from the JSON. A repeated key overwrites the earlier value
        // and clears the same bit again.
        var mask0 = -1
        var sectionTitle: String? = null
        var bottomTitle: String? = null
        var courseList: List<Course>? = null
        var type: Int? = total
        var studyFreeRecommendTitle: String? = null
        var studyFreeRecommendColour: String? = null
        var courseSource: CourseSource? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are consumed together with their whole value, nested or not, so
                    // they are ignored instead of failing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    sectionTitle = this.stringAdapter.fromJson(reader)
                    if (sectionTitle == null) {
                        // An explicit JSON null is rejected even for fields that have a default;
                        // only an absent key falls back to the default.
                        throw Util.unexpectedNull("sectionTitle", "sectionTitle", reader)
                    }
                    mask0 = mask0 and (0x00000001).inv()
                }
                1 -> {
                    bottomTitle = this.stringAdapter.fromJson(reader)
                    if (bottomTitle == null) {
                        throw Util.unexpectedNull("bottomTitle", "bottomTitle", reader)
                    }
                    mask0 = mask0 and (0x00000002).inv()
                }
                2 -> {
                    courseList = this.courseListAdapter.fromJson(reader)
                    if (courseList == null) {
                        throw Util.unexpectedNull("courseList", "courseList", reader)
                    }
                    mask0 = mask0 and (0x00000004).inv()
                }
                3 -> {
                    hasMore = this.booleanAdapter.fromJson(reader)
                    if (hasMore == null) {
                        throw Util.unexpectedNull("hasMore", "hasMore", reader)
                    }
                    mask0 = mask0 and (0x00000008).inv()
                }
                4 -> {
                    total = this.intAdapter.fromJson(reader)
                    if (total == null) {
                        throw Util.unexpectedNull("total", "total", reader)
                    }
                    mask0 = mask0 and (0x00000010).inv()
                }
                5 -> {
                    type = this.intAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask0 = mask0 and (0x00000020).inv()
                }
                6 -> {
                    studyFreeRecommendTitle = this.stringAdapter.fromJson(reader)
                    if (studyFreeRecommendTitle == null) {
                        throw Util.unexpectedNull("studyFreeRecommendTitle",
                            "studyFreeRecommendTitle", reader)
                    }
                    mask0 = mask0 and (0x00000040).inv()
                }
                7 -> {
                    studyFreeRecommendColour = this.stringAdapter.fromJson(reader)
                    if (studyFreeRecommendColour == null) {
                        throw Util.unexpectedNull("studyFreeRecommendColour",
                            "studyFreeRecommendColour", reader)
                    }
                    mask0 = mask0 and (0x00000080).inv()
                }
                8 -> {
                    courseSource = this.courseSourceAdapter.fromJson(reader)
                    if (courseSource == null) {
                        throw Util.unexpectedNull("courseSource", "courseSource", reader)
                    }
                    mask0 = mask0 and (0x00000100).inv()
                }
            }
        }
        reader.endObject()
        // -512 is -1 with the low nine bits cleared, meaning all nine keys were seen. If the JSON
        // lacks only type, bit 0x20 stays set, mask0 is -480, and the reflective branch runs
        // instead.
        if (mask0 == (-512).toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CourseListData(
                sectionTitle = sectionTitle!!,
                bottomTitle = bottomTitle!!,
                courseList = courseList!!,
                hasMore = hasMore!!,
                total = total!!,
                type = type!!,
                studyFreeRecommendTitle = studyFreeRecommendTitle!!,
                studyFreeRecommendColour = studyFreeRecommendColour!!,
                courseSource = courseSource!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CourseListData> = this.constructorRef ?:
            CourseListData::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, List::class.java, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                String::class.java, CourseSource::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing mask tells the Kotlin-generated constructor which parameters to replace
            // with defaults, and the final null fills the DefaultConstructorMarker slot. Values in
            // set-bit positions, such as null strings, are ignored.
            return localConstructor.newInstance(
                sectionTitle,
                bottomTitle,
                courseList,
                hasMore,
                total,
                type,
                studyFreeRecommendTitle,
                studyFreeRecommendColour,
                courseSource,
                mask0,
                null
            )
        }
    }

    /**
     * Every property is written, including defaults and empty lists; a null value throws instead
     * of producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: CourseListData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("sectionTitle")
        this.stringAdapter.toJson(writer, value_.sectionTitle)
        writer.name("bottomTitle")
        this.stringAdapter.toJson(writer, value_.bottomTitle)
        writer.name("courseList")
        this.courseListAdapter.toJson(writer, value_.courseList)
        writer.name("hasMore")
        this.booleanAdapter.toJson(writer, value_.hasMore)
        writer.name("total")
        this.intAdapter.toJson(writer, value_.total)
        writer.name("type")
        this.intAdapter.toJson(writer, value_.type)
        writer.name("studyFreeRecommendTitle")
        this.stringAdapter.toJson(writer, value_.studyFreeRecommendTitle)
        writer.name("studyFreeRecommendColour")
        this.stringAdapter.toJson(writer, value_.studyFreeRecommendColour)
        writer.name("courseSource")
        this.courseSourceAdapter.toJson(writer, value_.courseSource)
        writer.endObject()
    }
}
