/*
 * Reads and writes CommonPopupData as a JSON object, using one Moshi adapter per field type, each
 * fetched once at construction. fromJson walks the object's keys, stores each value in a local and
 * clears one mask bit per key seen, skipping unknown keys. If all three keys appeared, it calls
 * the primary constructor directly. Otherwise it reflects the synthetic defaults constructor,
 * caches it, and passes the mask so that missing fields take their declared defaults.
 */
package com.callaria.superclass.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommonPopupDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommonPopupData>() {
    /**
     * The index of each name here is the value selectName returns, which matches the when branches
     * 0, 1 and 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("showPopup", "popupCode", "popupData")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "showPopup")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "popupCode")

    private val dataAdapter: JsonAdapter<PopupData> = moshi.adapter(PopupData::class.java, emptySet(), "popupData")

    /**
     * Cached defaults constructor; volatile so that a value stored by one thread is visible to the
     * others.
     */
    @Volatile
    private var constructorRef: Constructor<CommonPopupData>? = null

    override fun toString(): String {
        return StringBuilder(37)
            .append("GeneratedJsonAdapter(")
            .append("CommonPopupData")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): CommonPopupData {
        var showPopup: Boolean? = false
        var popupCode: String? = null
        var popupData: PopupData? = null
        // All bits start set; bits 0, 1 and 2 mark showPopup, popupCode and popupData as still
        // absent.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    showPopup = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("showPopup", "showPopup", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    popupCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("popupCode", "popupCode", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    popupData = dataAdapter.fromJson(reader)?: throw Util.unexpectedNull(
                        "popupData", "popupData", reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with its low three bits cleared, so every key was read: -1 and ~1 and ~2 and ~4
        // = -8.
        if (mask == -8) {
            return CommonPopupData(showPopup!!, popupCode!!, popupData!!)
        }
        val constructor = constructorRef ?: CommonPopupData::class.java.getDeclaredConstructor(
            Boolean::class.java, String::class.java, PopupData::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        )
            .also { constructorRef = it }
        // The mask bits that are still set tell the constructor which arguments to replace with
        // defaults; the trailing null fills the marker parameter.
        return constructor.newInstance(showPopup, popupCode, popupData, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: CommonPopupData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("showPopup")
        booleanAdapter.toJson(writer, value_.showPopup)
        writer.name("popupCode")
        stringAdapter.toJson(writer, value_.popupCode)
        writer.name("popupData")
        dataAdapter.toJson(writer, value_.popupData)
        writer.endObject()
    }

}
