/*
 * Converts LearnData to and from JSON objects with Moshi, handing each field's value to a per-type
 * adapter taken from the Moshi instance at construction. fromJson accepts keys in any order and
 * records which of the seven fields arrived in a bit mask. It then builds the object through the
 * plain constructor when every field arrived, or through Kotlin's defaults constructor so missing
 * fields take their declared defaults. toJson writes all seven keys in one fixed order.
 */
package com.callaria.superclass.coursesectionlist.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LearnDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LearnData>() {
    /**
     * The key order fixes the indices selectName returns: 0 is dataStyle through 6 is title, and
     * each index also picks the mask bit cleared in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "dataStyle",
        "floatRate",
        "floatType",
        "majorData",
        "minorData",
        "separator",
        "title",
    )

    private val reportItemStyleAdapter: JsonAdapter<ReportItemStyle> =
        moshi.adapter(ReportItemStyle::class.java, emptySet(), "dataStyle")

    /**
     * This one String adapter serves all five string fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "floatRate")

    private val floatTypeAdapter: JsonAdapter<FloatType> =
        moshi.adapter(FloatType::class.java, emptySet(), "floatType")

    @Volatile
    private var constructorRef: Constructor<LearnData>? = null

    /**
     * Capacity 31 is exactly the length of the result, GeneratedJsonAdapter(LearnData).
     */
    override fun toString() = buildString(31) {
        append("GeneratedJsonAdapter(").append("LearnData").append(')')
    }

    override fun fromJson(reader: JsonReader): LearnData {
        reader.apply {
            beginObject()

            // Starts with every bit set; bit n (value 2^n) is cleared once option n is read, so a
            // bit still set means that field was absent and needs its default.
            var mask0 = -1

            var dataStyle: ReportItemStyle? = null

            var floatRate: String? = null

            var floatType: FloatType? = null

            var majorData: String? = null

            var minorData: String? = null

            var separator: String? = null

            var title: String? = null

            while (hasNext()) {
                when (selectName(options)) {
                    -1 -> {
                        skipName()
                        skipValue()
                    }

                    0 -> {
                        // An explicit JSON null throws here rather than falling back to the
                        // default, since only an absent key gets the default. A repeated key
                        // simply overwrites the earlier value.
                        dataStyle = reportItemStyleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "dataStyle",
                                "dataStyle",
                                reader,
                            )
                        mask0 = mask0 and 1.inv()
                    }

                    1 -> {
                        floatRate = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "floatRate",
                                "floatRate",
                                reader,
                            )
                        mask0 = mask0 and 2.inv()
                    }

                    2 -> {
                        floatType = floatTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "floatType",
                                "floatType",
                                reader,
                            )
                        mask0 = mask0 and 4.inv()
                    }

                    3 -> {
                        majorData = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "majorData",
                                "majorData",
                                reader,
                            )
                        mask0 = mask0 and 8.inv()
                    }

                    4 -> {
                        minorData = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "minorData",
                                "minorData",
                                reader,
                            )
                        mask0 = mask0 and 16.inv()
                    }

                    5 -> {
                        separator = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "separator",
                                "separator",
                                reader,
                            )
                        mask0 = mask0 and 32.inv()
                    }

                    6 -> {
                        title = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "title",
                                "title",
                                reader,
                            )
                        mask0 = mask0 and 64.inv()
                    }
                }
            }

            endObject()
            // 0xffffff80 is -1 with the low seven bits cleared, meaning all seven fields were
            // read, so none of the !! below can fail.
            if (mask0 == 0xffffff80.toInt()) {
                return LearnData(
                    dataStyle = dataStyle!!,
                    floatRate = floatRate!!,
                    floatType = floatType!!,
                    majorData = majorData!!,
                    minorData = minorData!!,
                    separator = separator!!,
                    title = title!!,
                )
            } else {
                // Some field was absent. The synthetic constructor takes the seven values, the
                // mask and a marker, and each set bit makes it ignore the passed null and use the
                // declared default. Example: only title present gives -1 and not 64 = 0xffffffbf,
                // so bits 0 to 5 stay set and the first six fields get defaults.
                @Suppress("UNCHECKED_CAST")
                val localConstructor: Constructor<LearnData> = this@LearnDataJsonAdapter.constructorRef
                    ?: LearnData::class.java.getDeclaredConstructor(
                        ReportItemStyle::class.java,
                        String::class.java,
                        FloatType::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this@LearnDataJsonAdapter.constructorRef = it }
                // The trailing null fills the DefaultConstructorMarker parameter, which only sets
                // this constructor's signature apart.
                return localConstructor.newInstance(
                    dataStyle,
                    floatRate,
                    floatType,
                    majorData,
                    minorData,
                    separator,
                    title,
                    mask0,
                    null,
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: LearnData?) {
        // Null is refused; callers needing nullable output must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.apply {
            // Every key is written each time, defaults included, in the same order as options.
            beginObject()
            name("dataStyle")
            reportItemStyleAdapter.toJson(writer, value_.dataStyle)
            name("floatRate")
            stringAdapter.toJson(writer, value_.floatRate)
            name("floatType")
            floatTypeAdapter.toJson(writer, value_.floatType)
            name("majorData")
            stringAdapter.toJson(writer, value_.majorData)
            name("minorData")
            stringAdapter.toJson(writer, value_.minorData)
            name("separator")
            stringAdapter.toJson(writer, value_.separator)
            name("title")
            stringAdapter.toJson(writer, value_.title)
            endObject()
        }
    }
}
