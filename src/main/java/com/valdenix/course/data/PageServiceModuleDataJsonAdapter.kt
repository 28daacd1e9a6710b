/*
 * Converts PageServiceModuleData to and from a JSON object with the keys relevanceInfo,
 * serviceInfo and promotionInfo, and hands each value to a nested adapter taken from Moshi at
 * construction. fromJson reads the keys in any order and records each one seen by clearing a bit
 * in an int mask. It then builds the object directly when all three were read, or otherwise
 * through a constructor found by reflection that also takes the mask. toJson always writes the
 * three keys in that fixed order, and the cached constructor is the only mutable state.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PageServiceModuleDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PageServiceModuleData>() {
    /**
     * selectName returns index 0, 1 or 2 into this list, and those indexes pick the when branches
     * in fromJson, so changing the order of these names means changing the order of the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("relevanceInfo", "serviceInfo",
        "promotionInfo")

    private val relevanceInfoAdapter: JsonAdapter<RelevanceInfo> =
        moshi.adapter(RelevanceInfo::class.java, emptySet(), "relevanceInfo")

    private val serviceInfoAdapter: JsonAdapter<ServiceInfo> =
        moshi.adapter(ServiceInfo::class.java, emptySet(), "serviceInfo")

    private val promotionInfoAdapter: JsonAdapter<PromotionInfo> =
        moshi.adapter(PromotionInfo::class.java, emptySet(), "promotionInfo")

    /**
     * Set by the first fromJson call that misses a key; volatile so that a constructor stored by
     * one thread is visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<PageServiceModuleData>? = null

    /**
     * The capacity of 43 is the exact output length: 21 characters of prefix, 21 of class name and
     * 1 closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("PageServiceModuleData").append(')')
    }

    override fun fromJson(reader: JsonReader): PageServiceModuleData {
        var relevanceInfo: RelevanceInfo? = null
        var serviceInfo: ServiceInfo? = null
        var promotionInfo: PromotionInfo? = null
        // Starts with all bits set, and bits 0, 1 and 2 are cleared as their keys are read; for
        // example, with only relevanceInfo and promotionInfo present the mask becomes 0xfffffffa.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    relevanceInfo = relevanceInfoAdapter.fromJson(reader)
                    if (relevanceInfo == null) {
                        throw Util.unexpectedNull("relevanceInfo", "relevanceInfo", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    serviceInfo = serviceInfoAdapter.fromJson(reader)
                    if (serviceInfo == null) {
                        throw Util.unexpectedNull("serviceInfo", "serviceInfo", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    promotionInfo = promotionInfoAdapter.fromJson(reader)
                    if (promotionInfo == null) {
                        throw Util.unexpectedNull("promotionInfo", "promotionInfo", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // Equal only when the low three bits are all clear, meaning every key was read, so the !!
        // casts below hold; otherwise the set bits tell the Kotlin defaults constructor which
        // arguments to replace, and the trailing null fills its marker parameter.
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            PageServiceModuleData(
                relevanceInfo!!,
                serviceInfo!!,
                promotionInfo!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PageServiceModuleData> = this.constructorRef ?:
            PageServiceModuleData::class.java.getDeclaredConstructor(RelevanceInfo::class.java,
                ServiceInfo::class.java, PromotionInfo::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                relevanceInfo,
                serviceInfo,
                promotionInfo,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PageServiceModuleData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("relevanceInfo")
        relevanceInfoAdapter.toJson(writer, value_.relevanceInfo)
        writer.name("serviceInfo")
        serviceInfoAdapter.toJson(writer, value_.serviceInfo)
        writer.name("promotionInfo")
        promotionInfoAdapter.toJson(writer, value_.promotionInfo)
        writer.endObject()
    }
}
