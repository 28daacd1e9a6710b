/*
 * Reads and writes ChallengeInfo as a JSON object with the keys flagType, challengeResult and
 * challengeText through Moshi. fromJson clears one bit of a mask for each key it finds. When all
 * three keys are present, it calls the primary constructor. Otherwise it calls the defaults
 * constructor, found by reflection and cached in constructorRef, which fills the missing
 * properties from their declared defaults. toJson always writes all three keys in a fixed order.
 */
package com.baijiahulian.live.ui.logic.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChallengeInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ChallengeInfo>() {

    /**
     * The order here fixes the indexes 0, 1 and 2 that selectName returns below.
     */
    private val options = JsonReader.Options.of("flagType", "challengeResult", "challengeText")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "flagType")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "challengeText")

    override fun fromJson(reader: JsonReader): ChallengeInfo {
        // These starting values only reach the constructor when their key is missing, and then the
        // mask bit tells it to use the default instead.
        var flagType = 0
        var challengeResult: Int? = 0
        var challengeText: String? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here rather than falling back to the default
                    // value.
                    flagType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "flagType", "flagType", reader)
                    mask = mask and 1.inv()
                }
                1 -> { challengeResult = intAdapter.fromJson(reader)
                    if (challengeResult == null) {
                        throw Util.unexpectedNull(
                                "challengeResult", "challengeResult", reader)
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    challengeText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "challengeText", "challengeText", reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields do not break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Clearing bits 0, 1 and 2 of -1 gives -8. With only flagType present, mask is -2, so the
        // else branch runs.
        return if (mask == -8) {
            ChallengeInfo(
                    flagType = flagType,
                    challengeResult = challengeResult!!,
                    challengeText = challengeText!!)
        } else {
            // This constructor takes the three fields, then the Int mask, then the marker type.
            val constructor = constructorRef ?:
            ChallengeInfo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            val localConstructor = constructor
            // Concurrent callers may each look up the constructor, but they all store an
            // equivalent value.
            constructorRef = localConstructor
            // Any bit still set in mask makes Kotlin use that parameter's default. The trailing
            // null fills the marker slot.
            localConstructor.newInstance(
                    flagType,
                    challengeResult,
                    challengeText,
                    mask,
                    null
            )
        }
    }

    @Volatile
    private var constructorRef: Constructor<ChallengeInfo>? = null

    override fun toJson(writer: JsonWriter, value_: ChallengeInfo?) {
        if (value_ == null) {
            // Callers that need to write null must wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("flagType")
        intAdapter.toJson(writer, value_.flagType)
        writer.name("challengeResult")
        intAdapter.toJson(writer, value_.challengeResult)
        writer.name("challengeText")
        stringAdapter.toJson(writer, value_.challengeText)
        writer.endObject()
    }

    override fun toString() = buildString(35) {
        append("GeneratedJsonAdapter(").append("ChallengeInfo").append(')')
    }

}
