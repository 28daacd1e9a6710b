/*
 * Reads and writes TileEntranceData as a JSON object for Moshi. fromJson matches each key against
 * a fixed options table and reads its value with a shared String or Int adapter. It rejects
 * explicit nulls and clears one mask bit for each key it finds. If every key was present, the
 * constructor is called directly. Otherwise the Kotlin defaults constructor is looked up once by
 * reflection, cached, and given the mask so that absent fields take their declared defaults.
 * toJson writes all seven keys in a fixed order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TileEntranceDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TileEntranceData>() {
    /**
     * Each name's index here is the branch number selectName returns in fromJson. Reordering this
     * list means renumbering the when branches and their mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mainTitle",
            "subTitle", "jumpType", "customJumpUrl", "realJumpUrl", "displayStatisticsData",
            "uploadBaseMapUrl")

    /**
     * Shared by all five String properties, for both reading and writing.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "title")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "jumpType")

    @Volatile
    private var constructorRef: Constructor<TileEntranceData>? = null

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("TileEntranceData").append(')') }

    override fun fromJson(reader: JsonReader): TileEntranceData {
        var title: String? = null
        var subTitle: String? = null
        // The Int locals start at 0 rather than null. The mask, not this value, decides whether
        // the default replaces it.
        var jumpType: Int? = 0
        var customJumpUrl: String? = null
        var targetScheme: String? = null
        var displayStatisticsData: Int? = 0
        var backgroundUrl: String? = null
        // All 32 bits start set. Each key read clears its own bit, from bit 0 for mainTitle to bit
        // 6 for uploadBaseMapUrl, so any low bit still set marks an absent property.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // A name outside options returns -1. Its value must also be skipped so the
                    // reader lands on the next name.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default. Only a
                    // missing key gets the default.
                    title = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("title", "mainTitle", reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    subTitle = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("subTitle", "subTitle", reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    jumpType = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("jumpType", "jumpType", reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    customJumpUrl =
                            stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("customJumpUrl",
                                    "customJumpUrl", reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    targetScheme =
                            stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("targetScheme",
                                    "realJumpUrl", reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    displayStatisticsData =
                            intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("displayStatisticsData",
                                    "displayStatisticsData", reader)
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    backgroundUrl =
                            stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("backgroundUrl",
                                    "uploadBaseMapUrl", reader)
                    mask = mask and 0x00000040.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is -1 with the low seven bits cleared, meaning every key appeared. For
        // example, JSON lacking only subTitle leaves the mask at 0xffffff82, so the else branch
        // runs.
        if (mask == 0xffffff80.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return TileEntranceData(
                title = title!!,
                subTitle = subTitle!!,
                jumpType = jumpType!!,
                customJumpUrl = customJumpUrl!!,
                targetScheme = targetScheme!!,
                displayStatisticsData = displayStatisticsData!!,
                backgroundUrl = backgroundUrl!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?:
                    TileEntranceData::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, Int::class.javaPrimitiveType, String::class.java,
                            String::class.java, Int::class.javaPrimitiveType, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // The signature is the seven property types, then the int mask and the
                        // defaults-constructor marker.
                        constructorRef = it }
            // Absent fields are passed as null or 0. The defaults constructor swaps in the
            // declared default for each property whose mask bit is still set, and the trailing
            // null fills the marker slot.
            return localConstructor.newInstance(
                title,
                subTitle,
                jumpType,
                customJumpUrl,
                targetScheme,
                displayStatisticsData,
                backgroundUrl,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TileEntranceData?) {
        if (value_ == null) {
            // A null value is rejected here; writing null requires wrapping the adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Empty strings and zeros are written too, so the output always holds all seven JSON
        // names, for example targetScheme under realJumpUrl.
        writer.beginObject()
        writer.name("mainTitle")
        stringAdapter.toJson(writer, value_.title)
        writer.name("subTitle")
        stringAdapter.toJson(writer, value_.subTitle)
        writer.name("jumpType")
        intAdapter.toJson(writer, value_.jumpType)
        writer.name("customJumpUrl")
        stringAdapter.toJson(writer, value_.customJumpUrl)
        writer.name("realJumpUrl")
        stringAdapter.toJson(writer, value_.targetScheme)
        writer.name("displayStatisticsData")
        intAdapter.toJson(writer, value_.displayStatisticsData)
        writer.name("uploadBaseMapUrl")
        stringAdapter.toJson(writer, value_.backgroundUrl)
        writer.endObject()
    }
}
