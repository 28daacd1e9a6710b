/*
 * Converts SchoolExploreItemInfo to and from JSON with Moshi, mapping the keys contentId, title,
 * jumpUrl, labelList and newContent onto the class fields. Reading matches each key against a
 * fixed option list and decodes it with a shared per-type adapter. Each field it sees clears one
 * bit of a mask. At the end the mask picks either the plain constructor or the Kotlin defaults
 * constructor, which fills in the fields that were not seen.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SchoolExploreItemInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SchoolExploreItemInfo>() {
    /**
     * selectName returns the index into this list, so the when branches 0 to 4 in fromJson must
     * keep the order contentId, title, jumpUrl, labelList, newContent.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contentId", "title",
        "jumpUrl", "labelList", "newContent")

    /**
     * One String adapter is shared by contentId, title and jumpUrl.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * Built for List<SchoolExploreItemLabel>, so each element of labelList is decoded by whatever
     * adapter Moshi supplies for the label type.
     */
    private val tagsAdapter: JsonAdapter<List<SchoolExploreItemLabel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            SchoolExploreItemLabel::class.java), emptySet(), "tags")

    private val newContentAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "newContent")

    /**
     * Holds the reflective defaults constructor once it has been looked up. Volatile makes the
     * stored reference visible to other threads, and a race at worst repeats the lookup.
     */
    @Volatile
    private var constructorCache: Constructor<SchoolExploreItemInfo>? = null

    /**
     * Capacity 43 is exactly the length of the result,
     * GeneratedJsonAdapter(SchoolExploreItemInfo).
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("SchoolExploreItemInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): SchoolExploreItemInfo {
        // Starts as false rather than null, so the reflective call never passes null for the
        // primitive boolean parameter; newInstance would reject null there when unboxing.
        var newContent: Boolean? = false
        var id: String? = null
        var title: String? = null
        var jumpUrl: String? = null
        var tags: List<SchoolExploreItemLabel>? = null
        // Starts with all bits set. Bits 0 to 4 stand for contentId, title, jumpUrl, labelList and
        // newContent, and a bit that is still set means that value was never read.
        var _mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the key is not in options; such keys and their values are
            // skipped, so extra fields do not fail parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here instead of falling back to the default. A
                    // repeated key simply overwrites the earlier value.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                            "contentId", reader)
                    _mask = _mask and 0x1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                    _mask = _mask and 0x2.inv()
                }
                2 -> {
                    jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpUrl",
                            "jumpUrl", reader)
                    _mask = _mask and 0x4.inv()
                }
                3 -> {
                    tags = tagsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags",
                            "labelList", reader)
                    _mask = _mask and 0x8.inv()
                }
                4 -> {
                    newContent = newContentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newContent",
                            "newContent", reader)
                    _mask = _mask and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 means bits 0 to 4 are all cleared, so every key appeared and none of the
        // non-null assertions can fail. Example: reading only contentId and title gives -1 & ~1 &
        // ~2 = 0xfffffffc, which takes the reflective path.
        if (_mask == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return SchoolExploreItemInfo(
                id!!,
                title!!,
                jumpUrl!!,
                tags!!,
                newContent!!
            )
        }
        // Reflectively invoke the synthetic defaults constructor, passing the mask of missing values
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<SchoolExploreItemInfo> =
            constructorCache ?: SchoolExploreItemInfo::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                List::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorCache = it
            }
        // The defaults constructor replaces each argument whose mask bit is still set with its
        // declared default, so a missing jumpUrl becomes an empty string. The trailing null fills
        // the DefaultConstructorMarker parameter.
        return localConstructor.newInstance(
            id,
            title,
            jumpUrl,
            tags,
            newContent,
            _mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: SchoolExploreItemInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, defaults included, so the output always carries all five keys in
        // this fixed order.
        writer.beginObject()
        writer.name("contentId")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("jumpUrl")
        stringAdapter.toJson(writer, value_.jumpUrl)
        writer.name("labelList")
        tagsAdapter.toJson(writer, value_.tags)
        writer.name("newContent")
        newContentAdapter.toJson(writer, value_.newContent)
        writer.endObject()
    }
}
