/*
 * Reads and writes FeedbackInfo as a JSON object with feedBackName, feedBackCode and
 * childFeedBackConfigList, using separate string, int and List<FeedbackInnerInfo> adapters.
 * fromJson clears one mask bit for each key it reads. If all three keys were present, it calls the
 * constructor directly. Otherwise it calls the synthetic defaults constructor through a
 * reflectively found Constructor cached in constructorRef. toJson always writes all three keys in
 * that order.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeedbackInfoJsonAdapter(moshi: Moshi) : JsonAdapter<FeedbackInfo>() {
    /**
     * The order of these names fixes the selectName indexes in fromJson: 0 is the name, 1 the code
     * and 2 the child list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("feedBackName", "feedBackCode",
        "childFeedBackConfigList")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "feedBackName")

    /**
     * The boxed Int adapter returns null for a JSON null, which reaches the unexpectedNull throw
     * below.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "feedBackCode")

    private val listOfFeedbackInnerInfoAdapter: JsonAdapter<List<FeedbackInnerInfo>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            FeedbackInnerInfo::class.java), emptySet(), "childFeedBackConfigList")

    @Volatile
    private var constructorRef: Constructor<FeedbackInfo>? = null

    override fun toString(): String {
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("FeedbackInfo").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): FeedbackInfo {
        var feedBackName: String? = null
        // The value starts at 0, but if the key never appears, bit 1 stays set and the defaults
        // constructor replaces it.
        var feedBackCode: Int? = 0
        var childFeedBackConfigList: List<FeedbackInnerInfo>? = null
        // Bits 0, 1 and 2 track the name, the code and the child list.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    feedBackName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feedBackName",
                            "feedBackName", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    feedBackCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feedBackCode",
                        "feedBackCode", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    childFeedBackConfigList = listOfFeedbackInnerInfoAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("childFeedBackConfigList", "childFeedBackConfigList", reader)
                    // After all three keys are read, the low three bits are cleared and the mask
                    // is 0xfffffff8.
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, an object with only feedBackName leaves the mask at 0xfffffffe, so the
        // reflective branch runs and the code and child list get their defaults.
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are non-null
            FeedbackInfo(
                feedBackName!!,
                feedBackCode!!,
                childFeedBackConfigList!!
            )
        } else {
            // Reflection with default parameters
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?:
                    FeedbackInfo::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // The constructor lookup uses String, primitive int, List, the int mask
                        // and Moshi's marker; it is cached after the first miss.
                        constructorRef = it
                    }
            // Reflection unboxes the boxed feedBackCode into the primitive int parameter.
            localConstructor.newInstance(
                feedBackName,
                feedBackCode,
                childFeedBackConfigList,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FeedbackInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("feedBackName")
        stringAdapter.toJson(writer, value_.feedBackName)
        writer.name("feedBackCode")
        intAdapter.toJson(writer, value_.feedBackCode)
        writer.name("childFeedBackConfigList")
        listOfFeedbackInnerInfoAdapter.toJson(writer, value_.childFeedBackConfigList)
        writer.endObject()
    }
}
