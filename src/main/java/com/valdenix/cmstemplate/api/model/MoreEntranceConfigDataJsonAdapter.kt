/*
 * Converts MoreEntranceConfigData to and from JSON with Moshi. fromJson matches each key against a
 * fixed option list and reads its value through a shared String adapter or the jump-type adapter.
 * It records which of the four fields it read in a bit mask. If all four were read, it calls the
 * plain constructor; otherwise it calls the defaults-aware constructor with the mask, so absent
 * fields keep their declared defaults. toJson writes all four fields in a fixed order.
 */
package com.valdenix.cmstemplate.api.model

import com.callaria.superclass.ad.logic.ExternalLinkJumpType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MoreEntranceConfigDataJsonAdapter(moshi: Moshi) : JsonAdapter<MoreEntranceConfigData>() {
    /**
     * Name order here sets the indices 0 to 3 that selectName returns in fromJson, so reordering
     * these names would send keys to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("moreTitle", "icon", "jumpType",
            "realJumpUrl")

    /**
     * One String adapter serves moreTitle, icon and realJumpUrl; the last argument only names the
     * field for error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "moreTitle")

    private val jumpTypeAdapter: JsonAdapter<ExternalLinkJumpType> =
            moshi.adapter<ExternalLinkJumpType>(ExternalLinkJumpType::class.java, emptySet(),
            "jumpType")

    @Volatile
    private var constructorRef: Constructor<MoreEntranceConfigData>? = null

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("MoreEntranceConfigData").append(')') }

    override fun fromJson(reader: JsonReader): MoreEntranceConfigData {
        reader.beginObject()
        var moreTitle: String? = null
        var icon: String? = null
        var jumpType: ExternalLinkJumpType? = null
        var realJumpUrl: String? = null
        // Each field read clears its bit; fields left set take the constructor defaults.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> {
                // A JSON null throws here instead of falling back to the default, because every
                // field is non-null.
                moreTitle = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("moreTitle", "moreTitle",
                        reader)
                mask0 = mask0 and 1.inv()
            }

            1 -> {
                icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon",
                        "icon", reader)
                mask0 = mask0 and 2.inv()
            }

            2 -> {
                jumpType = jumpTypeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("jumpType", "jumpType",
                        reader)
                mask0 = mask0 and 4.inv()
            }

            3 -> {
                realJumpUrl = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("realJumpUrl", "realJumpUrl",
                        reader)
                mask0 = mask0 and 8.inv()
            }

            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        // The mask starts at -1 and each field read clears one low bit (1, 2, 4 or 8). It equals
        // 0xfffffff0 only when all four were read, so the casts below cannot fail.
        if (mask0 == 0xfffffff0.toInt()) {
            return MoreEntranceConfigData(
                moreTitle = moreTitle as String,
                icon = icon as String,
                jumpType = jumpType as ExternalLinkJumpType,
                realJumpUrl = realJumpUrl as String
            )
        } else {
            // Example: JSON with only icon leaves the mask at 0xfffffffd. The bits for moreTitle,
            // jumpType and realJumpUrl stay set, so this constructor uses their defaults in place
            // of the nulls passed.
            val localConstructor: Constructor<MoreEntranceConfigData> = this.constructorRef
                    ?: MoreEntranceConfigData::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, ExternalLinkJumpType::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            return localConstructor.newInstance(
                moreTitle,
                icon,
                jumpType,
                realJumpUrl,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MoreEntranceConfigData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, defaults included, so the output always carries all four keys.
        writer.beginObject()
        writer.name("moreTitle")
        stringAdapter.toJson(writer, value_.moreTitle)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("jumpType")
        jumpTypeAdapter.toJson(writer, value_.jumpType)
        writer.name("realJumpUrl")
        stringAdapter.toJson(writer, value_.realJumpUrl)
        writer.endObject()
    }
}
