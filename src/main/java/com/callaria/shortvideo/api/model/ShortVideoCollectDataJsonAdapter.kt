/*
 * Converts ShortVideoCollectData to and from JSON, handing the single specialEffectsInfo value to
 * whatever adapter Moshi supplies for SpecialEffectsInfo. fromJson records whether that key
 * appeared in bit 0 of a mask. If the key is present, the direct constructor is used. If it is
 * absent, the cached default-argument constructor builds the property's default instance. Unknown
 * keys are skipped, and a JSON null for the key throws.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import jalnolor.model.SpecialEffectsInfo

import java.lang.reflect.Constructor

class ShortVideoCollectDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ShortVideoCollectData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("specialEffectsInfo")

    private val specialEffectsInfoAdapter: JsonAdapter<SpecialEffectsInfo> =
            moshi.adapter<SpecialEffectsInfo>(SpecialEffectsInfo::class.java, emptySet(),
            "specialEffectsInfo")

    @Volatile
    private var constructorRef: Constructor<ShortVideoCollectData>? = null

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("ShortVideoCollectData").append(')')
        }

    override fun fromJson(reader: JsonReader): ShortVideoCollectData {
        var specialEffectsInfo: SpecialEffectsInfo? = null
        // Only bit 0 is used; it is cleared once specialEffectsInfo has been read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    specialEffectsInfo = specialEffectsInfoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("specialEffectsInfo",
                            "specialEffectsInfo", reader)
                    mask = mask and 0x1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with bit 0 cleared, meaning the key was seen.
        if (mask == 0xfffffffe.toInt()) {
            return ShortVideoCollectData(
                specialEffectsInfo = specialEffectsInfo!!
            )
        } else {
            // With the key absent the mask stays -1, and passing it with a null argument makes the
            // constructor substitute SpecialEffectsInfo().
            val localConstructor: Constructor<ShortVideoCollectData> = this.constructorRef ?:
                ShortVideoCollectData::class.java.getDeclaredConstructor(SpecialEffectsInfo::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                specialEffectsInfo,
                mask,
                null
            )
        }
    }

    /**
     * The specialEffectsInfo key is always written, so the output never omits it.
     */
    override fun toJson(writer: JsonWriter, value_: ShortVideoCollectData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("specialEffectsInfo")
        specialEffectsInfoAdapter.toJson(writer, value_.specialEffectsInfo)
        writer.endObject()
    }
}
