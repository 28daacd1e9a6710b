/*
 * Converts NewsCardGroupVO to and from a JSON object with four keys, using Moshi adapters obtained
 * once from the Moshi passed in. Reading matches keys against a fixed name table and records in a
 * bit mask which of the four were seen. If all four were seen, it calls the four-argument
 * constructor directly; otherwise it calls a constructor that takes the mask, so absent parameters
 * take their declared defaults. Writing emits all four keys in the same fixed order.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NewsCardGroupVOJsonAdapter(
        moshi: Moshi
) : JsonAdapter<NewsCardGroupVO>() {
    /**
     * The order of names here fixes the indices selectName returns in fromJson: 0 title, 1 jump
     * title, 2 jump URL, 3 list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("newsCardGroupTitle",
            "moreJumpTitle", "moreJumpUrl", "newsCardVOList")

    /**
     * One String adapter is shared by all three string fields, for both reading and writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "newsCardGroupTitle")

    private val newsCardVOListAdapter: JsonAdapter<List<RecommendNews>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RecommendNews::class.java),
            emptySet(), "newsCardVOList")

    /**
     * Holds the reflective defaults constructor after its first lookup so later reads skip
     * getDeclaredConstructor. Volatile makes a value stored by one thread visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<NewsCardGroupVO>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("NewsCardGroupVO").append(')') }

    override fun fromJson(reader: JsonReader): NewsCardGroupVO {
        var newsCardGroupTitle: String? = null
        var moreJumpTitle: String? = null
        var moreJumpUrl: String? = null
        var newsCardVOList: List<RecommendNews>? = null
        // Bits 0 to 3 start set, and each is cleared when its key is read, so a set bit marks a
        // field still missing. Example: an object with only the title and list gives -1 and not 1
        // and not 8, which is 0xfffffff6.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws instead of falling back to a default. A repeated key
                    // overwrites the earlier value, and its bit is already clear.
                    newsCardGroupTitle = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("newsCardGroupTitle",
                            "newsCardGroupTitle", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    moreJumpTitle = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("moreJumpTitle", "moreJumpTitle", reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    moreJumpUrl = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("moreJumpUrl", "moreJumpUrl", reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    newsCardVOList = newsCardVOListAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("newsCardVOList", "newsCardVOList", reader)
                    mask0 = mask0 and (8.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName followed by skipValue drops an unknown key along with its whole
                    // value, nested objects included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        @Suppress("UNCHECKED_CAST")
        return if (mask0 == 0xfffffff0.toInt()) {
            NewsCardGroupVO( newsCardGroupTitle!!, moreJumpTitle!!, moreJumpUrl!!, newsCardVOList!!)
        } else {
            val localConstructor: Constructor<NewsCardGroupVO> = this.constructorRef ?:
            NewsCardGroupVO::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, List::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(newsCardGroupTitle, moreJumpTitle, moreJumpUrl,
                    newsCardVOList, mask0, null)
        }
    }

    /**
     * A null value throws here, so callers that need to write null must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: NewsCardGroupVO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("newsCardGroupTitle")
        stringAdapter.toJson(writer, value_.newsCardGroupTitle)
        writer.name("moreJumpTitle")
        stringAdapter.toJson(writer, value_.moreJumpTitle)
        writer.name("moreJumpUrl")
        stringAdapter.toJson(writer, value_.moreJumpUrl)
        writer.name("newsCardVOList")
        newsCardVOListAdapter.toJson(writer, value_.newsCardVOList)
        writer.endObject()
    }
}
