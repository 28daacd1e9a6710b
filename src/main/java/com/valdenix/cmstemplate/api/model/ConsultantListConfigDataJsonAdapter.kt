/*
 * Reads and writes ConsultantListConfigData as a JSON object with four keys. One string adapter
 * handles title and icon, and one MoreEntranceConfigData adapter handles both jump modules.
 * fromJson tracks the keys it sees in a bit mask. When all four appear, it calls the constructor
 * directly; otherwise it calls the cached synthetic constructor, so missing keys take the data
 * class defaults. toJson always writes all four keys.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConsultantListConfigDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConsultantListConfigData>() {
    /**
     * selectName returns indices 0 to 3 in this order; bottomMoreJumpModuleBO feeds the
     * bottomJumpModule property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "icon", "moreJumpModuleBO",
        "bottomMoreJumpModuleBO")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "title")

    /**
     * Reused for both moreJumpModuleBO and bottomMoreJumpModuleBO, although its name argument
     * mentions only the first.
     */
    private val moreEntranceConfigDataAdapter: JsonAdapter<MoreEntranceConfigData> =
        moshi.adapter<MoreEntranceConfigData>(MoreEntranceConfigData::class.java, emptySet(),
            "moreJumpModuleBO")

    /**
     * Set lazily the first time a key is missing; volatile so the cached constructor is visible
     * across threads.
     */
    @Volatile
    private var constructorRef: Constructor<ConsultantListConfigData>? = null

    /**
     * Capacity 46 is 21 for the prefix, 24 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String
        = StringBuilder(46).append("GeneratedJsonAdapter(").append("ConsultantListConfigData").append(')')
        .toString()

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ConsultantListConfigData {
        reader.beginObject()
        var title: String? = null
        var icon: String? = null
        var moreJumpModule: MoreEntranceConfigData? = null
        var bottomJumpModule: MoreEntranceConfigData? = null
        // Bits 0 to 3 stand for title, icon, moreJumpModuleBO and bottomMoreJumpModuleBO, and
        // reading a key clears its bit.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    title = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)

                    // $mask is inverted
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    // An explicit null throws instead of using the empty-string default, which
                    // applies only when the key is absent.
                    icon = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon",
                        "icon", reader)

                    // $mask is inverted
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    moreJumpModule = this.moreEntranceConfigDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("moreJumpModuleBO", "moreJumpModuleBO",
                            reader)

                    // $mask is inverted
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    // The error names the property bottomJumpModule and the JSON key
                    // bottomMoreJumpModuleBO, since the two differ.
                    bottomJumpModule = this.moreEntranceConfigDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bottomJumpModule", "bottomMoreJumpModuleBO",
                            reader)

                    // $mask is inverted
                    mask = mask and 0x8.inv()
                }
                -1 -> {
                    // Unknown keys are skipped whole, name and value, so they never change the
                    // mask.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means all four low bits are clear, so every key was present.
        if (mask == 0xfffffff0.toInt()) {
            return ConsultantListConfigData(
                title = title as String,
                icon = icon as String,
                moreJumpModuleBO = moreJumpModule as MoreEntranceConfigData,
                bottomJumpModule = bottomJumpModule as MoreEntranceConfigData
            )
        } else {
            // For example, JSON with only title and icon leaves the mask at 0xfffffffc; bits 2 and
            // 3 stay set, so both jump modules become MoreEntranceConfigData() and the nulls
            // passed for them are ignored.
            val localConstructor: Constructor<ConsultantListConfigData> =
                this.constructorRef ?: ConsultantListConfigData::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, MoreEntranceConfigData::class.java,
                    MoreEntranceConfigData::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The final null fills the defaults marker parameter that follows the mask.
            return localConstructor.newInstance(title, icon, moreJumpModule,
                bottomJumpModule, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ConsultantListConfigData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.name("icon")
        this.stringAdapter.toJson(writer, value_.icon)
        writer.name("moreJumpModuleBO")
        this.moreEntranceConfigDataAdapter.toJson(writer, value_.moreJumpModuleBO)
        writer.name("bottomMoreJumpModuleBO")
        this.moreEntranceConfigDataAdapter.toJson(writer, value_.bottomJumpModule)
        writer.endObject()
    }
}
