/*
 * Converts SchoolExploreCard to and from a JSON object keyed by its six @Json names, using
 * Boolean, String, Date and List<SchoolExploreItemInfo> adapters obtained once from the supplied
 * Moshi. fromJson records which keys appeared in a bit mask and calls the data class constructor
 * directly when all six did. Otherwise it hands the mask to Kotlin's defaults constructor, found
 * by reflection and cached, so missing keys fall back to the data class defaults. toJson writes
 * all six keys in a fixed order.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SchoolExploreCardJsonAdapter(
moshi: Moshi
) : JsonAdapter<SchoolExploreCard>() {

/**
 * The indices 0 to 5 that selectName returns follow this order and must match the when branches in
 * fromJson.
 */
private val options: JsonReader.Options = JsonReader.Options.of(
        "isFirst",
        "weather",
        "jumpUrl",
        "jumpDesc",
        "date",
        "contentList")

private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "isFirst")

private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "weather")

private val dateAdapter: JsonAdapter<Date> = moshi.adapter<Date>(Date::class.java,
        emptySet(), "date")

/**
 * The element type is passed as a parameterized type so each list item is decoded as
 * SchoolExploreItemInfo.
 */
private val contentListAdapter: JsonAdapter<List<SchoolExploreItemInfo>> =
        moshi.adapter<List<SchoolExploreItemInfo>>(Types.newParameterizedType(List::class.java,
        SchoolExploreItemInfo::class.java), emptySet(), "contentList")

        /**
         * Filled by the first fromJson call that lacks a key. It is volatile so other threads see
         * the stored reference, although two threads may both perform the lookup.
         */
        @Volatile
        private var cachedConstructor: Constructor<SchoolExploreCard>? = null

        override fun toString(): String = "GeneratedJsonAdapter(" + "SchoolExploreCard" + ")"

        override fun fromJson(reader: JsonReader): SchoolExploreCard {
        // Placeholder for an absent isFirst; while bit 0x1 stays set, the defaults constructor
        // ignores it and uses false.
        var isFirst: Boolean? = false
        var weather: String? = null
        var jumpUrl: String? = null
        var jumpDesc: String? = null
        var date: Date? = null
        var contentList: List<SchoolExploreItemInfo>? = null

        reader.beginObject()
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
        // A repeated key overwrites the earlier value, and its bit is already cleared.
        when (reader.selectName(options)) {
        0 -> {
                isFirst = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFirst", "isFirst",
                        reader)
                mask0 = mask0 and 0x1.inv()
                }
        1 -> {
                weather = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weather", "weather",
                        reader)
                mask0 = mask0 and 0x2.inv()
                }
        2 -> {
                jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpUrl", "jumpUrl",
                        reader)
                mask0 = mask0 and 0x4.inv()
                }
        3 -> {
                jumpDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpDesc", "jumpDesc",
                        reader)
                mask0 = mask0 and 0x8.inv()
                }
        4 -> {
                date = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
                mask0 = mask0 and 0x10.inv()
                }
        5 -> {
                contentList = contentListAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("contentList", "contentList", reader)
                mask0 = mask0 and 0x20.inv()
                }
        -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
                }
                }
                }
                reader.endObject()
        // 0x3f covers the six property bits; equality means every key was read, so each variable
        // holds a non-null value.
        if (mask0 == 0x3f.inv()) {
                        return SchoolExploreCard(
                isFirst = isFirst!!,
                weather = weather!!,
                jumpUrl = jumpUrl!!,
                jumpDesc = jumpDesc!!,
                date = date!!,
                contentList = contentList!!
        )
        }

        // Example: JSON with only weather and contentList leaves the low six bits at 0x3f minus
        // 0x22, which is 0x1d, so isFirst, jumpUrl, jumpDesc and date become false, "", "" and
        // Date().
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<SchoolExploreCard> = this.cachedConstructor ?: SchoolExploreCard::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, Date::class.java, List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
        // The trailing null fills the DefaultConstructorMarker slot, which the synthetic
        // constructor requires but does not read.
        return localConstructor.newInstance(
                isFirst, 
                weather, 
                jumpUrl, 
                jumpDesc, 
                date, 
                contentList, 
                mask0,  
                null as kotlin.jvm.internal.DefaultConstructorMarker?)
        }

        override fun toJson(writer: JsonWriter, value_: SchoolExploreCard?) {
        if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // No mask is used when writing: every property is emitted whether or not it holds its
        // default.
        writer.beginObject()
        writer.name("isFirst")
        booleanAdapter.toJson(writer, value_.isFirst)
        writer.name("weather")
        stringAdapter.toJson(writer, value_.weather)
        writer.name("jumpUrl")
        stringAdapter.toJson(writer, value_.jumpUrl)
        writer.name("jumpDesc")
        stringAdapter.toJson(writer, value_.jumpDesc)
        writer.name("date")
        dateAdapter.toJson(writer, value_.date)
        writer.name("contentList")
        contentListAdapter.toJson(writer, value_.contentList)
        writer.endObject()
        }
        }
