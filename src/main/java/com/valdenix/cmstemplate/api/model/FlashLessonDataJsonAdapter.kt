/*
 * Converts FlashLessonData to and from a JSON object with the keys pageParams and pageType,
 * handing each value to an adapter obtained from Moshi. fromJson records which keys appeared in a
 * bit mask. It then calls either the primary constructor or Kotlin's defaults constructor, which
 * is looked up by reflection once and cached. toJson always writes both keys.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlashLessonDataJsonAdapter(moshi: Moshi) : JsonAdapter<FlashLessonData>() {
    /**
     * Index order must match the when branches in fromJson: 0 is pageParams, 1 is pageType.
     */
    private val options = JsonReader.Options.of("pageParams", "pageType")

    private val pageParamsAdapter: JsonAdapter<PageParams> = moshi.adapter(PageParams::class.java, emptySet(), "pageParams")
    private val pageTypeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "pageType")

    @Volatile
    private var constructorCache: Constructor<FlashLessonData>? = null

    override fun fromJson(reader: JsonReader): FlashLessonData {
        reader.beginObject()
        var pageParams: PageParams? = null
        var pageType = 0
        // Starts with all bits set, and each key read clears its bit; with both keys seen, -1 and
        // not 1 and not 2 gives -4.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here instead of falling back to a default.
                    pageParams = pageParamsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageParams", "pageParams", reader)
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    pageType = pageTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageType", "pageType", reader)
                    mask = mask and 0x02.inv()
                }
                -1 -> reader.also {
                    it.skipName()
                    it.skipValue()
                }
            }
        }
        reader.endObject()
        // Both fields present: use the primary constructor, otherwise the synthetic defaults one.
        return if (mask == -4) {
            FlashLessonData(pageParams!!, pageType)
        } else {
            val constructor = constructorCache ?: FlashLessonData::class.java.getDeclaredConstructor(
                PageParams::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorCache = it }
            // The mask tells the synthetic constructor which parameters to default: if only
            // pageType arrived, mask is -3, so bit 0 is still set and pageParams takes its
            // declared default.
            constructor.newInstance(pageParams, pageType, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: FlashLessonData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pageParams")
        pageParamsAdapter.toJson(writer, value_.pageParams)
        writer.name("pageType")
        pageTypeAdapter.toJson(writer, value_.pageType)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "FlashLessonData" + ")"
}
