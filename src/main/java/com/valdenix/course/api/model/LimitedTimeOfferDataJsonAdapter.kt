/*
 * Converts LimitedTimeOfferData to and from a JSON object with six keys. fromJson reads the keys
 * in any order and records which ones it saw in a bit mask. When all six are present it calls the
 * primary constructor; otherwise it calls a default-arguments constructor, found once by
 * reflection and then cached, which fills in the rest. toJson always writes all six keys in a
 * fixed order, using child adapters taken from the given Moshi instance.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LimitedTimeOfferDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LimitedTimeOfferData>() {
    /**
     * The option indexes 0 to 5 are the branch numbers in fromJson, so reordering these names
     * changes which property each key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adsenseId",
        "adId", "source", "name", "countdown", "material")

    /**
     * One Long adapter serves adsenseId, adId and countdown, and the string adapter below serves
     * both source and name.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
        emptySet(), "adsenseId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "source")

    private val materialAdapter: JsonAdapter<Material> = moshi.adapter<Material>(Material::class.java,
        emptySet(), "material")

    @Volatile
    private var constructorRef: Constructor<LimitedTimeOfferData>? = null

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("LimitedTimeOfferData").append(')') }

    override fun fromJson(reader: JsonReader): LimitedTimeOfferData {
        var adsenseId: Long? = 0L
        var adId: Long? = 0L
        var source: String? = null
        var name: String? = null
        var leftTime: Long? = 0L
        var material: Material? = null
        // Every bit starts set, and reading key i clears bit i. For example, JSON with only "name"
        // and "countdown" ends with 0xffffffe7, where bits 3 and 4 are clear.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for any key throws here instead of falling back to the
                    // property's default.
                    adsenseId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adsenseId",
                            "adsenseId", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    adId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("adId", "adId", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source",
                            "source", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    leftTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("leftTime",
                            "countdown", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    material = materialAdapter.fromJson(reader) ?: throw Util.unexpectedNull("material",
                            "material", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 means bits 0 to 5 are all clear, so every key was read and the non-null
        // assertions below hold. A key repeated in the JSON just overwrites the earlier value.
        return if (mask0 == 0xffffffc0.toInt()) {
            LimitedTimeOfferData(
                adsenseId = adsenseId!!.toLong(),
                adId = adId!!.toLong(),
                source = source!!,
                name = name!!,
                leftTime = leftTime!!.toLong(),
                material = material!!
            )
        } else {
            // The Kotlin default-arguments constructor takes the six values, then the mask and a
            // marker. Each set bit makes it ignore the passed value, such as a still-null source,
            // and use the declared default.
            val localConstructor = this.constructorRef ?:
                LimitedTimeOfferData::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType, String::class.java, String::class.java,
                Long::class.javaPrimitiveType, Material::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                adsenseId,
                adId,
                source,
                name,
                leftTime,
                material,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property even when it equals its default, so the output always contains all six
     * keys.
     */
    override fun toJson(writer: JsonWriter, value_: LimitedTimeOfferData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adsenseId")
        longAdapter.toJson(writer, value_.adsenseId)
        writer.name("adId")
        longAdapter.toJson(writer, value_.adId)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        // leftTime is written under "countdown", the same key fromJson reads it from.
        writer.name("countdown")
        longAdapter.toJson(writer, value_.leftTime)
        writer.name("material")
        materialAdapter.toJson(writer, value_.material)
        writer.endObject()
    }
}
