/*
 * Reads and writes a FeedbackInnerInfo as a JSON object with the keys feedBackName and
 * feedBackCode. fromJson walks the object, matches each key against options and decodes it with
 * stringAdapter or intAdapter, and clears one mask bit for each known key it reads. When both keys
 * appear, the primary constructor is called directly. Otherwise a reflective constructor that also
 * takes the mask is looked up once, cached in constructorRef and reused. toJson writes both
 * properties back in a fixed order.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * JsonAdapter for [FeedbackInnerInfo].
 * ```
 */
class FeedbackInnerInfoJsonAdapter(
        moshi: Moshi
) : JsonAdapter<FeedbackInnerInfo>() {
    /**
     * The index of each name here is the branch number selectName returns in fromJson, so
     * reordering these strings means renumbering the branches and their mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("feedBackName",
            "feedBackCode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "feedBackName")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "feedBackCode")

    /**
     * Volatile so a constructor cached by one thread is seen by others; if two threads race, the
     * lookup just runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<FeedbackInnerInfo>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "FeedbackInnerInfo" + ")"
    }

    override fun fromJson(reader: JsonReader): FeedbackInnerInfo {
        var feedBackName: String? = null
        // Starts at 0 rather than null so the reflective call can still pass a value for the Int
        // parameter when the key is missing.
        var feedBackCode: Int? = 0
        var localMask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val temp = stringAdapter.fromJson(reader)
                    if (temp == null) {
                        // A JSON null is rejected with an exception instead of being treated as an
                        // absent key.
                        throw Util.unexpectedNull("feedBackName", "feedBackName", reader)
                    } else feedBackName = temp
                    localMask = localMask and 1.inv()
                }
                1 -> {
                    val temp = intAdapter.fromJson(reader)
                    if (temp == null) {
                        throw Util.unexpectedNull("feedBackCode", "feedBackCode", reader)
                    } else feedBackCode = temp
                    localMask = localMask and 2.inv()
                }
            }
        }
        reader.endObject()
        // Each present key clears one bit from -1: with both keys the mask goes -1, -2, -4, so
        // only a complete object takes the direct path. With feedBackName alone the mask stays -2
        // and the reflective path runs.
        return if (localMask == -4) {
            FeedbackInnerInfo(
                    feedBackName = feedBackName as String,
                    feedBackCode = feedBackCode as Int
            )
        } else {
            val localConstructor: Constructor<FeedbackInnerInfo> =
                    this.constructorRef ?: FeedbackInnerInfo::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.java,
                        Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            localConstructor.newInstance(feedBackName, feedBackCode, localMask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: FeedbackInnerInfo?) {
        if (value_ == null) {
            // Nullable values must go through a nullSafe wrapper, because this method only writes
            // non-null values.
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("feedBackName")
        stringAdapter.toJson(writer, value_.feedBackName)
        writer.name("feedBackCode")
        intAdapter.toJson(writer, value_.feedBackCode)
        writer.endObject()
    }
}
