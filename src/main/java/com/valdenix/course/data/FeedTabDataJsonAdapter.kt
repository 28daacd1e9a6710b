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
 * Reflection-free JSON adapter for [FeedTabData].
 *
 * Must match the field order and defaults in [FeedTabData].
 *
 * @see [FeedTabData]
 */
internal class FeedTabDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeedTabData>() {
    /**
     * Index order must match the when branches and the mask bits in fromJson.
     */
    private val options = JsonReader.Options.of(
        "topBarList",
        "isTeenager",
        "teenagerJumpUrl",
    )
    private val listOfFeedTabItemDataAdapter =
        moshi.adapter<List<FeedTabItemData>>(
            Types.newParameterizedType(
                List::class.java,
                FeedTabItemData::class.java,
            ),
            emptySet(),
            "topBarList",
        )
    private val booleanAdapter = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "isTeenager",
    )
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "teenagerJumpUrl",
    )
    /**
     * Cached after the first reflective lookup; a repeated lookup from a race yields the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<FeedTabData>? = null

    /**
     * 33 is 21 for "GeneratedJsonAdapter(", 11 for "FeedTabData" and 1 for the bracket.
     */
    override fun toString(): String =
        StringBuilder(33)
            .append("GeneratedJsonAdapter(")
            .append("FeedTabData")
            .append(')')
            .toString()

    /**
     * Reads an instance of [FeedTabData] from [reader].
     *
     * @param reader the `JsonReader` instance to deserialize from.
     * @return the deserialized [FeedTabData].
     * @throws [JsonDataException] if the JSON input is malformed or otherwise invalid.
     *
     * @see [JsonAdapter.fromJson]
     */
    @Suppress("ComplexMethod")
    override fun fromJson(reader: JsonReader): FeedTabData {
        var topBarListValue: List<FeedTabItemData>? = null
        // Starts as false, not null, because the defaults constructor takes a primitive boolean
        // and reflection cannot pass null for it. When the key is absent its bit stays set, so the
        // declared default still wins.
        var isTeenagerValue: Boolean? = false
        var teenagerJumpUrlValue: String? = null
        // Each cleared bit marks a field that was present in the JSON.
        var mask = -1

        // Iterate through the stream.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    topBarListValue = listOfFeedTabItemDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topBarList", "topBarList", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    isTeenagerValue = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isTeenager", "isTeenager", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    teenagerJumpUrlValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teenagerJumpUrl", "teenagerJumpUrl", reader)
                    mask = mask and 0x4.inv()
                }
            }
        }
        reader.endObject()

        // 0xfffffff8 is -8, which is -1 with bits 0 to 2 cleared: all three fields were present.
        if (mask == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return FeedTabData(
                topBarList = topBarListValue as List<FeedTabItemData>,
                isTeenager = isTeenagerValue!!,
                teenagerJumpUrl = teenagerJumpUrlValue as String,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                FeedTabData::class.java.getDeclaredConstructor(
                    List::class.java,
					Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter.
            return localConstructor.newInstance(
                topBarListValue,
                isTeenagerValue,
                teenagerJumpUrlValue,
                mask,
                null
            )
        }
    }

    /**
     * Writes [value_] as a JSON object to [writer].
     *
     * @param writer the [JsonWriter] to serialize to.
     * @param value_ the [FeedTabData] to serialize.
     * @throws [NullPointerException] if [value_] was null.
     *
     * @see [JsonAdapter.toJson]
     */
    override fun toJson(writer: JsonWriter, value_: FeedTabData?) {
        // Null is refused; wrap the adapter with nullSafe() to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("topBarList")
        listOfFeedTabItemDataAdapter.toJson(writer, value_.topBarList)
        writer.name("isTeenager")
        booleanAdapter.toJson(writer, value_.isTeenager)
        writer.name("teenagerJumpUrl")
        stringAdapter.toJson(writer, value_.teenagerJumpUrl)
        writer.endObject()
    }
}
