/*
 * Converts HomeAdInfo to and from JSON objects with Moshi's streaming reader and writer. Reading
 * matches each key against a fixed name table and decodes its value through one of four delegate
 * adapters built from the Moshi instance. It records in a bit mask which of the nine properties
 * were seen. When all nine appear, the primary constructor is called directly; otherwise a
 * reflected constructor that fills defaults is looked up once, cached, and given the values and
 * the mask. Writing always emits all nine keys in one fixed order.
 */
package com.valdenix.course.api.model

import com.callaria.superclass.ad.api.model.InEndLiveAdData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HomeAdInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeAdInfo>() {

    /**
     * Holds the constructor that fills defaults, looked up on the first read that misses a key and
     * then reused. It is volatile so a stored reference is seen by other threads, and if two
     * threads race, each looks up an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<HomeAdInfo>? = null

    override fun toString(): String = "GeneratedJsonAdapter(HomeAdInfo)"

    /**
     * Key order fixes the index selectName returns, from "adId" at 0 to "id" at 8, matching the
     * when branches in fromJson; an unknown key gives -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "adId",
            "adName",
            "icon",
            "jumpType",
            "liveData",
            "url",
            "miniApp",
            "source",
            "id"
        )

    /**
     * Shared by adId and jumpType.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "adId"
    )
    /**
     * Shared by the five string properties adName, icon, url, source and id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "adName"
    )
    private val inEndLiveAdDataAdapter: JsonAdapter<InEndLiveAdData> = moshi.adapter(
        InEndLiveAdData::class.java, emptySet(), "liveData"
    )
    /**
     * Decodes the JSON key "miniApp", whose value goes to the minApp constructor parameter.
     */
    private val minAppInfoAdapter: JsonAdapter<MinAppInfo> = moshi.adapter(
        MinAppInfo::class.java, emptySet(), "minApp"
    )

    override fun fromJson(reader: JsonReader): HomeAdInfo {
        // Int slots start at 0 rather than null because the reflected constructor takes primitive
        // ints, and unboxing null there would fail; the mask, not this 0, decides whether the
        // default is used.
        var adId: Int? = 0
        var adName: String? = null
        var icon: String? = null
        var jumpType: Int? = 0
        var liveData: InEndLiveAdData? = null
        var url: String? = null
        var miniApp: MinAppInfo? = null
        var source: String? = null
        var id: String? = null
        // Each cleared bit marks a property read from JSON; set bits fall back to defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws an error naming the property and key instead of taking
                    // the default. A repeated key overwrites the earlier value and clears the same
                    // bit again.
                    adId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "adId", "adId", reader
                    )
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    adName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "adName", "adName", reader
                    )
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "icon", "icon", reader
                    )
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    jumpType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "jumpType", "jumpType", reader
                    )
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    liveData = inEndLiveAdDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "liveData", "liveData", reader
                    )
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "url", "url", reader
                    )
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    // The property name minApp and the JSON key miniApp differ, so the error
                    // reports both.
                    miniApp = minAppInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "minApp", "miniApp", reader
                    )
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "source", "source", reader
                    )
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )
                    mask0 = mask0 and 0x100.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, leaving the reader after this object for whatever parses
        // next.
        reader.endObject()
        // The check passes only when all nine low bits are cleared, which means every key
        // appeared; -1 with 0x1 through 0x100 cleared equals ~0x1ff, and the higher bits stay set.
        if (mask0 == 0x1ff.inv()) {
            // Each variable here was assigned a non-null value, so the casts to non-null types
            // hold.
            return HomeAdInfo(
                adId = adId as Int,
                adName = adName as String,
                icon = icon as String,
                jumpType = jumpType as Int,
                liveData = liveData as InEndLiveAdData,
                url = url as String,
                minApp = miniApp as MinAppInfo,
                source = source as String,
                id = id as String
            )
        }
        // Some properties are missing, so use the synthetic constructor that applies defaults.
        val localConstructor = this.constructorRef ?: HomeAdInfo::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            InEndLiveAdData::class.java,
            String::class.java,
            MinAppInfo::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Example: if only adId and url were read, mask0 is ~0x21, so the other seven parameters
        // take their declared defaults and the placeholders passed for them are ignored. The final
        // null fills the marker slot.
        return localConstructor.newInstance(
            adId,
            adName,
            icon,
            jumpType,
            liveData,
            url,
            miniApp,
            source,
            id,
            mask0,
            null
        )
    }

    /**
     * Null input throws instead of writing JSON null; wrapping the adapter with nullSafe handles
     * null before this method runs.
     */
    override fun toJson(writer: JsonWriter, value_: HomeAdInfo?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("adId")
        intAdapter.toJson(writer, value_.adId)
        writer.name("adName")
        stringAdapter.toJson(writer, value_.adName)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("jumpType")
        intAdapter.toJson(writer, value_.jumpType)
        writer.name("liveData")
        inEndLiveAdDataAdapter.toJson(writer, value_.liveData)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        // Written under "miniApp", the same key fromJson reads, so output reads back into the same
        // property.
        writer.name("miniApp")
        minAppInfoAdapter.toJson(writer, value_.minApp)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
