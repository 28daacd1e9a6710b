/*
 * Reads and writes InformationConfigData as JSON through Moshi, reusing one String, one Int and
 * one List<Long> delegate across the six keys. fromJson clears one mask bit for each key it finds,
 * skips unknown keys and rejects explicit nulls. If all six keys arrived, it calls the constructor
 * directly; otherwise it calls the defaults constructor by reflection, so absent keys take the
 * data class defaults. toJson writes all six keys in a fixed order. The lazily cached constructor
 * is the only state kept between calls.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("ClassName")
class InformationConfigDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<InformationConfigData>() {
    /**
     * Index order matters: selectName returns 0 for title through 5 for studyTagIdList, matching
     * the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "title",
            "icon",
            "displayNumber",
            "hasAreaQuery",
            "h5TagIdList",
            "studyTagIdList"
        )

    /**
     * Shared by title and icon, since both are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title"
        )

    /**
     * Shared by displayNumber and hasAreaQuery.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "displayNumber"
        )

    /**
     * Long::class.javaObjectType gives the boxed element type, because list elements must be
     * objects; both tag id lists use this adapter.
     */
    private val longListAdapter: JsonAdapter<List<Long>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Long::class.javaObjectType
            ),
            emptySet(),
            "h5TagIdList"
        )

    @Volatile
    private var constructorRef: Constructor<InformationConfigData>? = null

    /**
     * Capacity 43 equals the result length: 21 characters for the prefix, 21 for the class name
     * and 1 for the parenthesis.
     */
    override fun toString(): String =
        buildString(43) {
            append("GeneratedJsonAdapter(").append("InformationConfigData").append(')')
        }

    override fun fromJson(reader: JsonReader): InformationConfigData {
        var title: String? = null
        var icon: String? = null
        // Both ints start at 0 so that the reflective call never unboxes null into a primitive
        // parameter; when a key is missing its bit stays set and the constructor applies the
        // declared default, so hasAreaQuery still comes out as -1.
        var displayNumber: Int? = 0
        var hasAreaQuery: Int? = 0
        var h5TagIdList: List<Long>? = null
        var studyTagIdList: List<Long>? = null
        // Bits 0 to 5 track the six keys in options order; each bit is cleared when its key is
        // read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any key throws through Util.unexpectedNull instead of
                    // falling back to the default.
                    title =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "title",
                            "title",
                            reader
                        )
                    mask0 = mask0 and (0x1.inv())
                }
                1 -> {
                    icon =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "icon",
                            "icon",
                            reader
                        )
                    mask0 = mask0 and (0x2.inv())
                }
                2 -> {
                    displayNumber =
                        intAdapter.fromJson(
                            reader
                        ) ?: throw Util.unexpectedNull(
                            "displayNumber",
                            "displayNumber",
                            reader
                        )
                    mask0 = mask0 and (0x4.inv())
                }
                3 -> {
                    hasAreaQuery =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "hasAreaQuery",
                            "hasAreaQuery",
                            reader
                        )
                    mask0 = mask0 and (0x8.inv())
                }
                4 -> {
                    h5TagIdList =
                        longListAdapter.fromJson(
                            reader
                        ) ?: throw Util.unexpectedNull(
                            "h5TagIdList",
                            "h5TagIdList",
                            reader
                        )
                    mask0 = mask0 and (0x10.inv())
                }
                5 -> {
                    studyTagIdList =
                        longListAdapter.fromJson(
                            reader
                        ) ?: throw Util.unexpectedNull(
                            "studyTagIdList",
                            "studyTagIdList",
                            reader
                        )
                    mask0 = mask0 and (0x20.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with the low six bits clear, which holds only when all six keys were
        // read; JSON holding just title leaves 0xfffffffe, so the reflective path fills the other
        // five fields from their defaults.
        return if (mask0 == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            InformationConfigData(
                title = title as String,
                icon = icon as String,
                displayNumber = displayNumber as Int,
                hasAreaQuery = hasAreaQuery as Int,
                h5TagIdList = h5TagIdList as List<Long>,
                studyTagIdList = studyTagIdList as List<Long>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<InformationConfigData> =
                this.constructorRef ?: InformationConfigData::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments follow the looked-up signature: the six fields, then mask0, whose set
            // bits select defaults, then null for the marker parameter.
            localConstructor.newInstance(
                title,
                icon,
                displayNumber,
                hasAreaQuery,
                h5TagIdList,
                studyTagIdList,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every key even when it equals its default, so reading this output back always takes
     * the direct constructor path.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: InformationConfigData?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("displayNumber")
        intAdapter.toJson(writer, value_.displayNumber)
        writer.name("hasAreaQuery")
        intAdapter.toJson(writer, value_.hasAreaQuery)
        writer.name("h5TagIdList")
        longListAdapter.toJson(writer, value_.h5TagIdList)
        writer.name("studyTagIdList")
        longListAdapter.toJson(writer, value_.studyTagIdList)
        writer.endObject()
    }
}
