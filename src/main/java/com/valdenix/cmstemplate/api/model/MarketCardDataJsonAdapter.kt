/*
 * Converts MarketCardData to and from JSON with Moshi. fromJson reads each known key into a local
 * variable and clears one bit in mask for each of the nine constructor fields it finds. If all
 * nine were present, it builds the object with the plain constructor. Otherwise it uses Kotlin's
 * synthetic defaults constructor, which fills the missing fields from their declared defaults.
 * position is not a constructor parameter, so it is read separately and assigned afterwards.
 * toJson writes it too, so it survives a round trip.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MarketCardDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MarketCardData>() {
    /**
     * These indices are what selectName returns, and they must match the when branches in
     * fromJson. position is index 9.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "adsenseId", "buttonText", "jumpType",
            "adName", "subTitle", "adId",
            "icon", "source", "url", "position"
        )
    /**
     * This one Int adapter serves every Int field, including position.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "adsenseId")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "buttonText")
    @Volatile
    private var constructor: Constructor<MarketCardData>? = null

    override fun fromJson(reader: JsonReader): MarketCardData {
        reader.beginObject()
        // These starting values matter only on the plain-constructor path, where each one has
        // already been overwritten. On the other path, a set mask bit makes the constructor use
        // the declared default instead, so a missing jumpType becomes -1, not 0.
        var adsenseId: Int? = 0
        var buttonText: String? = null
        var jumpType: Int? = 0
        var adName: String? = null
        var subTitle: String? = null
        var adId: Int? = 0
        var icon: String? = null
        var source: String? = null
        var url: String? = null
        var position: Int? = null
        // Bit i set means constructor parameter i was absent. -1 starts with every bit set.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default. Only a
                    // missing key gets the default.
                    adsenseId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adsenseId", "adsenseId", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    buttonText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttonText", "buttonText", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    jumpType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpType", "jumpType", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    adName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adName", "adName", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    subTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subTitle", "subTitle", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    adId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId", "adId", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source", reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                    mask = mask and 256.inv()
                }
                // position clears no bit because it is not a constructor parameter.
                9 -> position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position", reader)
                -1 -> {
                    // Unknown keys are skipped, so extra fields in the payload are ignored.
                    reader.skipName(); reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -1 with its low nine bits cleared (1+2+…+256 = 511) equals -512, which means all nine
        // fields were read.
        val instance: MarketCardData = if (mask == -512) {
            MarketCardData(
                adsenseId!!, buttonText!!, jumpType!!,
                adName!!, subTitle!!, adId!!,
                icon!!, source!!, url!!
            )
        } else {
            var cachedConstructor = constructor
            if (cachedConstructor == null) {
                // The parameter types are the nine fields, followed by the Int mask and the marker
                // type that Kotlin adds to a constructor with default values.
                cachedConstructor = MarketCardData::class.java.getDeclaredConstructor(
                    Int::class.java, String::class.java, Int::class.java,
                    String::class.java, String::class.java, Int::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructor = cachedConstructor
            }
            // For example, JSON with only adName clears bit 8, leaving mask = -9. Every other
            // field then takes its default, while adName keeps the value that was read.
            cachedConstructor!!.newInstance(
                adsenseId, buttonText, jumpType,
                adName, subTitle, adId,
                icon, source, url, mask, null
            )
        }
        // When the key was absent, the object keeps its initial position of 0.
        instance.position = position ?: instance.position
        return instance
    }

    override fun toJson(writer: JsonWriter, value: MarketCardData?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("adsenseId"); intAdapter.toJson(writer, value.adsenseId)
        writer.name("buttonText"); stringAdapter.toJson(writer, value.buttonText)
        writer.name("jumpType"); intAdapter.toJson(writer, value.jumpType)
        writer.name("adName"); stringAdapter.toJson(writer, value.adName)
        writer.name("subTitle"); stringAdapter.toJson(writer, value.subTitle)
        writer.name("adId"); intAdapter.toJson(writer, value.adId)
        writer.name("icon"); stringAdapter.toJson(writer, value.icon)
        writer.name("source"); stringAdapter.toJson(writer, value.source)
        writer.name("url"); stringAdapter.toJson(writer, value.url)
        // position is written so that fromJson, which reads it at index 9, restores it.
        writer.name("position"); intAdapter.toJson(writer, value.position)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(").append("MarketCardData").append(')') }
}
