/*
 * Converts HomeRequestParam to and from a JSON object with twelve named keys, using value adapters
 * fetched from Moshi once per adapter instance. fromJson accepts keys in any order, matches each
 * against the options table by index, rejects explicit nulls, skips unknown keys, and clears one
 * bit of a mask for every key it reads. When all twelve were read it calls the plain constructor;
 * otherwise it looks up the constructor that takes the mask, caches it in a volatile field, and
 * lets it fill unread parameters with their defaults. toJson always writes all twelve keys in one
 * fixed order.
 */
package com.valdenix.course.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi 生成的 JSON 序列化和反序列化适配器.
 */
class HomeRequestParamJsonAdapter(moshi: Moshi) : JsonAdapter<HomeRequestParam>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * when branches in fromJson; reordering would send a key's value into the wrong variable and
     * clear the wrong mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "area", "pageType", "subjectIds", "abVersion", "gradeId", "moduleVersion",
            "algorithmRockGroup", "momentAbGroup", "isMultiAdsense", "exposureMomentIds",
            "porcelainGroup", "trackReportInfo")

    /**
     * One String adapter serves all six String properties: area, abVersion, moduleVersion,
     * algorithmRockGroup, momentAbGroup and porcelainGroup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "area")

    /**
     * Shared by pageType and gradeId; the primitive int type matches the constructor parameters
     * looked up later.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "pageType")

    /**
     * Types.newParameterizedType is needed because List<Int> cannot be written as a plain Class;
     * only subjectIds uses this adapter.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(),
            "subjectIds")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isMultiAdsense")

    /**
     * Shared by exposureMomentIds and trackReportInfo.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "exposureMomentIds")

    /**
     * Volatile so a constructor cached by one thread is seen by others; two threads racing may
     * both look it up, and the later write simply replaces an equal value.
     */
    @Volatile
    private var constructorRef: Constructor<HomeRequestParam>? = null

    /**
     * The capacity 38 is the exact length of the result, 21 characters for the prefix with its
     * parenthesis, 16 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("HomeRequestParam").append(')')
    }

    override fun fromJson(reader: JsonReader): HomeRequestParam {
        var area: String? = null
        // The 0 and false starting values are never kept for a missing key: its mask bit stays set
        // and the masked constructor substitutes the declared default instead.
        var pageType: Int? = 0
        var subjectIds: List<Int>? = null
        var abVersion: String? = null
        var gradeId: Int? = 0
        var moduleVersion: String? = null
        var algorithmRockGroup: String? = null
        var momentAbGroup: String? = null
        var isMultiAdsense: Boolean? = false
        var exposureMomentIds: List<String>? = null
        var porcelainGroup: String? = null
        var trackReportInfo: List<String>? = null
        // 每读到一个字段就清除对应的位，剩余的位表示使用默认值
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching name in options, or -1 for a name not
            // listed there.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for any key throws the exception from
                    // Util.unexpectedNull, naming the property and the reader's path, instead of
                    // falling back to the default.
                    area = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("area",
                            "area", reader)
                    // Key index i clears bit i; for example gradeId, index 4, ANDs with 0xffffffef
                    // and clears the bit worth 16. A repeated key overwrites the earlier value and
                    // clears the same bit again.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    pageType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageType",
                            "pageType", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    subjectIds = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subjectIds",
                            "subjectIds", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    abVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("abVersion",
                            "abVersion", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    gradeId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gradeId",
                            "gradeId", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    moduleVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleVersion",
                            "moduleVersion", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    algorithmRockGroup = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("algorithmRockGroup",
                            "algorithmRockGroup", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    momentAbGroup = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("momentAbGroup",
                            "momentAbGroup", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    isMultiAdsense = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMultiAdsense",
                            "isMultiAdsense", reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    exposureMomentIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exposureMomentIds",
                            "exposureMomentIds", reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    porcelainGroup = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("porcelainGroup",
                            "porcelainGroup", reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    trackReportInfo = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trackReportInfo",
                            "trackReportInfo", reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                -1 -> {
                    // 未知名字，跳过它。
                    reader.skipName()
                    // Both calls are needed: skipName drops the unmatched name and skipValue
                    // consumes its whole value, including nested objects or arrays.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 所有字段都已读到时直接调用构造器以避免反射
        if (mask == 0xfffff000.toInt()) {
            return HomeRequestParam(
                    area as String,
                    pageType!!,
                    subjectIds as List<Int>,
                    abVersion as String,
                    gradeId!!,
                    moduleVersion as String,
                    algorithmRockGroup as String,
                    momentAbGroup as String,
                    isMultiAdsense!!,
                    exposureMomentIds as List<String>,
                    porcelainGroup as String,
                    trackReportInfo as List<String>
            )
        }

        // The lookup lists the twelve property types in declaration order, then an int for the
        // mask and the marker type, so it must change whenever a property is added, removed or
        // reordered.
        val localConstructor = constructorRef ?:
                HomeRequestParam::class.java.getDeclaredConstructor(
                String::class.java, // area
                Int::class.javaPrimitiveType, // pageType
                List::class.java, // subjectIds
                String::class.java, // abVersion
                Int::class.javaPrimitiveType, // gradeId
                String::class.java, // moduleVersion
                String::class.java, // algorithmRockGroup
                String::class.java, // momentAbGroup
                Boolean::class.javaPrimitiveType, // isMultiAdsense
                List::class.java, // exposureMomentIds
                String::class.java, // porcelainGroup
                List::class.java, // trackReportInfo
                Int::class.javaPrimitiveType, // constructorMask
                Util.DEFAULT_CONSTRUCTOR_MARKER // DefaultConstructorMarker
        ).also {
            constructorRef = it
        }
        // The mask tells the synthetic constructor which parameters to replace with defaults. For
        // example, if only area and pageType are read, the mask is 0xfffffffc and the other ten
        // use their defaults.
        return localConstructor.newInstance(
                area, // area
                pageType, // pageType
                subjectIds, // subjectIds
                abVersion, // abVersion
                gradeId, // gradeId
                moduleVersion, // moduleVersion
                algorithmRockGroup, // algorithmRockGroup
                momentAbGroup, // momentAbGroup
                isMultiAdsense, // isMultiAdsense
                exposureMomentIds, // exposureMomentIds
                porcelainGroup, // porcelainGroup
                trackReportInfo, // trackReportInfo
                mask, // constructorMask
                null // DefaultConstructorMarker
        )
    }

    /**
     * Passing null throws; callers that need null output must use the nullSafe wrapper the message
     * names.
     */
    override fun toJson(writer: JsonWriter, value_: HomeRequestParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All twelve fields are always written, including ones that held defaults when read.
        writer.name("area")
        // Keys come out in this fixed order regardless of the order they had in any input, and
        // fields filled with defaults on reading are written like any other.
        stringAdapter.toJson(writer, value_.area)
        writer.name("pageType")
        intAdapter.toJson(writer, value_.pageType)
        writer.name("subjectIds")
        listOfIntAdapter.toJson(writer, value_.subjectIds)
        writer.name("abVersion")
        stringAdapter.toJson(writer, value_.abVersion)
        writer.name("gradeId")
        intAdapter.toJson(writer, value_.gradeId)
        writer.name("moduleVersion")
        stringAdapter.toJson(writer, value_.moduleVersion)
        writer.name("algorithmRockGroup")
        stringAdapter.toJson(writer, value_.algorithmRockGroup)
        writer.name("momentAbGroup")
        stringAdapter.toJson(writer, value_.momentAbGroup)
        writer.name("isMultiAdsense")
        booleanAdapter.toJson(writer, value_.isMultiAdsense)
        writer.name("exposureMomentIds")
        listOfStringAdapter.toJson(writer, value_.exposureMomentIds)
        writer.name("porcelainGroup")
        stringAdapter.toJson(writer, value_.porcelainGroup)
        writer.name("trackReportInfo")
        listOfStringAdapter.toJson(writer, value_.trackReportInfo)
        writer.endObject()
    }
}
