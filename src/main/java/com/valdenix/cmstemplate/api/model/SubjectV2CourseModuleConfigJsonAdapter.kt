/*
 * Converts SubjectV2CourseModuleConfig to and from a five-key JSON object with Moshi. fromJson
 * reads the keys in any order through delegate adapters and records which keys appeared in a bit
 * mask. It then builds the object with the plain constructor when all five appeared. When some are
 * missing, it uses Kotlin's defaults constructor, found by reflection and cached. toJson writes
 * all five keys back in a fixed order, using the same delegate adapters, which are built once from
 * the given Moshi.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SubjectV2CourseModuleConfigJsonAdapter(moshi: Moshi) :
        JsonAdapter<SubjectV2CourseModuleConfig>() {
    /**
     * The index of each name here is the number matched by the when branches in fromJson, so
     * reordering these names without moving the branches would store values in the wrong
     * variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dataSourceId", "displayNumber",
            "title", "adDisplay", "subDataSourceIdList")

    /**
     * One Long adapter serves both dataSourceId and displayNumber.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "dataSourceId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "adDisplay")

    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "subDataSourceIdList")

    @Volatile
    private var cachedConstructor: Constructor<SubjectV2CourseModuleConfig>? = null

    /**
     * Capacity 49 is exactly the length of the produced text.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("SubjectV2CourseModuleConfig").append(')')
    }

    override fun fromJson(reader: JsonReader): SubjectV2CourseModuleConfig {
        // These starting values are placeholders: when a key is absent its mask bit stays set and
        // the defaults constructor ignores the value passed for that parameter.
        var dataSourceId: Long? = 0L
        var displayNumber: Long? = 0L
        var title: String? = null
        var adDisplay: Boolean? = false
        var subDataSourceIdList: List<String>? = null

        // Starts with every bit set; reading a key clears its bit, bit 0 for dataSourceId through
        // bit 4 for subDataSourceIdList.
        var _mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A JSON null for any known key throws through Util.unexpectedNull, and a repeated key
            // overwrites the earlier value and clears the same bit again.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    dataSourceId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataSourceId",
                            "dataSourceId", reader)
                    _mask = _mask and 0xfffffffe.toInt()
                }
                1 -> {
                    displayNumber = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayNumber",
                            "displayNumber", reader)
                    _mask = _mask and 0xfffffffd.toInt()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                    _mask = _mask and 0xfffffffb.toInt()
                }
                3 -> {
                    adDisplay = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adDisplay",
                            "adDisplay", reader)
                    _mask = _mask and 0xfffffff7.toInt()
                }

                4 -> {
                    subDataSourceIdList = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subDataSourceIdList",
                            "subDataSourceIdList", reader)
                    _mask = _mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // Example: all five keys present leaves 0xffffffe0; if title and adDisplay were missing,
        // bits 2 and 3 stay set, the mask is 0xffffffec and the reflective path runs.
        if (_mask == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return SubjectV2CourseModuleConfig(
                dataSourceId = dataSourceId!!,
                displayNumber = displayNumber!!,
                title = title as String,
                adDisplay = adDisplay!!,
                subDataSourceIdList = subDataSourceIdList as List<String>,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.cachedConstructor
                    ?: SubjectV2CourseModuleConfig::class.java.getDeclaredConstructor(Long::class.java,
                            Long::class.java, String::class.java, Boolean::class.java, List::class.java, Int::class.java,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
            // The mask tells the defaults constructor which parameters to replace with their
            // declared defaults, and the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                    dataSourceId,
                    displayNumber,
                    title,
                    adDisplay,
                    subDataSourceIdList,
                    _mask,
                    /* DefaultConstructorMarker */ null)
        }
    }

    /**
     * A null value is rejected rather than written as JSON null; callers needing null must wrap
     * the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: SubjectV2CourseModuleConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written whether or not it holds a default, so reading this output back
        // takes the direct constructor path.
        writer.beginObject()
        writer.name("dataSourceId")
        longAdapter.toJson(writer, value_.dataSourceId)
        writer.name("displayNumber")
        longAdapter.toJson(writer, value_.displayNumber)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("adDisplay")
        booleanAdapter.toJson(writer, value_.adDisplay)
        writer.name("subDataSourceIdList")
        stringListAdapter.toJson(writer, value_.subDataSourceIdList)
        writer.endObject()
    }
}
