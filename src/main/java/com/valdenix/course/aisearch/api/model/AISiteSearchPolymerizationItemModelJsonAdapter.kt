/*
 * Converts AISiteSearchPolymerizationItemModel to and from JSON by handing each field to a Moshi
 * adapter built once in the constructor. Reading clears one mask bit per field seen. It then
 * either calls the plain constructor, when all four fields are present, or reflectively calls a
 * defaults constructor so missing fields take their declared defaults. That constructor is looked
 * up once and cached.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NAME_SHADOWING", "DEPRECATION", "MemberVisibilityCanBePrivate", "FunctionName",
    "UNCHECKED_CAST", "DEPRECATION_ERROR", "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
    "RedundantVisibilityModifier", "USELESS_CAST", "RedundantSetter", "RedundantGetter",
    "CanBeVal", "CanBePrimaryConstructorProperty", "REDUNDANT_PROJECTION", "RemoveRedundantBackticks")
class AISiteSearchPolymerizationItemModelJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AISiteSearchPolymerizationItemModel>() {
    /**
     * The order here must match the branches in fromJson: type is 0, typeName 1, courseList 2 and
     * teacherList 3; selectName returns -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "typeName", "courseList",
            "teacherList")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "typeName")

    private val listOfHotCourseItemModelAdapter: JsonAdapter<List<HotCourseItemModel>> =
            moshi.adapter<List<HotCourseItemModel>>(Types.newParameterizedType(List::class.java,
            HotCourseItemModel::class.java), emptySet(), "courseList")

    private val listOfHotTeacherItemModelAdapter: JsonAdapter<List<HotTeacherItemModel>> =
            moshi.adapter<List<HotTeacherItemModel>>(Types.newParameterizedType(List::class.java,
            HotTeacherItemModel::class.java), emptySet(), "teacherList")

    /**
     * Volatile so a lookup stored by one thread is seen by others; two threads racing only repeat
     * the same lookup.
     */
    @Volatile
    private var constructorRef:
            Constructor<AISiteSearchPolymerizationItemModel>? = null

    override fun toString(): String {
        val sb = StringBuilder(57)
        sb.append("GeneratedJsonAdapter(").append("AISiteSearchPolymerizationItemModel")
                .append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): AISiteSearchPolymerizationItemModel {
        // The starting 0 never reaches the object as a value, because the mask tells the defaults
        // constructor to use -1 instead.
        var type: Int? = 0
        reader.beginObject()
        // All bits start set, and each field read clears its own bit: type is bit 0, typeName bit
        // 1, courseList bit 2 and teacherList bit 3.
        var mask0 = -1
        var typeName: String? = null
        var courseList: List<HotCourseItemModel>? = null
        var teacherList: List<HotTeacherItemModel>? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = this.intAdapter.fromJson(reader)
                    // An explicit JSON null throws rather than falling back to -1; only an absent
                    // key gets the default.
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    // Example: -1 and 0xfffffffe gives 0xfffffffe, recording that type was read.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    typeName = this.stringAdapter.fromJson(reader)
                    if (typeName == null) {
                        throw Util.unexpectedNull("typeName", "typeName", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    courseList = this.listOfHotCourseItemModelAdapter.fromJson(reader)
                    if (courseList == null) {
                        throw Util.unexpectedNull("courseList", "courseList", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    teacherList = this.listOfHotTeacherItemModelAdapter.fromJson(reader)
                    if (teacherList == null) {
                        throw Util.unexpectedNull("teacherList", "teacherList", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means bits 0 to 3 are all cleared, so every field was read. If only type and
        // typeName arrived, the mask is 0xfffffffc and the reflective path runs.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AISiteSearchPolymerizationItemModel(
                    type as Int, typeName as String, courseList as List<HotCourseItemModel>,
                    teacherList as List<HotTeacherItemModel>)
        }
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        var localConstructor: Constructor<AISiteSearchPolymerizationItemModel>? =
                this.constructorRef
        // The lookup targets the constructor taking the four values, an int mask and a marker
        // parameter, and it runs only on the first partial object.
        if (localConstructor == null) {
            localConstructor =
                    AISiteSearchPolymerizationItemModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, String::class.java, List::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
        }
        // Unread fields pass null, or 0 for type, and are ignored because their mask bits stay
        // set; a missing courseList becomes emptyList().
        return localConstructor!!.newInstance(type, typeName, courseList, teacherList, mask0,
                null)
    }

    /**
     * A null value throws instead of writing JSON null, so nullable use needs nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: AISiteSearchPolymerizationItemModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        this.intAdapter.toJson(writer, value_.type)
        writer.name("typeName")
        this.stringAdapter.toJson(writer, value_.typeName)
        writer.name("courseList")
        this.listOfHotCourseItemModelAdapter.toJson(writer, value_.courseList)
        writer.name("teacherList")
        this.listOfHotTeacherItemModelAdapter.toJson(writer, value_.teacherList)
        writer.endObject()
    }
}
