/*
 * Converts between JSON objects and ClazzListResData values, the course-list response holding a
 * title, a bottom text, two anchor indexes, the filter list and the module list. fromJson matches
 * the six keys, rejects explicit nulls, and clears one mask bit per key it reads. If all six keys
 * are present, it builds the object directly. Otherwise it passes the mask to a cached reflected
 * constructor so that the data class defaults fill the gaps. Nested modules are decoded by a List
 * adapter that Moshi resolves for ClazzListModule.
 */
package com.valdenix.study2.homepage.courselist2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

class ClazzListResDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClazzListResData>() {
    /**
     * Indexes 0 to 5 here are the when branches in fromJson. The JSON key searchList feeds the
     * filterList property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "bottomDesc",
        "moduleAnchorIdx", "moduleCardAnchorIdx", "searchList", "moduleList")

    /**
     * Shared by title and bottomDesc.
     */
    private val titleAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "title")

    /**
     * Shared by both anchor indexes.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "moduleAnchorIdx")

    private val filterListAdapter: JsonAdapter<List<ClazzListFilter>> =
        moshi.adapter<List<ClazzListFilter>>(Types.newParameterizedType(List::class.java,
            ClazzListFilter::class.java), emptySet(), "filterList")

    /**
     * Each element is decoded by whatever adapter the Moshi instance provides for ClazzListModule.
     */
    private val moduleListAdapter: JsonAdapter<List<ClazzListModule>> =
        moshi.adapter<List<ClazzListModule>>(Types.newParameterizedType(List::class.java,
            ClazzListModule::class.java), emptySet(), "moduleList")

    @Volatile
    private var constructorRef: Constructor<ClazzListResData>? = null

    /**
     * The capacity of 38 matches the text length: 21 + 16 + 1 characters.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ClazzListResData").append(')') }

    override fun fromJson(reader: JsonReader): ClazzListResData {
        var title: String? = null
        var bottomDesc: String? = null
        // These 0 placeholders are never used when the key is absent: the set mask bit makes the
        // constructor apply the class default of -1 instead.
        var moduleAnchorIdx: Int? = 0
        var moduleCardAnchorIdx: Int? = 0
        var filterList: List<ClazzListFilter>? = null
        var moduleList: List<ClazzListModule>? = null
        // Bits 1, 2, 4, 8, 0x10 and 0x20 stand for title, bottomDesc, moduleAnchorIdx,
        // moduleCardAnchorIdx, searchList and moduleList, in that order.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Any other key is skipped together with its value, so extra server fields do
                    // not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = titleAdapter.fromJson(reader)
                    if (title == null) {
                        // A key that is present with a null value throws, even though the property
                        // has a default; only a missing key falls back to the default.
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    bottomDesc = titleAdapter.fromJson(reader)
                    if (bottomDesc == null) {
                        throw Util.unexpectedNull("bottomDesc", "bottomDesc", reader)
                    }
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    moduleAnchorIdx = intAdapter.fromJson(reader)
                    if (moduleAnchorIdx == null) {
                        throw Util.unexpectedNull("moduleAnchorIdx", "moduleAnchorIdx", reader)
                    }
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    moduleCardAnchorIdx = intAdapter.fromJson(reader)
                    if (moduleCardAnchorIdx == null) {
                        throw Util.unexpectedNull("moduleCardAnchorIdx", "moduleCardAnchorIdx",
                            reader)
                    }
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    filterList = filterListAdapter.fromJson(reader)
                    if (filterList == null) {
                        // The error reports the property filterList together with the JSON key
                        // searchList.
                        throw Util.unexpectedNull("filterList", "searchList", reader)
                    }
                    mask0 = mask0 and (0x10.inv())
                }
                5 -> {
                    moduleList = moduleListAdapter.fromJson(reader)
                    if (moduleList == null) {
                        throw Util.unexpectedNull("moduleList", "moduleList", reader)
                    }
                    mask0 = mask0 and (0x20.inv())
                }
            }
        }
        reader.endObject()
        // This is -1 with the low six bits cleared, which means every key was read.
        if (mask0 == 0xFFFFFFC0.toInt()) {
            return ClazzListResData(
                title = title as String,
                bottomDesc = bottomDesc as String,
                moduleAnchorIdx = moduleAnchorIdx!!,
                moduleCardAnchorIdx = moduleCardAnchorIdx!!,
                filterList = filterList as List<ClazzListFilter>,
                moduleList = moduleList as List<ClazzListModule>
            )
        } else {
            // For example, {"title":"A","moduleList":[]} clears bits 1 and 0x20 only, giving mask0
            // 0xFFFFFFDE. The constructor then sets bottomDesc to "", both anchors to -1 and
            // filterList to an empty list.
            val localConstructor = this.constructorRef ?:
            ClazzListResData::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                List::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
            // The argument order must match the parameter types looked up above, ending with mask0
            // and a null marker.
            return localConstructor.newInstance(
                title,
                bottomDesc,
                moduleAnchorIdx,
                moduleCardAnchorIdx,
                filterList,
                moduleList,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ClazzListResData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                "values.")
        }
        // Writes all six keys every time, using searchList for filterList so that the output reads
        // back through options.
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value_.title)
        writer.name("bottomDesc")
        titleAdapter.toJson(writer, value_.bottomDesc)
        writer.name("moduleAnchorIdx")
        intAdapter.toJson(writer, value_.moduleAnchorIdx)
        writer.name("moduleCardAnchorIdx")
        intAdapter.toJson(writer, value_.moduleCardAnchorIdx)
        writer.name("searchList")
        filterListAdapter.toJson(writer, value_.filterList)
        writer.name("moduleList")
        moduleListAdapter.toJson(writer, value_.moduleList)
        writer.endObject()
    }
}
