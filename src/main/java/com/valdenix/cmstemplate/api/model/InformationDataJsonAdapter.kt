/*
 * Converts InformationData to and from JSON objects with Moshi, handing each property's value to a
 * typed adapter obtained from the supplied Moshi instance. Reading matches keys against a fixed
 * name table and records in a bit mask which of the sixteen properties appeared. It then builds
 * the object through the primary constructor when every property was present, or otherwise through
 * a reflective defaults constructor that is looked up once and cached. Writing emits all sixteen
 * properties in the same order as the name table. A JSON null for any known key is rejected with
 * an exception rather than stored.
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
 * Holds one child adapter per distinct property type, each created when the adapter is constructed
 * from the given Moshi instance.
 */
class InformationDataJsonAdapter(moshi: Moshi) : JsonAdapter<InformationData>() {
    /**
     * selectName returns the index of a matched key in this list, so this order must match the
     * when branches in fromJson. The index also picks the mask bit, 1 shl index; for example,
     * "url" at index 4 uses 0x10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("informationId", "title",
        "inputTime", "thumbnailUrl", "url", "newsCategoryName", "source", "attributeInfo",
        "tagInfoList", "hasRead", "newsListUrl", "newsDetailUrl", "weightValue", "studyTagList",
        "hasTopTitle", "newsCategoryId")

    /**
     * Shared by informationId and weightValue. In the same way, stringAdapter, longAdapter and
     * booleanAdapter serve every property of their type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "informationId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "inputTime")

    /**
     * The parameterized type makes Moshi decode a JSON object with string keys and untyped values.
     */
    private val attributeInfoAdapter: JsonAdapter<Map<String, Any>> =
        moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
            Any::class.java), emptySet(), "attributeInfo")

    private val tagInfoListAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "tagInfoList")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "hasRead")

    /**
     * Each element is decoded by whatever adapter the Moshi instance supplies for
     * InformationLabelData.
     */
    private val studyTagListAdapter: JsonAdapter<List<InformationLabelData>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            InformationLabelData::class.java), emptySet(), "studyTagList")

    // Cached synthetic constructor used when some properties fall back to their defaults.
    @Volatile
    private var constructorRef: Constructor<InformationData>? = null

    /**
     * Produces GeneratedJsonAdapter(InformationData); 37 is only the builder's initial capacity.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("InformationData").append(')')
    }

    /**
     * Primitive locals start at 0 or false and object locals at null. These placeholders reach a
     * constructor only for properties whose mask bit is still set, and there they are replaced by
     * the declared defaults.
     */
    override fun fromJson(reader: JsonReader): InformationData {
        var informationId: Int = 0
        var title: String? = null
        var inputTime: Long = 0L
        var thumbnailUrl: String? = null
        var url: String? = null
        var newsCategoryName: String? = null
        var source: String? = null
        var attributeInfo: Map<String, Any>? = null
        var tagInfoList: List<String>? = null
        var hasRead: Boolean = false
        var newsListUrl: String? = null
        var newsDetailUrl: String? = null
        var weightValue: Int = 0
        var studyTagList: List<InformationLabelData>? = null
        var hasTopTitle: Boolean = false
        var newsCategoryId: Long = 0L
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        // mask0 starts with all 32 bits set, and only bits 0 to 15 are ever cleared, one per
        // property.
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key is repeated in the JSON, the later value overwrites the earlier one and its
            // bit is simply cleared again.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws the exception built by Util.unexpectedNull, naming
                    // the property, instead of keeping the placeholder.
                    informationId = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("informationId", "informationId", reader)
                    // 0x1.inv() is all ones except bit 0, so the and clears only this property's
                    // bit. The later branches use 0x2, 0x4 and so on.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    inputTime = longAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("inputTime", "inputTime", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    thumbnailUrl = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("thumbnailUrl", "thumbnailUrl", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    url = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("url", "url", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    newsCategoryName = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("newsCategoryName", "newsCategoryName", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    source = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("source", "source", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    attributeInfo = attributeInfoAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("attributeInfo", "attributeInfo", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    tagInfoList = tagInfoListAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("tagInfoList", "tagInfoList", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    hasRead = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("hasRead", "hasRead", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    newsListUrl = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("newsListUrl", "newsListUrl", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    newsDetailUrl = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("newsDetailUrl", "newsDetailUrl", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    weightValue = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("weightValue", "weightValue", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    studyTagList = studyTagListAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("studyTagList", "studyTagList", reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    hasTopTitle = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("hasTopTitle", "hasTopTitle", reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    newsCategoryId = longAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("newsCategoryId", "newsCategoryId", reader)
                    // 0x8000 is bit 15, the last of the sixteen tracked bits.
                    mask0 = mask0 and 0x8000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value leaves the reader at the next key or at
                    // the closing brace.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so a caller reading an enclosing array or object continues
        // from the right token.
        reader.endObject()
        // As an Int, 0xffff0000 has its low 16 bits clear, meaning every property appeared. If
        // only title was missing, mask0 is 0xffff0002 and control falls through to the defaults
        // constructor. On this path the as casts hold, because each object property was assigned a
        // non-null value.
        if (mask0 == 0xffff0000.toInt()) {
            // All properties were present.
            return InformationData(
                informationId = informationId,
                title = title as String,
                inputTime = inputTime,
                thumbnailUrl = thumbnailUrl as String,
                url = url as String,
                newsCategoryName = newsCategoryName as String,
                source = source as String,
                attributeInfo = attributeInfo as Map<String, Any>,
                tagInfoList = tagInfoList as List<String>,
                hasRead = hasRead,
                newsListUrl = newsListUrl as String,
                newsDetailUrl = newsDetailUrl as String,
                weightValue = weightValue,
                studyTagList = studyTagList as List<InformationLabelData>,
                hasTopTitle = hasTopTitle,
                newsCategoryId = newsCategoryId
            )
        }
        // The defaults constructor takes the sixteen property types, then an Int mask whose set
        // bits select the parameters to replace with their declared defaults, then a marker
        // parameter. It is resolved once and stored in constructorRef. Two threads may both
        // resolve it before either stores it, which only repeats the lookup.
        val localConstructor: Constructor<InformationData> = this.constructorRef
            ?: InformationData::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                MutableMap::class.java,
                List::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                List::class.java,
                Boolean::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Passes mask0 unchanged, so its set bits tell the constructor which arguments to ignore;
        // the high bits map to no parameter. The marker slot receives null.
        return localConstructor.newInstance(
            informationId,
            title,
            inputTime,
            thumbnailUrl,
            url,
            newsCategoryName,
            source,
            attributeInfo,
            tagInfoList,
            hasRead,
            newsListUrl,
            newsDetailUrl,
            weightValue,
            studyTagList,
            hasTopTitle,
            newsCategoryId,
            mask0,
            null
        )
    }

    /**
     * A null input throws NullPointerException; nullable values need the nullSafe() wrapper around
     * this adapter.
     */
    override fun toJson(writer: JsonWriter, value_: InformationData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every property with no skipping of defaults, so the output always carries all
        // sixteen keys in the options order.
        writer.beginObject()
        writer.name("informationId")
        intAdapter.toJson(writer, value_.informationId)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("inputTime")
        longAdapter.toJson(writer, value_.inputTime)
        writer.name("thumbnailUrl")
        stringAdapter.toJson(writer, value_.thumbnailUrl)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("newsCategoryName")
        stringAdapter.toJson(writer, value_.newsCategoryName)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.name("attributeInfo")
        attributeInfoAdapter.toJson(writer, value_.attributeInfo)
        writer.name("tagInfoList")
        tagInfoListAdapter.toJson(writer, value_.tagInfoList)
        writer.name("hasRead")
        booleanAdapter.toJson(writer, value_.hasRead)
        writer.name("newsListUrl")
        stringAdapter.toJson(writer, value_.newsListUrl)
        writer.name("newsDetailUrl")
        stringAdapter.toJson(writer, value_.newsDetailUrl)
        writer.name("weightValue")
        intAdapter.toJson(writer, value_.weightValue)
        writer.name("studyTagList")
        studyTagListAdapter.toJson(writer, value_.studyTagList)
        writer.name("hasTopTitle")
        booleanAdapter.toJson(writer, value_.hasTopTitle)
        writer.name("newsCategoryId")
        longAdapter.toJson(writer, value_.newsCategoryId)
        // Closes the object opened by beginObject. Each nested adapter writes exactly one complete
        // value after its name.
        writer.endObject()
    }
}
