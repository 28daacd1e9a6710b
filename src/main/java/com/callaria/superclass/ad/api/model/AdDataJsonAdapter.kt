/*
 * Converts AdData to and from JSON with Moshi, handing each field to a per-type adapter that is
 * created once in the constructor. fromJson reads keys in any order and skips unknown ones. It
 * records in a bitmask which of the first nine constructor parameters arrived. That mask decides
 * whether AdData is built by a direct constructor call or through Kotlin's synthetic defaults
 * constructor, which is found by reflection and cached. adsenseId and position are not constructor
 * parameters and are assigned onto the built object afterwards, while toJson writes all eleven
 * keys in a fixed order.
 */
package com.callaria.superclass.ad.api.model

import com.callaria.superclass.ad.logic.ExternalLinkJumpType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdData>() {
    /**
     * The position of each key in this list is the index selectName returns, and it must match the
     * when branches in fromJson; the JSON key liveData feeds the inEndLiveAd property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adId",
        "adName", "subTitle", "icon", "source", "jumpType", "url", "liveData",
        "miniApp", "adsenseId", "position")

    /**
     * One instance is shared by adId, adsenseId and position.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, kotlin.collections.emptySet(),
        "adId")

    /**
     * Shared by adName, subTitle, icon, source and url.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, kotlin.collections.emptySet(),
        "adName")

    private val jumpTypeAdapter: JsonAdapter<ExternalLinkJumpType> =
        moshi.adapter<ExternalLinkJumpType>(ExternalLinkJumpType::class.java, kotlin.collections.emptySet(), "jumpType")

    private val inEndLiveAdAdapter: JsonAdapter<InEndLiveAdData> =
        moshi.adapter<InEndLiveAdData>(InEndLiveAdData::class.java, kotlin.collections.emptySet(), "inEndLiveAd")

    private val miniAppAdapter: JsonAdapter<MiniAppData> =
        moshi.adapter<MiniAppData>(MiniAppData::class.java, kotlin.collections.emptySet(), "miniApp")

    /**
     * Cached defaults constructor; concurrent first calls may each look it up and overwrite one
     * another with an equivalent value.
     */
    @Volatile
    private var constructorRef: Constructor<AdData>? = null

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("AdData").append(')')
    }

    /**
     * Any known key holding an explicit JSON null throws through Util.unexpectedNull, since no
     * field here accepts null.
     */
    override fun fromJson(reader: JsonReader): AdData {
        var adId: Int = 0
        reader.beginObject()
        // Starts with all bits set, and bit n is cleared when parameter n is read, so a bit still
        // set tells the defaults constructor to use the Kotlin default for that parameter; for
        // example, only adId and adName present leaves 0xfffffffc.
        var mask: Int = -1
        var adName: String? = null
        var subTitle: String? = null
        var icon: String? = null
        var source: String? = null
        var jumpType: ExternalLinkJumpType? = null
        var url: String? = null
        var inEndLiveAd: InEndLiveAdData? = null
        var miniApp: MiniAppData? = null
        // Nullable locals let absent keys be told apart from present ones for the two properties
        // assigned after construction.
        var adsenseId: Int? = null
        var position: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values so the reader stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    adId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId", "adId", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    adName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adName", "adName", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    subTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subTitle", "subTitle", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    jumpType = jumpTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpType", "jumpType", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    inEndLiveAd = inEndLiveAdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inEndLiveAd",
                        "liveData", reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    miniApp = miniAppAdapter.fromJson(reader) ?: throw Util.unexpectedNull("miniApp", "miniApp",
                        reader)
                    mask = mask and 0x100.inv()
                }
                // No mask bit is cleared, because adsenseId is not a constructor parameter.
                9 -> adsenseId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adsenseId", "adsenseId",
                    reader)
                10 -> {
                    position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position", reader)
                }
            }
        }
        reader.endObject()
        // All nine defaultable properties were present: use the primary constructor directly
        val result = if (mask == 0xfffffe00.toInt()) {
            // The casts hold because a cleared bit means the matching local was given a non-null
            // value.
            AdData(
                adId = adId,
                adName = adName as String,
                subTitle = subTitle as String,
                icon = icon as String,
                source = source as String,
                jumpType = jumpType as ExternalLinkJumpType,
                url = url as String,
                inEndLiveAd = inEndLiveAd as InEndLiveAdData,
                miniApp = miniApp as MiniAppData
            )
        } else {
            // The parameter types must follow AdData's constructor order exactly, then the Int
            // mask and the marker; adding or reordering a constructor parameter means changing
            // this list and the mask bits together.
            val localConstructor: Constructor<AdData> =
                constructorRef ?:
                AdData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    ExternalLinkJumpType::class.java, String::class.java, InEndLiveAdData::class.java,
                    MiniAppData::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // An absent adId is passed as 0, but its set bit makes the constructor use the default
            // instead, and the trailing null fills the marker slot.
            localConstructor.newInstance(adId, adName, subTitle, icon, source, jumpType, url, inEndLiveAd,
                miniApp, mask, null)
        }

        // Absent keys leave whatever value AdData initialized.
        result.adsenseId = adsenseId ?: result.adsenseId
        result.position = position ?: result.position
        return result
    }

    override fun toJson(writer: JsonWriter, value_: AdData?) {
        // A null value is rejected rather than written as JSON null; wrapping the adapter with
        // nullSafe() handles that case.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is emitted, defaults included, so reading this output back clears all nine
        // bits and takes the direct-constructor path.
        writer.name("adId")
        intAdapter.toJson(writer, value_.adId)

        writer.name("adName")
        stringAdapter.toJson(writer, value_.adName)

        writer.name("subTitle")
        stringAdapter.toJson(writer, value_.subTitle)

        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)

        writer.name("source")
        stringAdapter.toJson(writer, value_.source)

        writer.name("jumpType")
        jumpTypeAdapter.toJson(writer, value_.jumpType)

        writer.name("url")
        stringAdapter.toJson(writer, value_.url)

        writer.name("liveData")
        inEndLiveAdAdapter.toJson(writer, value_.inEndLiveAd)

        writer.name("miniApp")
        miniAppAdapter.toJson(writer, value_.miniApp)

        writer.name("adsenseId")
        intAdapter.toJson(writer, value_.adsenseId)

        writer.name("position")
        intAdapter.toJson(writer, value_.position)

        writer.endObject()
    }
}
