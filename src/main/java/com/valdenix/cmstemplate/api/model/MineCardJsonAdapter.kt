/*
 * Reads and writes MineCard JSON for Moshi, using one delegate adapter per property. fromJson
 * scans the object once and clears one mask bit for each known key it sees. If all three keys
 * appeared, it calls the primary constructor directly. Otherwise it uses the Kotlin defaults
 * constructor, found by reflection and cached, so absent keys take MineCard's declared defaults.
 * toJson writes all three keys in declaration order.
 */
package com.valdenix.cmstemplate.api.model

import com.callaria.superclass.ad.api.model.AdData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MineCardJsonAdapter(
        moshi: Moshi,
) : JsonAdapter<MineCard>() {
    /**
     * The key order here fixes the indices 0, 1 and 2 that selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("moreJumpModuleBO", "adData",
            "cardNum")

    private val moreJumpModuleBOAdapter: JsonAdapter<MoreJumpModuleBO> =
            moshi.adapter(MoreJumpModuleBO::class.java, emptySet(), "moreJumpModuleBO")

    private val adDataAdapter: JsonAdapter<AdData?> = moshi.adapter(AdData::class.java, emptySet(),
            "adData")

    private val cardNumAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "cardNum")

    @Volatile
    private var constructorRef: Constructor<MineCard>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"MineCard"})"

    override fun fromJson(reader: JsonReader): MineCard {
        var moreJumpModuleBO: MoreJumpModuleBO? = null
        var adData: AdData? = null
        // This 0 is only a placeholder: if the key is absent, its mask bit stays set and the
        // constructor uses the default 1 instead.
        var cardNum: Int? = 0
        // A cleared bit marks a parameter read from JSON; set bits fall back to the constructor default.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra JSON fields do
                    // not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws, whereas a null adData is kept as null.
                    moreJumpModuleBO = moreJumpModuleBOAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("moreJumpModuleBO", "moreJumpModuleBO",
                            reader)
                    mask = mask and 0b001.inv()
                }
                1 -> {
                    adData = adDataAdapter.fromJson(reader)
                    mask = mask and 0b010.inv()
                }
                2 -> {
                    cardNum = cardNumAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("cardNum", "cardNum", reader)
                    mask = mask and 0b100.inv()
                }
            }
        }
        reader.endObject()

        // 0b111.inv() is -8, meaning bits 0 to 2 were all cleared. For example, JSON with only
        // adData leaves mask at -1 and ~0b010 = -3, so bits 0 and 2 stay set and the else branch
        // applies the defaults for moreJumpModuleBO and cardNum.
        if (mask == 0b111.inv()) {
            return MineCard(moreJumpModuleBO as MoreJumpModuleBO, adData, cardNum!!)
        } else {
            val constructorRef = this.constructorRef
            // The defaults constructor takes the three properties, then the Int mask, then a
            // DefaultConstructorMarker passed as null. This parameter list must match MineCard's
            // constructor, or the lookup throws.
            return (constructorRef ?: MineCard::class.java.getDeclaredConstructor(
                    MoreJumpModuleBO::class.java,
                    AdData::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also {
                    this.constructorRef = it
                }).newInstance(moreJumpModuleBO, adData, cardNum, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MineCard?) {
        // This adapter cannot write a null value; callers wrap it in nullSafe() to emit JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("moreJumpModuleBO")
        moreJumpModuleBOAdapter.toJson(writer, value_.moreJumpModuleBO)
        writer.name("adData")
        adDataAdapter.toJson(writer, value_.adData)
        writer.name("cardNum")
        cardNumAdapter.toJson(writer, value_.cardNum)
        writer.endObject()
    }
}
