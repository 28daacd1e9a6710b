/*
 * Converts RelevanceInfo to and from a JSON object with Moshi, using one string adapter for title
 * and content and list adapters for the two SKU lists. fromJson tracks which of the four keys
 * appeared in a bit mask. With all four present it calls the primary constructor; otherwise it
 * reflectively calls the defaults constructor and caches it in constructorRef. toJson always emits
 * all four keys, nested lists included.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RelevanceInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RelevanceInfo>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "content", "normSkus", "relevanceSkus")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * A parameterized List<NormSku> type, so each element is handled by the NormSku adapter Moshi
     * resolves.
     */
    private val listOfNormSkuAdapter: JsonAdapter<List<NormSku>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NormSku::class.java), emptySet(), "normSkus")

    private val listOfRelevanceSkuAdapter: JsonAdapter<List<RelevanceSku>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RelevanceSku::class.java), emptySet(),
            "relevanceSkus")

    /**
     * Volatile so a constructor cached by one thread is visible to others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RelevanceInfo>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RelevanceInfo)"

    override fun fromJson(reader: JsonReader): RelevanceInfo {
        var title: String? = null
        var content: String? = null
        var normSkus: List<NormSku>? = null
        var relevanceSkus: List<RelevanceSku>? = null
        // Bits 0 to 3 stand for title, content, normSkus and relevanceSkus, and each bit is
        // cleared when its key is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed along with their values, so parsing stays aligned
                    // on the next key.
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and (0x00000001).inv()
                }
                1 -> {
                    content = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("content", "content", reader)
                    mask = mask and (0x00000002).inv()
                }
                2 -> {
                    normSkus = listOfNormSkuAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("normSkus", "normSkus", reader)
                    mask = mask and (0x00000004).inv()
                }
                3 -> {
                    relevanceSkus = listOfRelevanceSkuAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("relevanceSkus", "relevanceSkus", reader)
                    mask = mask and (0x00000008).inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF0 means all four low bits were cleared. Example: an object with only title
        // leaves the mask at 0xFFFFFFFE, so content defaults to empty and both lists default to
        // listOf().
        if (mask == 0xFFFFFFF0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return RelevanceInfo(
                title = title!!,
                content = content!!,
                normSkus = normSkus!!,
                relevanceSkus = relevanceSkus!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor so missing fields get their defaults
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            RelevanceInfo::class.java.getDeclaredConstructor(kotlin.String::class.java,kotlin.String::class.java,
                List::class.java,List::class.java,Integer.TYPE,Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Missing fields are passed as null. The mask bits still set make the constructor
            // replace them with defaults, and the trailing null fills the DefaultConstructorMarker
            // slot.
            return localConstructor.newInstance(title, content, normSkus, relevanceSkus,
                mask, /*DefaultConstructorMarker*/null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RelevanceInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("normSkus")
        // The element adapters write each list as a JSON array, and an empty list becomes [].
        listOfNormSkuAdapter.toJson(writer, value_.normSkus)
        writer.name("relevanceSkus")
        listOfRelevanceSkuAdapter.toJson(writer, value_.relevanceSkus)
        writer.endObject()
    }
}
