/*
 * Converts between JSON objects and SubData instances with Moshi. fromJson matches keys through
 * the options table and hands each value to a child adapter fetched once from the Moshi instance
 * at construction. It also records in a bit mask which of the ten properties appeared. That mask
 * then chooses between a direct constructor call and a reflective call to the Kotlin defaults
 * constructor, whose lookup is cached in constructorRef. toJson writes every property back in the
 * same fixed key order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @see [com.valdenix.cmstemplate.api.model.SubData]
 *
 */
public class SubDataJsonAdapter(moshi: Moshi) : JsonAdapter<SubData>() {
    /**
     * Key order matters here: selectName returns the position of the matched key, and fromJson
     * uses it both for the when branch and for the mask bit it clears, so index 0
     * (cmsSecondCategoryIdList) is bit 0 up to index 9 (title) as bit 9. Reordering or inserting a
     * key means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cmsSecondCategoryIdList",
            "coverImgUrl", "imageTagImgUrl", "jumpScheme", "number", "subScriptConfigList",
            "subTag", "subTagTextColor", "tagList", "title")

    /**
     * The element type is the boxed Integer because a list holds objects at runtime, and the list
     * type is built with Types because Kotlin generics are erased.
     */
    private val cmsSecondCategoryIdListAdapter: JsonAdapter<List<Int>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(), "cmsSecondCategoryIdList")

    /**
     * One String adapter serves all seven String properties, for reading and writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "coverImgUrl")

    private val subScriptConfigListAdapter: JsonAdapter<List<SubScriptConfig>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SubScriptConfig::class.java),
            emptySet(), "subScriptConfigList")

    private val tagListAdapter: JsonAdapter<List<Tag>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Tag::class.java), emptySet(),
            "tagList")

    /**
     * The defaults constructor is looked up at most once per race and then reused; Volatile makes
     * the cached reference visible across threads, and two racing threads would only find the same
     * constructor twice.
     */
    @Volatile
    private var constructorRef: Constructor<SubData>? = null

    public override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter(").append("SubData").append(')')
        }

    public override fun fromJson(reader: JsonReader): SubData {
        var cmsSecondCategoryIdList: List<Int>? = null
        var coverImgUrl: String? = null
        var imageTagImgUrl: String? = null
        var jumpScheme: String? = null
        var number: String? = null
        var subScriptConfigList: List<SubScriptConfig>? = null
        var subTag: String? = null
        var subTagTextColor: String? = null
        var tagList: List<Tag>? = null
        var title: String? = null
        // Starts with all 32 bits set, and each property read clears its own bit, so a bit still
        // set among the low ten marks a key absent from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected through Util.unexpectedNull rather than
                    // falling back to a default; only a missing key leaves its bit set. A repeated
                    // key overwrites the earlier value and clears the same bit again.
                    cmsSecondCategoryIdList = cmsSecondCategoryIdListAdapter.fromJson(reader) ?:
                            throw
                            Util.unexpectedNull("cmsSecondCategoryIdList",
                            "cmsSecondCategoryIdList", reader)
                    // 0xfffffffe clears bit 0; each later branch clears the next bit, through
                    // 0xfffffdff for bit 9.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    coverImgUrl = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("coverImgUrl", "coverImgUrl", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    imageTagImgUrl = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("imageTagImgUrl", "imageTagImgUrl", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    jumpScheme = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("jumpScheme", "jumpScheme", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    number = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("number", "number", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    subScriptConfigList = subScriptConfigListAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("subScriptConfigList", "subScriptConfigList",
                            reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    subTag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subTag",
                            "subTag", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    subTagTextColor = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("subTagTextColor", "subTagTextColor", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    tagList = tagListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagList",
                            "tagList", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unrecognised keys are skipped together with their whole value, nested
                    // objects included, so extra fields do not fail parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 is the starting mask with all ten low bits cleared, meaning every key
        // arrived, so none of the non-null assertions below can fail. Example: a payload lacking
        // only title leaves bit 9 set, giving 0xfffffe00, so it takes the reflective path, where
        // the set bit makes the constructor replace the null title with its default; the final
        // null fills the marker parameter.
        return if (mask0 == 0xfffffc00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            SubData(
                cmsSecondCategoryIdList = cmsSecondCategoryIdList!!,
                coverImgUrl = coverImgUrl!!,
                imageTagImgUrl = imageTagImgUrl!!,
                jumpScheme = jumpScheme!!,
                number = number!!,
                subScriptConfigList = subScriptConfigList!!,
                subTag = subTag!!,
                subTagTextColor = subTagTextColor!!,
                tagList = tagList!!,
                title = title!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            (this.constructorRef ?: SubData::class.java.getDeclaredConstructor(
                List::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, List::class.java, String::class.java, String::class.java,
                List::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }).newInstance(
                cmsSecondCategoryIdList, coverImgUrl, imageTagImgUrl, jumpScheme, number,
                    subScriptConfigList, subTag, subTagTextColor, tagList, title, mask0,
                null)
        }
    }

    /**
     * Writes all ten keys unconditionally, in options order, through the same child adapters used
     * for reading.
     */
    public override fun toJson(writer: JsonWriter, value_: SubData?) {
        // A null SubData cannot be written here; callers that need JSON null must wrap this
        // adapter with nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("cmsSecondCategoryIdList")
        cmsSecondCategoryIdListAdapter.toJson(writer, value_.cmsSecondCategoryIdList)
        writer.name("coverImgUrl")
        stringAdapter.toJson(writer, value_.coverImgUrl)
        writer.name("imageTagImgUrl")
        stringAdapter.toJson(writer, value_.imageTagImgUrl)
        writer.name("jumpScheme")
        stringAdapter.toJson(writer, value_.jumpScheme)
        writer.name("number")
        stringAdapter.toJson(writer, value_.number)
        writer.name("subScriptConfigList")
        subScriptConfigListAdapter.toJson(writer, value_.subScriptConfigList)
        writer.name("subTag")
        stringAdapter.toJson(writer, value_.subTag)
        writer.name("subTagTextColor")
        stringAdapter.toJson(writer, value_.subTagTextColor)
        writer.name("tagList")
        tagListAdapter.toJson(writer, value_.tagList)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
