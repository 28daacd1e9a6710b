/*
 * Converts ClazzInfo objects to and from JSON objects with Moshi, using per-type adapters obtained
 * once from the Moshi instance. fromJson matches each key against the options table and decodes
 * its value with the matching adapter. For each property it reads, it clears one bit in a mask. If
 * every property was present, it calls the ClazzInfo constructor directly. Otherwise it looks up,
 * caches in constructorRef and calls a constructor that takes the mask and fills the missing
 * properties with defaults; toJson writes all eleven properties back in the same key order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClazzInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ClazzInfo>() {
    /**
     * Names are matched by position: selectName returns the index of a name in this list, so this
     * order fixes the indices 0 to 10 used in fromJson and the mask bit each one clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("buttonName", "clazzDescribe",
        "clazzImg", "clazzName", "clazzNumber", "jumpUrl", "price", "payStatus", "courseId", "adData",
        "priceType")

    /**
     * One String adapter serves all seven string properties, while the long, boolean and int
     * adapters are requested for primitive types.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "buttonName")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "clazzNumber")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "payStatus")

    private val marketCardDataAdapter: JsonAdapter<MarketCardData> =
        moshi.adapter(MarketCardData::class.java, emptySet(), "adData")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "priceType")

    /**
     * Holds the defaults constructor once it has been found by reflection, so later decodes skip
     * the lookup; volatile makes a stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<ClazzInfo>? = null

    /**
     * The capacity of 31 is exactly the length of "GeneratedJsonAdapter(ClazzInfo)".
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ClazzInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): ClazzInfo {
        var buttonName: String? = null
        var clazzDescribe: String? = null
        var clazzImg: String? = null
        var clazzName: String? = null
        // Primitive locals start at zero or false only as placeholders; if the key is absent, its
        // mask bit stays set and the constructor's default replaces the value.
        var clazzNumber: Long = 0L
        var jumpUrl: String? = null
        var price: String? = null
        var payStatus: Boolean = false
        var courseId: String? = null
        var adData: MarketCardData? = null
        var priceType: Int = 0
        // A cleared bit marks a property read from JSON; properties left set take the constructor's defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A property whose key is present but whose value is JSON null throws the exception
            // built by Util.unexpectedNull, except adData.
            when (reader.selectName(this.options)) {
                0 -> {
                    buttonName = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("buttonName", "buttonName", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    clazzDescribe = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("clazzDescribe", "clazzDescribe",
                                reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    clazzImg = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("clazzImg", "clazzImg", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    clazzName = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("clazzName", "clazzName", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    clazzNumber = this.longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("clazzNumber", "clazzNumber",
                                reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    jumpUrl = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("jumpUrl", "jumpUrl", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    price = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("price", "price", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    payStatus = this.booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("payStatus", "payStatus", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    courseId = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("courseId", "courseId", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    // adData is nullable, so a JSON null is stored as null and still clears its
                    // bit.
                    adData = this.marketCardDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    priceType = this.intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("priceType", "priceType", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                -1 -> {
                    // A name that is not in options gives -1, and both the name and its value are
                    // skipped, so unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2048 is -1 with the low eleven bits (0x1 through 0x400) cleared, meaning every property
        // was read, so the String casts cannot meet null. If only priceType were missing, mask0
        // would be -1024 and decoding would take the reflective path below.
        if (mask0 == -2048) {
            return ClazzInfo(
                buttonName = buttonName as String,
                clazzDescribe = clazzDescribe as String,
                clazzImg = clazzImg as String,
                clazzName = clazzName as String,
                clazzNumber = clazzNumber,
                jumpUrl = jumpUrl as String,
                price = price as String,
                payStatus = payStatus,
                courseId = courseId as String,
                adData = adData,
                priceType = priceType
            )
        }
        // The parameter list is the eleven property types, then an Int for the mask, then the
        // marker type, matching the arguments passed to newInstance below.
        val localConstructor: Constructor<ClazzInfo> = this.constructorRef
            ?: ClazzInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, Long::class.javaPrimitiveType,
                String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                String::class.java, MarketCardData::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
        // mask0 tells the constructor which arguments to replace with defaults, and the trailing
        // null fills the marker parameter.
        return localConstructor.newInstance(
            buttonName,
            clazzDescribe,
            clazzImg,
            clazzName,
            clazzNumber,
            jumpUrl,
            price,
            payStatus,
            courseId,
            adData,
            priceType,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ClazzInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in the same order as the options table, each value going through the
        // adapter for its type.
        writer.beginObject()
        writer.name("buttonName")
        this.stringAdapter.toJson(writer, value_.buttonName)
        writer.name("clazzDescribe")
        this.stringAdapter.toJson(writer, value_.clazzDescribe)
        writer.name("clazzImg")
        this.stringAdapter.toJson(writer, value_.clazzImg)
        writer.name("clazzName")
        this.stringAdapter.toJson(writer, value_.clazzName)
        writer.name("clazzNumber")
        this.longAdapter.toJson(writer, value_.clazzNumber)
        writer.name("jumpUrl")
        this.stringAdapter.toJson(writer, value_.jumpUrl)
        writer.name("price")
        this.stringAdapter.toJson(writer, value_.price)
        writer.name("payStatus")
        this.booleanAdapter.toJson(writer, value_.payStatus)
        writer.name("courseId")
        this.stringAdapter.toJson(writer, value_.courseId)
        writer.name("adData")
        this.marketCardDataAdapter.toJson(writer, value_.adData)
        writer.name("priceType")
        this.intAdapter.toJson(writer, value_.priceType)
        writer.endObject()
    }
}
