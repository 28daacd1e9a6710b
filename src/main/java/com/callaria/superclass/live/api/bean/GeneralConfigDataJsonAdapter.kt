/*
 * Converts GeneralConfigData to and from a JSON object whose only known key is occasionRoomType,
 * decoded as a list of boxed integers. Unknown keys are skipped and a null list throws. A mask
 * records whether the key appeared, so an absent key can fall back to the data class default
 * through a cached reflective constructor.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * JsonAdapter for [GeneralConfigData].
 * ```
 */
class GeneralConfigDataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<GeneralConfigData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("occasionRoomType")

    /**
     * The element type is the boxed Integer class because list elements cannot be primitives.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, Int::class.javaObjectType), emptySet(), "occasionRoomType")

    @Volatile
    private var constructorRef: Constructor<GeneralConfigData>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "GeneralConfigData" + ")"
    }

    override fun fromJson(reader: JsonReader): GeneralConfigData {
        var occasionRoomType: List<Int>? = null
        var localMask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val temp = listOfIntAdapter.fromJson(reader)
                    if (temp == null) {
                        throw Util.unexpectedNull("occasionRoomType", "occasionRoomType", reader)
                    } else occasionRoomType = temp
                    localMask = localMask and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 means bit 0 was cleared, so occasionRoomType was read; an object without that key
        // leaves the mask at -1.
        return if (localMask == -2) {
            GeneralConfigData(
                    occasionRoomType = occasionRoomType as List<Int>
            )
        } else {
            // Looked up once and cached in constructorRef. The constructor takes the list, the
            // mask and a marker, and with mask -1 and a null list it yields the empty-list
            // default.
            val localConstructor: Constructor<GeneralConfigData> =
                    this.constructorRef ?: GeneralConfigData::class.java.getDeclaredConstructor(
                        List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            localConstructor.newInstance(occasionRoomType, localMask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: GeneralConfigData?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("occasionRoomType")
        listOfIntAdapter.toJson(writer, value_.occasionRoomType)
        writer.endObject()
    }
}
