/*
 * Converts DistrictListData to and from JSON with Moshi, using reflection only to find a
 * constructor. fromJson matches each name against options, decodes values with the String and
 * List<District> adapters, and records in a bitmask which names were present. It then calls the
 * primary constructor directly when all seven were read, or otherwise calls the Kotlin defaults
 * constructor, which is cached in constructorRef. toJson writes all seven fields in the same
 * order.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reflection-free JSON adapter for [DistrictListData].
 *
 * Must match the field order and defaults in [DistrictListData].
 *
 * @see [DistrictListData]
 */
internal class DistrictListDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DistrictListData>() {
    /**
     * Names are listed in the order the when branches in fromJson use: selectName returns a name's
     * index here, 0 for provinceId through 6 for districtList, or -1 when it matches none.
     */
    private val options = JsonReader.Options.of(
        "provinceId",
        "provinceName",
        "cityId",
        "cityName",
        "districtId",
        "districtName",
        "districtList",
    )
    /**
     * One String adapter serves all six string fields and is looked up once, when this adapter is
     * built.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "provinceId",
    )
    /**
     * Resolved for the parameterized type List<District>, so each element is decoded by the
     * adapter the given Moshi has for District.
     */
    private val listOfDistrictAdapter =
        moshi.adapter<List<District>>(
            Types.newParameterizedType(
                List::class.java,
                District::class.java,
            ),
            emptySet(),
            "districtList",
        )
    @Volatile
    private var constructorRef: Constructor<DistrictListData>? = null

    /**
     * Capacity 38 is the exact length of GeneratedJsonAdapter(DistrictListData): 21 + 16 + 1
     * characters.
     */
    override fun toString(): String =
        StringBuilder(38)
            .append("GeneratedJsonAdapter(")
            .append("DistrictListData")
            .append(')')
            .toString()

    /**
     * Reads an instance of [DistrictListData] from [reader].
     *
     * @param reader the `JsonReader` instance to deserialize from.
     * @return the deserialized [DistrictListData].
     * @throws [JsonDataException] if the JSON input is malformed or otherwise invalid.
     *
     * @see [JsonAdapter.fromJson]
     */
    @Suppress("ComplexMethod")
    override fun fromJson(reader: JsonReader): DistrictListData {
        // Null here means the name never appeared. Each value is set only by its branch below,
        // which rejects a JSON null instead of storing it.
        var provinceIdValue: String? = null
        var provinceNameValue: String? = null
        var cityIdValue: String? = null
        var cityNameValue: String? = null
        var districtIdValue: String? = null
        var districtNameValue: String? = null
        var districtListValue: List<District>? = null
        // Each cleared bit marks a field that was present in the JSON.
        var mask = -1

        // Iterate through the stream.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { // Unknown name, skip it.
                    // Both the name and its value must be skipped, or the next selectName would
                    // start on the stray value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws JsonDataException through Util.unexpectedNull. A repeated
                    // name overwrites the earlier value, and clearing bit 0 again changes nothing.
                    provinceIdValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provinceId", "provinceId", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    provinceNameValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provinceName", "provinceName", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    cityIdValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cityId", "cityId", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    cityNameValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cityName", "cityName", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    districtIdValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("districtId", "districtId", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    districtNameValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("districtName", "districtName", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    districtListValue = listOfDistrictAdapter.fromJson(reader) ?: throw Util.unexpectedNull("districtList", "districtList", reader)
                    mask = mask and 0x40.inv()
                }
            }
        }
        reader.endObject()

        // -128 is -1 with the low seven bits cleared, so every name was read and each cast below
        // sees a non-null value.
        if (mask == -128) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return DistrictListData(
                provinceId = provinceIdValue as String,
                provinceName = provinceNameValue as String,
                cityId = cityIdValue as String,
                cityName = cityNameValue as String,
                districtId = districtIdValue as String,
                districtName = districtNameValue as String,
                districtList = districtListValue as List<District>,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                DistrictListData::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Missing fields are passed as null with their mask bit still set, and the Kotlin
            // defaults constructor uses each such parameter's default. The trailing null fills the
            // marker parameter. For example, JSON with only provinceId and districtList gives a
            // mask of -1 - 1 - 64 = -66.
            return localConstructor.newInstance(
                provinceIdValue,
                provinceNameValue,
                cityIdValue,
                cityNameValue,
                districtIdValue,
                districtNameValue,
                districtListValue,
                mask,
                null
            )
        }
    }

    /**
     * Writes [value_] as a JSON object to [writer].
     *
     * @param writer the [JsonWriter] to serialize to.
     * @param value_ the [DistrictListData] to serialize.
     * @throws [NullPointerException] if [value_] was null.
     *
     * @see [JsonAdapter.toJson]
     */
    override fun toJson(writer: JsonWriter, value_: DistrictListData?) {
        // Writing null is rejected, so callers that need null output must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven fields are always written, in options order, including values equal to their
        // defaults.
        writer.beginObject()
        writer.name("provinceId")
        stringAdapter.toJson(writer, value_.provinceId)
        writer.name("provinceName")
        stringAdapter.toJson(writer, value_.provinceName)
        writer.name("cityId")
        stringAdapter.toJson(writer, value_.cityId)
        writer.name("cityName")
        stringAdapter.toJson(writer, value_.cityName)
        writer.name("districtId")
        stringAdapter.toJson(writer, value_.districtId)
        writer.name("districtName")
        stringAdapter.toJson(writer, value_.districtName)
        writer.name("districtList")
        listOfDistrictAdapter.toJson(writer, value_.districtList)
        writer.endObject()
    }
}
