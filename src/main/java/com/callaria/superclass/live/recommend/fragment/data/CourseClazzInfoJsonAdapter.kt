/*
 * Converts CourseClazzInfo objects to and from JSON objects through Moshi. fromJson matches each
 * key against the options table and decodes its value with one of three shared adapters, for
 * strings, the teacher list or an int. A JSON null for any property is rejected, and each property
 * read clears one bit in a mask. When all eleven properties are read, it calls the primary
 * constructor directly; otherwise it looks up Kotlin's default-argument constructor once, caches
 * it in a volatile field, and passes the mask so that missing properties take the class defaults.
 * toJson writes all eleven properties in a fixed order.
 */
package com.callaria.superclass.live.recommend.fragment.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @see [CourseClazzInfo]
 */
class CourseClazzInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CourseClazzInfo>() {
    /**
     * Option indices 0 to 10 follow this key order and must match the branches of the when in
     * fromJson; reordering the keys would send values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "season",
            "courseTypeDesc", "subjectFullName", "lectureDesc", "introduction", "teacherList",
            "origPrice", "price", "courseId", "courseType")

    /**
     * One String adapter serves all ten string properties; "title" is only the field name Moshi
     * uses in its error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "title")

    private val listOfCourseTeacherInfoAdapter: JsonAdapter<List<CourseTeacherInfo>> =
        moshi.adapter<List<CourseTeacherInfo>>(Types.newParameterizedType(List::class.java,
            CourseTeacherInfo::class.java), emptySet(), "teacherList")

    /**
     * The primitive int type is used, so a JSON null for courseType comes back as null and is
     * rejected in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "courseType")

    /**
     * Volatile lets threads share the cached constructor; a race only means the reflective lookup
     * runs more than once, with the same result.
     */
    @Volatile
    private var constructorRef: Constructor<CourseClazzInfo>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"CourseClazzInfo"})"

    override fun fromJson(reader: JsonReader): CourseClazzInfo {
        reader.beginObject()
        var title: String? = null
        var season: String? = null
        var courseTypeDesc: String? = null
        var subjectFullName: String? = null
        var lectureDesc: String? = null
        var introduction: String? = null
        var teacherList: List<CourseTeacherInfo>? = null
        var origPrice: String? = null
        var price: String? = null
        var courseId: String? = null
        // The 0 is only a placeholder: if courseType is absent, bit 0x400 stays set and the
        // constructor substitutes the class default.
        var courseType: Int = 0
        // A cleared bit marks a property that was read from the JSON
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unmatched key is dropped together with its whole value, including any
                    // nested object or array, so reading stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("title", "title", reader)
                    // For example, JSON holding only title and price clears 0x1 and 0x100, leaving
                    // the mask at 0xFFFFFEFE, so the constructor lookup path is taken.
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    season = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("season", "season", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    courseTypeDesc = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("courseTypeDesc", "courseTypeDesc", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    subjectFullName = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("subjectFullName", "subjectFullName", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    lectureDesc = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("lectureDesc", "lectureDesc", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    introduction = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("introduction", "introduction", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    teacherList = this.listOfCourseTeacherInfoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("teacherList", "teacherList", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    origPrice = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("origPrice", "origPrice", reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    price = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("price", "price", reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    courseId = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("courseId", "courseId", reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    courseType = this.intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("courseType", "courseType", reader)
                    mask = mask and 0x400.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffff800 is -1 with the low eleven bits cleared, meaning every property was present;
        // each branch either assigned a non-null value or threw, so the !! assertions below hold.
        if (mask ==0xfffff800.toInt()) {
            return CourseClazzInfo(title!!, season!!, courseTypeDesc!!, subjectFullName!!,
                    lectureDesc!!, introduction!!, teacherList!!, origPrice!!, price!!, courseId!!,
                    courseType)
        } else {
            // Reads the volatile field once into a local, so the check and the later use see the
            // same reference.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The parameters are the eleven properties in declaration order, then an int mask,
                // then the marker type; this is the shape of Kotlin's default-argument
                // constructor.
                localConstructor = CourseClazzInfo::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, List::class.java, String::class.java, String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            }
            // Absent properties are passed as null or 0 here, but their set mask bits make the
            // constructor use the declared defaults instead; the trailing null fills the marker
            // slot.
            return localConstructor!!.newInstance(title, season, courseTypeDesc, subjectFullName,
                    lectureDesc, introduction, teacherList, origPrice, price, courseId, courseType, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CourseClazzInfo?) {
        // Null is refused rather than written as JSON null; callers needing nullable output must
        // use the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including ones equal to their defaults, using the same key
        // names that fromJson accepts.
        writer.beginObject()
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.name("season")
        this.stringAdapter.toJson(writer, value_.season)
        writer.name("courseTypeDesc")
        this.stringAdapter.toJson(writer, value_.courseTypeDesc)
        writer.name("subjectFullName")
        this.stringAdapter.toJson(writer, value_.subjectFullName)
        writer.name("lectureDesc")
        this.stringAdapter.toJson(writer, value_.lectureDesc)
        writer.name("introduction")
        this.stringAdapter.toJson(writer, value_.introduction)
        writer.name("teacherList")
        this.listOfCourseTeacherInfoAdapter.toJson(writer, value_.teacherList)
        writer.name("origPrice")
        this.stringAdapter.toJson(writer, value_.origPrice)
        writer.name("price")
        this.stringAdapter.toJson(writer, value_.price)
        writer.name("courseId")
        this.stringAdapter.toJson(writer, value_.courseId)
        writer.name("courseType")
        this.intAdapter.toJson(writer, value_.courseType)
        writer.endObject()
    }

}
