/*
 * Converts BookConfigData to and from a JSON object with five keys, using delegate adapters that
 * are fetched from Moshi once at construction. fromJson reads each recognised key and clears one
 * bit of a mask for it. The mask then picks either the plain constructor or the reflective
 * defaults constructor, which is looked up once and cached in a field. toJson writes all five keys
 * in a fixed order and rejects a null value.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookConfigDataJsonAdapter(moshi: Moshi) : JsonAdapter<BookConfigData>() {
    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson depend on it: 0 is title and 4 is buttonConfigList.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("title", "icon", "maxShowCount", "moreJumpModuleBO",
                    "buttonConfigList")

    /**
     * Used for both title and icon, since both are non-null strings.
     */
    private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "title")

    private val maxShowCountAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "maxShowCount")

    private val moreJumpModuleAdapter: JsonAdapter<MoreEntranceConfigData> =
            moshi.adapter(MoreEntranceConfigData::class.java, emptySet(), "moreJumpModuleBO")

    private val buttonConfigListAdapter: JsonAdapter<List<BookConfigButton>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, BookConfigButton::class.java),
        emptySet(), "buttonConfigList")

    /**
     * Set after the first reflective lookup; Volatile makes the stored reference visible to other
     * threads, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<BookConfigData>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("BookConfigData").append(')')
    }

    override fun fromJson(reader: JsonReader): BookConfigData {
        var maxShowCount: Int? = 0
        reader.beginObject()
        // Each of the low five bits stays set while its key is unread: bit 0 for title through bit
        // 4 for buttonConfigList.
        var mask = -1
        var title: String? = null
        var icon: String? = null
        var moreJumpModuleBO: MoreEntranceConfigData? = null
        var buttonConfigList: List<BookConfigButton>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present with a JSON null throws instead of falling back to the
                    // default.
                    title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                            reader)
                    // Clears bit 0; for example, after reading title and icon the mask is
                    // 0xfffffffc.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    icon = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon",
                            "icon", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    maxShowCount = maxShowCountAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("maxShowCount", "maxShowCount", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    moreJumpModuleBO = moreJumpModuleAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("moreJumpModuleBO", "moreJumpModuleBO", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    buttonConfigList = buttonConfigListAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("buttonConfigList", "buttonConfigList", reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // This equals -1 with all five low bits cleared, so it holds only when every key was read.
        if (mask == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return BookConfigData(
                    title = title as String,
                    icon = icon as String,
                    maxShowCount = maxShowCount!!,
                    moreJumpModuleBO = moreJumpModuleBO as MoreEntranceConfigData,
                    buttonConfigList = buttonConfigList as List<BookConfigButton>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<BookConfigData> = this.constructorRef ?:
                    BookConfigData::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                            MoreEntranceConfigData::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // The leftover mask bits tell the defaults constructor which parameters to replace
            // with their defaults. For example, if only buttonConfigList is missing, the mask is
            // 0xfffffff0 and bit 4 selects its default. The final null fills the marker parameter.
            return localConstructor.newInstance(
                    title,
                    icon,
                    maxShowCount,
                    moreJumpModuleBO,
                    buttonConfigList,
                    mask,
            null
            )
        }
    }

    /**
     * Nullable values must go through a nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: BookConfigData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five fields are written on every call, in the same order as options.
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value_.title)
        writer.name("icon")
        titleAdapter.toJson(writer, value_.icon)
        writer.name("maxShowCount")
        maxShowCountAdapter.toJson(writer, value_.maxShowCount)
        writer.name("moreJumpModuleBO")
        moreJumpModuleAdapter.toJson(writer, value_.moreJumpModuleBO)
        writer.name("buttonConfigList")
        buttonConfigListAdapter.toJson(writer, value_.buttonConfigList)
        writer.endObject()
    }
}
