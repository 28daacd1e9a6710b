/*
 * Converts CheckChallengeData objects to and from JSON with Moshi, handling five keys, one of
 * which holds a nested CheckChallengeDetailAd object. fromJson clears one bit of a mask for each
 * key it reads. If every key appeared, it calls the primary constructor; otherwise it passes the
 * mask to a constructor found by reflection and cached in constructorRef. toJson writes all five
 * keys in the same order as the options list.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CheckChallengeDataJsonAdapter(moshi: Moshi) : JsonAdapter<CheckChallengeData>() {

    /**
     * selectName maps these keys to 0 through 4 in this order, and any other key to -1, which is
     * then skipped along with its value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "moduleCode", "moduleName", "skipUrl", "isClick",
        "moduleDetail")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "moduleCode")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isClick")

    /**
     * The nested moduleDetail object is read and written by the adapter Moshi supplies for
     * CheckChallengeDetailAd.
     */
    private val checkChallengeDetailAdAdapter: JsonAdapter<CheckChallengeDetailAd>
            = moshi.adapter(CheckChallengeDetailAd::class.java, emptySet(), "moduleDetail")

    /**
     * Caches the constructor lookup; two threads racing on the first call may both look it up,
     * which is harmless.
     */
    @Volatile
    private var constructorRef: Constructor<CheckChallengeData>? = null

    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("CheckChallengeData").append(')')
    }

    override fun fromJson(reader: JsonReader): CheckChallengeData {
        // Five bits start set; reading all five keys gives -1 and not 0x1F, which is -32. If
        // moduleDetail is missing, bit 0x10 stays set and the result is -16.
        var result: Int = -1
        var moduleCode: String? = null
        var moduleName: String? = null
        var skipUrl: String? = null
        var isClick: Boolean? = false
        var moduleDetail: CheckChallengeDetailAd? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Just skip unknown elements.
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    moduleCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleCode",
                        "moduleCode", reader)
                    result = result and 0x1.inv()
                }
                1 -> {
                    moduleName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleName",
                        "moduleName", reader)
                    result = result and 0x2.inv()
                }
                2 -> {
                    skipUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skipUrl", "skipUrl",
                        reader)
                    result = result and 0x4.inv()
                }
                3 -> {
                    isClick = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isClick", "isClick",
                        reader)
                    result = result and 0x8.inv()
                }
                4 -> {
                    // A JSON null here throws, as it does for every other key.
                    moduleDetail = checkChallengeDetailAdAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("moduleDetail", "moduleDetail", reader)
                    result = result and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // Only when all five keys appeared are all locals set, so the primary constructor receives
        // no nulls.
        if (result == -32) {
            return CheckChallengeData(moduleCode = moduleCode!!, moduleName = moduleName!!, skipUrl = skipUrl!!,
                isClick = isClick!!, moduleDetail = moduleDetail!!)
        } else {
            // The Int mask and marker in this signature select the Kotlin constructor that
            // substitutes declared defaults for parameters whose bit is still set.
            val localConstructor: Constructor<CheckChallengeData> = this.constructorRef ?:
            CheckChallengeData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, Boolean::class.javaPrimitiveType,
                CheckChallengeDetailAd::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(moduleCode, moduleName, skipUrl, isClick, moduleDetail,
                result, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CheckChallengeData?) {
        // Wrapping the adapter with nullSafe() makes Moshi write JSON null rather than reaching
        // this throw.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("moduleCode")
        stringAdapter.toJson(writer, value_.moduleCode)
        writer.name("moduleName")
        stringAdapter.toJson(writer, value_.moduleName)
        writer.name("skipUrl")
        stringAdapter.toJson(writer, value_.skipUrl)
        writer.name("isClick")
        booleanAdapter.toJson(writer, value_.isClick)
        writer.name("moduleDetail")
        checkChallengeDetailAdAdapter.toJson(writer, value_.moduleDetail)
        writer.endObject()
    }
}
