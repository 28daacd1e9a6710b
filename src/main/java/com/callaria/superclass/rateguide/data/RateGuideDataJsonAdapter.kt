/*
 * Converts RateGuideData to and from JSON in the same way as the AppCommentInfo adapter. It reads
 * allow through a primitive Boolean adapter and delegates the nested object to the adapter Moshi
 * returns for AppCommentInfo. A two-bit mask records which keys appeared. When both appeared, it
 * calls the primary constructor. Otherwise it reflectively calls the cached defaults constructor,
 * so a missing key takes its declared default.
 */
package com.callaria.superclass.rateguide.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RateGuideDataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RateGuideData>() {
    public override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("RateGuideData").append(')')
    }

    /**
     * Index 0 maps to allow and index 1 to appCommentInfo, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("allow", "appCommentInfo")

    /**
     * Requested for the primitive boolean type. A JSON null here leads to unexpectedNull below
     * instead of the false default.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
            "allow")

    /**
     * The nested object is parsed by this delegate, so missing keys inside it get AppCommentInfo's
     * own empty-string defaults.
     */
    private val appCommentInfoAdapter: JsonAdapter<AppCommentInfo> = moshi.adapter(AppCommentInfo::class.java,
            emptySet(), "appCommentInfo")

    @Volatile
    private var constructorRef: Constructor<RateGuideData>? = null

    override fun fromJson(reader: JsonReader): RateGuideData {
        // This starting false is never used as the result when the key is absent, because the
        // defaults constructor ignores arguments whose mask bit is set.
        var allow: Boolean? = false
        var appCommentInfo: AppCommentInfo? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // allow
                    allow = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allow", "allow", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    // appCommentInfo
                    appCommentInfo = this.appCommentInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appCommentInfo",
                            "appCommentInfo", reader)
                    // Clears bit 1. Bit 0 belongs to allow.
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc clears only the low two bits, so both keys must appear. For example,
        // {"allow":true} leaves mask0 at 0xfffffffd, and appCommentInfo defaults to an empty
        // AppCommentInfo through the reflective path.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return RateGuideData(
                    allow = allow!!,
                    appCommentInfo = appCommentInfo!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RateGuideData> =
                    this.constructorRef ?: RateGuideData::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                            AppCommentInfo::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The boxed allow is unboxed by reflection for the primitive boolean parameter, and
            // the mask tells the constructor which arguments to replace with defaults.
            return localConstructor.newInstance(
                    allow,
                    appCommentInfo,
                    mask0,
                    null
            )
        }
    }

    /**
     * Rejects null. Otherwise it always writes both keys, delegating appCommentInfo to the nested
     * adapter.
     */
    override fun toJson(writer: JsonWriter, value_: RateGuideData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("allow")
        this.booleanAdapter.toJson(writer, value_.allow)
        writer.name("appCommentInfo")
        this.appCommentInfoAdapter.toJson(writer, value_.appCommentInfo)
        writer.endObject()
    }
}
