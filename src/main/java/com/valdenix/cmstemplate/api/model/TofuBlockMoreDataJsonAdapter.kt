/*
 * Converts TofuBlockMoreData to and from a six-key JSON object through Moshi. fromJson matches
 * each key against a prebuilt option list and hands the value to a String, Int or
 * ExternalLinkJumpType adapter. For each field it reads, it clears one bit of a mask. If every
 * field arrived, it calls the primary constructor directly. Otherwise it passes the mask to the
 * synthetic defaults constructor, which it finds by reflection once and caches. toJson writes all
 * six fields in a fixed order.
 */
package com.valdenix.cmstemplate.api.model

import com.callaria.superclass.ad.logic.ExternalLinkJumpType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class TofuBlockMoreDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TofuBlockMoreData>() {
    /**
     * The key order fixes the index that selectName returns, so cases 0 to 5 in fromJson and mask
     * bits 0 to 5 both depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("moreTitle", "jumpAddr", "jumpType",
            "appId", "customJumpUrl", "realJumpUrl")

    /**
     * One String adapter serves moreTitle, appId, customJumpUrl and realJumpUrl.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "moreTitle")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "jumpAddr")

    private val jumpTypeAdapter: JsonAdapter<ExternalLinkJumpType> =
            moshi.adapter(ExternalLinkJumpType::class.java, emptySet(), "jumpType")

    /**
     * Volatile makes a constructor looked up on one thread visible to others; if two threads race,
     * the lookup simply runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<TofuBlockMoreData>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("TofuBlockMoreData").append(')')
    }

    override fun fromJson(reader: JsonReader): TofuBlockMoreData {
        var moreTitle: String? = null
        // This starts at 0 rather than null, so the primitive int slot of the reflective call has
        // a value even when the key is absent.
        var jumpAddr: Int? = 0
        var jumpType: ExternalLinkJumpType? = null
        var appId: String? = null
        var customJumpUrl: String? = null
        var realJumpUrl: String? = null
        // A set bit marks a field not yet read, so all 32 bits start set.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present key with a JSON null throws instead of falling back to the
                    // default.
                    moreTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moreTitle",
                    "moreTitle", reader)
                    // Each case clears its own bit: bit 0 here, then bits 1 to 5 for the later
                    // keys in option order.
                    mask = mask and (0xfffffffe).toInt()
                }
                1 -> {
                    jumpAddr = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpAddr",
                    "jumpAddr", reader)
                    mask = mask and (0xfffffffd).toInt()
                }
                2 -> {
                    jumpType = jumpTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpType",
                    "jumpType", reader)
                    mask = mask and (0xfffffffb).toInt()
                }
                3 -> {
                    appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId",
                    "appId", reader)
                    mask = mask and (0xfffffff7).toInt()
                }
                4 -> {
                    customJumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customJumpUrl", "customJumpUrl", reader)
                     mask = mask and (0xffffffef).toInt()
                }
                5 -> {
                    realJumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("realJumpUrl", "realJumpUrl", reader)
                    mask = mask and (0xffffffdf).toInt()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xffffffc0 only when bits 0 to 5 were all cleared, meaning all six keys
        // were read.
        if (mask == (0xffffffc0).toInt()) {
            return TofuBlockMoreData(moreTitle!!, jumpAddr!!, jumpType!!, appId!!,
                    customJumpUrl!!, realJumpUrl!!)
        } else {
            // For example, if only moreTitle and jumpType arrived, the mask is 0xfffffffa. Bits 1,
            // 3, 4 and 5 stay set, so the constructor uses the declared defaults for those four
            // fields.
            val localConstructor: Constructor<TofuBlockMoreData> = constructorRef ?:
            TofuBlockMoreData::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaPrimitiveType, ExternalLinkJumpType::class.java, String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter.
            return localConstructor.newInstance(moreTitle, jumpAddr, jumpType, appId, customJumpUrl,
                    realJumpUrl, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: TofuBlockMoreData?) {
        // Null is rejected here, so writing a nullable value needs the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, even when it equals its default.
        writer.beginObject()
        writer.name("moreTitle")
        stringAdapter.toJson(writer, value.moreTitle)
        writer.name("jumpAddr")
        intAdapter.toJson(writer, value.jumpAddr)
        writer.name("jumpType")
        jumpTypeAdapter.toJson(writer, value.jumpType)
        writer.name("appId")
        stringAdapter.toJson(writer, value.appId)
        writer.name("customJumpUrl")
        stringAdapter.toJson(writer, value.customJumpUrl)
        writer.name("realJumpUrl")
        stringAdapter.toJson(writer, value.realJumpUrl)
        writer.endObject()
    }
}
