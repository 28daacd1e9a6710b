/*
 * Reads and writes InformationListData as a JSON object with a list key and a pager key. fromJson
 * decodes list through an adapter for the parameterized List<InformationData> type and pager
 * through a CMSPager adapter, clearing one mask bit for each key. If both keys appeared, it calls
 * the constructor directly. Otherwise it passes the mask to the cached reflective defaults
 * constructor, so the missing field gets its emptyList() or CMSPager() default. toJson always
 * writes both keys.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON Adapter
 */
class InformationListDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InformationListData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list", "pager")

    /**
     * The element type has to be given through Types.newParameterizedType, because
     * List::class.java alone loses InformationData to erasure.
     */
    private val listAdapter: JsonAdapter<List<InformationData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, InformationData::class.java),
            emptySet(), "list")

    private val pagerAdapter: JsonAdapter<CMSPager> = moshi.adapter(CMSPager::class.java,
        emptySet(), "pager")

    @Volatile
    private var constructor: Constructor<InformationListData>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("InformationListData").append(')')
    }

    override fun fromJson(reader: JsonReader): InformationListData {
        var list: List<InformationData>? = null
        var pager: CMSPager? = null
        // Bit 0 tracks list and bit 1 tracks pager; each bit is cleared when its key is read.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    list = listAdapter.fromJson(reader)
                    if (list == null) {
                        // An explicit JSON null for list is an error, not a request for the empty
                        // default.
                        throw Util.unexpectedNull("list", "list", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    pager = pagerAdapter.fromJson(reader)
                    if (pager == null) {
                        throw Util.unexpectedNull("pager", "pager", reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits were cleared. For example, JSON holding only list leaves
        // 0xfffffffd, so bit 1 stays set and pager falls back to CMSPager().
        if (mask == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return InformationListData(
                list = list as List<InformationData>,
                pager = pager as CMSPager
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<InformationListData> = this.constructor ?:
        InformationListData::class.java.getDeclaredConstructor(List::class.java,
            CMSPager::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructor = it
        }
        // Passes list and pager (null when absent), the mask, and null for the marker. Set bits
        // make the constructor use the defaults instead of those nulls.
        return localConstructor.newInstance(list, pager, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: InformationListData?) {
        if (value_ == null) {
            // Writing a null object throws, so a nullable value of this type needs the adapter
            // wrapped with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listAdapter.toJson(writer, value_.list)
        writer.name("pager")
        pagerAdapter.toJson(writer, value_.pager)
        writer.endObject()
    }
}
