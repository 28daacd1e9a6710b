/*
 * Reads and writes ExtraInfo as a JSON object with four keys. fromJson decodes each known key with
 * the String or Boolean adapter and clears one bit of mask0 per key read. It then builds the
 * object with the plain constructor when all four were present, and otherwise with a cached
 * reflective constructor. That constructor receives mask0, so each key that was left out gets its
 * Kotlin default. toJson writes all four keys in a fixed order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExtraInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExtraInfo>() {
    /**
     * The order here fixes the indices 0 to 3 used by the when in fromJson, and the mask bit that
     * each field clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("extraHandbookBtnText",
        "extraHandbookUrl", "extraHandbookIcon", "displayRedDot")

    /**
     * One String adapter serves all three text fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "extraHandbookBtnText")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "displayRedDot")

    @Volatile
    private var constructorRef: Constructor<ExtraInfo>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ExtraInfo").append(')') }

    override fun fromJson(reader: JsonReader): ExtraInfo {
        var extraHandbookBtnText: String? = null
        var extraHandbookUrl: String? = null
        var extraHandbookIcon: String? = null
        // This is only a placeholder: if the key never arrives, bit 3 stays set and the
        // constructor uses the default false instead.
        var displayRedDot: Boolean = false
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here even though the property has a default, because only
                    // an absent key gets the default; a repeated key overwrites the earlier value.
                    extraHandbookBtnText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extraHandbookBtnText",
                        "extraHandbookBtnText", reader)
                    // $mask = $mask and (1 shl 0).inv()
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    extraHandbookUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extraHandbookUrl",
                        "extraHandbookUrl", reader)
                    // $mask = $mask and (1 shl 1).inv()
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    extraHandbookIcon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extraHandbookIcon",
                        "extraHandbookIcon", reader)
                    // $mask = $mask and (1 shl 2).inv()
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    displayRedDot = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayRedDot",
                        "displayRedDot", reader)
                    // $mask = $mask and (1 shl 3).inv()
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra keys do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means bits 0 to 3 are cleared, so all four keys were read. For example, JSON
        // with only extraHandbookUrl and displayRedDot leaves mask0 at 0xfffffff5, which sends it
        // down the reflective path where extraHandbookBtnText and extraHandbookIcon become "".
        if (mask0 == 0xfffffff0.toInt()) {
            return ExtraInfo(extraHandbookBtnText!!, extraHandbookUrl!!, extraHandbookIcon!!, displayRedDot)
        } else {
            // The parameter types must follow ExtraInfo's properties in declaration order, then
            // the int mask, then the marker; the constructor is stored in constructorRef after the
            // first lookup.
            val localConstructor = constructorRef ?:
            ExtraInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(extraHandbookBtnText, extraHandbookUrl,
                extraHandbookIcon, displayRedDot, mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExtraInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, defaults included, so the output always has all four keys.
        writer.beginObject()
        writer.name("extraHandbookBtnText")
        stringAdapter.toJson(writer, value_.extraHandbookBtnText)
        writer.name("extraHandbookUrl")
        stringAdapter.toJson(writer, value_.extraHandbookUrl)
        writer.name("extraHandbookIcon")
        stringAdapter.toJson(writer, value_.extraHandbookIcon)
        writer.name("displayRedDot")
        booleanAdapter.toJson(writer, value_.displayRedDot)
        writer.endObject()
    }
}
