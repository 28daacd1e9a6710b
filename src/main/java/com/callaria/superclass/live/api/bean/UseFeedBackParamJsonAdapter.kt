/*
 * Converts UseFeedBackParam to and from a JSON object with the keys feedBackCode and
 * childFeedBackConfigList. fromJson reads the object once and tracks in a bit mask which fields
 * appeared. It then builds the result directly when both fields appeared, or through a cached
 * reflective defaults constructor otherwise. toJson writes both keys every time and hands the list
 * to an adapter for List<SubmitInnerCodeParam>.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UseFeedBackParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UseFeedBackParam>() {
    private val options: JsonReader.Options = JsonReader.Options.of("feedBackCode",
            "childFeedBackConfigList")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "feedBackCode")

    /**
     * Built from a parameterized List type, so each element is read and written as a
     * SubmitInnerCodeParam.
     */
    private val listOfSubmitInnerCodeParamAdapter:
            JsonAdapter<List<SubmitInnerCodeParam>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            SubmitInnerCodeParam::class.java), emptySet(), "childFeedBackConfigList")

    @Volatile
    private var constructorRef: Constructor<UseFeedBackParam>? = null

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("UseFeedBackParam").append(')') }

    override fun fromJson(reader: JsonReader): UseFeedBackParam {
        // This 0 never reaches the object: if the key is absent, bit 0 stays set and the defaults
        // constructor puts in -1.
        var feedBackCode0: Int? = 0
        var childFeedBackConfigList0: List<SubmitInnerCodeParam>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    feedBackCode0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feedBackCode",
                            "feedBackCode", reader)
                    // Clear the bit of a parameter that was read
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    // A JSON null for the list throws rather than giving an empty list; unknown
                    // keys inside the object are skipped below.
                    childFeedBackConfigList0 = listOfSubmitInnerCodeParamAdapter.fromJson(reader) ?: throw Util.unexpectedNull("childFeedBackConfigList", "childFeedBackConfigList", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: reading only childFeedBackConfigList leaves mask -1 and ~2 = -3, so the
        // reflective path runs and feedBackCode takes -1.
        return if (mask0 == 0x00000003.inv()) {
            // All parameters with defaults are set, invoke the constructor directly
            UseFeedBackParam(
                feedBackCode = feedBackCode0!!,
                childFeedBackConfigList = childFeedBackConfigList0!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor; lazily look it up.
            @Suppress("DEPRECATION", "UNCHECKED_CAST")
            val localConstructor: Constructor<UseFeedBackParam> =
                this.constructorRef ?: UseFeedBackParam::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the defaults constructor's parameter order: the two fields, the
            // mask that says which to default, then a null marker.
            localConstructor.newInstance(
                /* feedBackCode = */ feedBackCode0,
                /* childFeedBackConfigList = */ childFeedBackConfigList0,
                /* mask0 = */ mask0,
                /* DefaultConstructorMarker = */ null
            )
        }
    }

    /**
     * Writes both keys even when they hold defaults such as -1 or an empty list.
     */
    override fun toJson(writer: JsonWriter, value_: UseFeedBackParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("feedBackCode")
        intAdapter.toJson(writer, value_.feedBackCode)
        writer.name("childFeedBackConfigList")
        listOfSubmitInnerCodeParamAdapter.toJson(writer, value_.childFeedBackConfigList)
        writer.endObject()
    }
}
