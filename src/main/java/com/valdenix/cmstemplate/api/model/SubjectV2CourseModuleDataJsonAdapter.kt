/*
 * Converts SubjectV2CourseModuleData to and from JSON with Moshi. fromJson matches the five known
 * keys by index and skips any others. It clears one mask bit per key read, then calls the plain
 * constructor when all five were present. Otherwise it reflectively calls the cached Kotlin
 * defaults constructor, which supplies the data class's empty defaults. toJson writes all five
 * properties in a fixed order through the same delegate adapters.
 */
package com.valdenix.cmstemplate.api.model

import com.valdenix.coursedata.api.model.Course
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SubjectV2CourseModuleDataJsonAdapter(moshi: Moshi) :
        JsonAdapter<SubjectV2CourseModuleData>() {
    /**
     * Each name's position here is the number its when branch in fromJson matches, so the two
     * lists must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("moreUrl", "module",
            "clazzCardList", "labelList", "clazzTypes")

    /**
     * Shared by both moreUrl and module, although it was requested under the name moreUrl.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "moreUrl")

    private val clazzCardListAdapter: JsonAdapter<List<Course>> = moshi.adapter(Types.newParameterizedType(List::class.java, Course::class.java), emptySet(), "clazzCardList")

    private val labelListAdapter: JsonAdapter<List<SubjectV2CourseLabel>> = moshi.adapter(Types.newParameterizedType(List::class.java, SubjectV2CourseLabel::class.java), emptySet(), "labelList")

    /**
     * Requests the boxed Integer element type, since a List cannot hold primitive ints.
     */
    private val clazzTypesAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "clazzTypes")

    @Volatile
    private var cachedConstructor: Constructor<SubjectV2CourseModuleData>? = null

    /**
     * Capacity 47 matches the length of the produced text.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("SubjectV2CourseModuleData").append(')')
    }

    override fun fromJson(reader: JsonReader): SubjectV2CourseModuleData {
        // All start null; an absent key is passed as null and its set mask bit makes the defaults
        // constructor substitute "" or emptyList() instead.
        var moreUrl: String? = null
        var module: String? = null
        var clazzCardList: List<Course>? = null
        var labelList: List<SubjectV2CourseLabel>? = null
        var clazzTypes: List<Int>? = null

        // Bit 0 stands for moreUrl up to bit 4 for clazzTypes; a set bit means the key was not
        // read.
        var _mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null for a known key throws rather than falling back to the
            // default, and a repeated key keeps only its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    moreUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moreUrl",
                            "moreUrl", reader)
                    _mask = _mask and 0xfffffffe.toInt()
                }
                1 -> {
                    module = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("module",
                            "module", reader)
                    _mask = _mask and 0xfffffffd.toInt()
                }
                2 -> {
                    clazzCardList = clazzCardListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clazzCardList",
                            "clazzCardList", reader)
                    _mask = _mask and 0xfffffffb.toInt()
                }

                3 -> {
                    labelList = labelListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("labelList",
                            "labelList", reader)
                    _mask = _mask and 0xfffffff7.toInt()
                }

                4 -> {
                    clazzTypes = clazzTypesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clazzTypes",
                            "clazzTypes", reader)
                    _mask = _mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // Example: with only moreUrl and clazzCardList present, bits 0 and 2 are cleared, giving
        // 0xfffffffa, so the reflective path fills module, labelList and clazzTypes with defaults.
        if (_mask == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return SubjectV2CourseModuleData(
                moreUrl = moreUrl as String,
                module = module as String,
                clazzCardList = clazzCardList as List<Course>,
                labelList = labelList as List<SubjectV2CourseLabel>,
                clazzTypes = clazzTypes as List<Int>,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.cachedConstructor
                    ?: SubjectV2CourseModuleData::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, List::class.java, List::class.java, List::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
            return localConstructor.newInstance(
                    moreUrl,
                    module,
                    clazzCardList,
                    labelList,
                    clazzTypes,
                    _mask,
                    /* DefaultConstructorMarker */ null)
        }
    }

    /**
     * Throws on a null value; nullable positions need the adapter wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: SubjectV2CourseModuleData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All properties are written, including empty defaults, so the output always carries all
        // five keys.
        writer.beginObject()
        writer.name("moreUrl")
        stringAdapter.toJson(writer, value_.moreUrl)
        writer.name("module")
        stringAdapter.toJson(writer, value_.module)
        writer.name("clazzCardList")
        clazzCardListAdapter.toJson(writer, value_.clazzCardList)
        writer.name("labelList")
        labelListAdapter.toJson(writer, value_.labelList)
        writer.name("clazzTypes")
        clazzTypesAdapter.toJson(writer, value_.clazzTypes)
        writer.endObject()
    }
}
