/*
 * Reads and writes SchoolExploreSettingSaveData as a JSON object with the single string key
 * jumpUrl. fromJson skips other keys, tracks in a mask whether jumpUrl appeared, then builds the
 * object directly or through a reflected defaults constructor cached in constructorRef. toJson
 * writes only that key.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SchoolExploreSettingSaveDataJsonAdapter(moshi: Moshi): JsonAdapter<SchoolExploreSettingSaveData>() {
    /**
     * Index 0 from selectName refers to jumpUrl, the only entry.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("jumpUrl")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "jumpUrl")
    @Volatile
    private var constructorRef: Constructor<SchoolExploreSettingSaveData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "SchoolExploreSettingSaveData" + ')'

    override fun fromJson(reader: JsonReader): SchoolExploreSettingSaveData {
        val result: SchoolExploreSettingSaveData

        reader.beginObject()
        var jumpUrl: String? = null
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for jumpUrl throws rather than leaving the default empty string.
                    jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpUrl", "jumpUrl", reader)
                    mask = mask and 1.inv()
                }

            }
        }
        reader.endObject()
        // -2 means bit 0 was cleared, so jumpUrl was read and the non-null assertion holds.
        if (mask == -2) {
            result = SchoolExploreSettingSaveData(
                jumpUrl!!,
            )
        } else {
            // Field was absent: use the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            SchoolExploreSettingSaveData::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // When jumpUrl is absent, the mask stays -1 and jumpUrl is still null, so the
            // constructor ignores that null and supplies an empty string.
            result = localConstructor.newInstance(jumpUrl, mask, null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: SchoolExploreSettingSaveData?) {
        if (value == null) {
            // Null values are refused here, so callers wanting null output must wrap the adapter
            // with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("jumpUrl")
        stringAdapter.toJson(writer, value.jumpUrl)
        writer.endObject()
    }
}
