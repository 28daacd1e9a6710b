/*
 * Converts ConsultantListData to and from JSON using Moshi. fromJson reads each known key through
 * the matching element adapter and records which keys appeared in a bitmask. When all four keys
 * appear it calls the primary constructor. Otherwise it uses the reflective defaults constructor,
 * which it caches, so missing keys get their Kotlin defaults. toJson always writes all four fields
 * in a fixed order.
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
 * @suppress
 */
class ConsultantListDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConsultantListData>() {
    /**
     * The position of each name here is the index returned by selectName, and fromJson's branches
     * 0 to 3 depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("allCounselorTags",
            "tagCounselorList", "counselors", "pager")

    private val allCounselorTagsAdapter: JsonAdapter<List<CounselorTag>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CounselorTag::class.java),
            emptySet(), "allCounselorTags")

    private val tagCounselorListAdapter: JsonAdapter<List<TagCounselorData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TagCounselorData::class.java),
            emptySet(), "tagCounselorList")

    private val counselorsAdapter: JsonAdapter<List<CounselorData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CounselorData::class.java),
            emptySet(), "counselors")

    private val pagerAdapter: JsonAdapter<Pager> = moshi.adapter(Pager::class.java, emptySet(),
            "pager")

    /**
     * This is resolved lazily on the first payload that lacks a key. It is volatile so other
     * threads see the stored value, and threads that find it null each look it up and store the
     * same constructor.
     */
    @Volatile
    private var cachedConstructor: Constructor<ConsultantListData>? = null

    override fun toString(): String =
            buildString(40) {
                append("GeneratedJsonAdapter(").append("ConsultantListData").append(')')
            }

    override fun fromJson(reader: JsonReader): ConsultantListData {
        var allCounselorTags: List<CounselorTag>? = null
        var tagCounselorList: List<TagCounselorData>? = null
        var counselors: List<CounselorData>? = null
        var pager: Pager? = null
        // mask0 starts with every bit set, and each key that is read clears its own bit: bit 0 for
        // allCounselorTags, 1 for tagCounselorList, 2 for counselors and 3 for pager. If a key
        // repeats, the later value overwrites the earlier one and its bit stays cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped name and value, so extra server fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected here rather than falling back to the
                    // default, because the property type is non-null.
                    allCounselorTags = allCounselorTagsAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("allCounselorTags", "allCounselorTags", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    tagCounselorList = tagCounselorListAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("tagCounselorList", "tagCounselorList",
                            reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    counselors = counselorsAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("counselors", "counselors", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    pager = pagerAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("pager", "pager", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // This value means bits 0 to 3 are all cleared, so every field was read and the cast
        // values are non-null.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are provided, regardless of whether they are `null`
            @Suppress("UNCHECKED_CAST")
            return ConsultantListData(
                allCounselorTags = allCounselorTags as List<CounselorTag>,
                tagCounselorList = tagCounselorList as List<TagCounselorData>,
                counselors = counselors as List<CounselorData>,
                pager = pager as Pager
            )
        }
        // The signature is the four properties plus the Int mask and the marker type, matching the
        // constructor Kotlin emits for parameters with defaults.
        val localConstructor: Constructor<ConsultantListData> = this.cachedConstructor ?:
                ConsultantListData::class.java.getDeclaredConstructor(List::class.java,
                List::class.java, List::class.java, Pager::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
        // A set bit in mask0 makes the constructor substitute the default for that parameter. For
        // example, with only counselors and pager present, mask0 is 0xfffffff3, so bits 0 and 1
        // give empty lists for the two tag fields and their null arguments are ignored.
        return localConstructor.newInstance(
            allCounselorTags,
            tagCounselorList,
            counselors,
            pager,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ConsultantListData?) {
        if (value_ == null) {
            // A null value cannot be written as a JSON null here, so callers must wrap the adapter
            // with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("allCounselorTags")
        allCounselorTagsAdapter.toJson(writer, value_.allCounselorTags)
        writer.name("tagCounselorList")
        tagCounselorListAdapter.toJson(writer, value_.tagCounselorList)
        writer.name("counselors")
        counselorsAdapter.toJson(writer, value_.counselors)
        writer.name("pager")
        pagerAdapter.toJson(writer, value_.pager)
        writer.endObject()
    }
}
