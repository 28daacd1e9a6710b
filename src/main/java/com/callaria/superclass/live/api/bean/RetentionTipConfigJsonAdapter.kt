/*
 * Converts RetentionTipConfig to and from a JSON object. fromJson reads the keys in any order and
 * decodes each with the string or list adapter. It records which keys it saw by clearing bits in a
 * mask, and the mask then decides whether the plain constructor or the cached reflective defaults
 * constructor builds the result. Decoding each RetentionTipProgress element is left to whatever
 * adapter the Moshi instance supplies for that type. toJson writes the three keys in a fixed
 * order.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RetentionTipConfigJsonAdapter(moshi: Moshi) : JsonAdapter<RetentionTipConfig>() {

    /**
     * Looked up the first time a key is missing, then reused. The volatile write makes it visible
     * to other threads, and concurrent first calls only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RetentionTipConfig>? = null

    /**
     * Index 0, 1 or 2 from selectName chooses the when branch, so this order and the branches must
     * change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mainTeacherImageUrl", "mainTeacherNumber",
            "retentionTipProgressList")

    /**
     * Shared by mainTeacherImageUrl and mainTeacherNumber.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "mainTeacherImageUrl")

    /**
     * Built for List<RetentionTipProgress>, so each element goes through the Moshi adapter for
     * RetentionTipProgress.
     */
    private val listOfRetentionTipProgressAdapter: JsonAdapter<List<RetentionTipProgress>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RetentionTipProgress::class.java), emptySet(),
                "retentionTipProgressList")

    /**
     * The capacity 40 is exactly the length of the finished string.
     */
    override fun toString(): String {
        val s = StringBuilder(40).append("GeneratedJsonAdapter(").append("RetentionTipConfig").append(')').toString()
        return s
    }

    override fun fromJson(reader: JsonReader): RetentionTipConfig {
        // The string fields start as null here rather than empty. Null is safe because the
        // defaults constructor ignores any value whose mask bit is still set.
        var mainTeacherImageUrl: String? = null
        var mainTeacherNumber: String? = null
        var retentionTipProgressList: List<RetentionTipProgress>? = null
        // All bits start set. Reading the three keys clears bits 1, 2 and 4 and leaves -8.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A name the options table does not contain is dropped with its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    mainTeacherImageUrl = stringAdapter.fromJson(reader)
                    if (mainTeacherImageUrl == null) {
                        // A JSON null for a key counts as an error, not as a missing key, so the
                        // default is not used.
                        throw Util.unexpectedNull("mainTeacherImageUrl", "mainTeacherImageUrl", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    mainTeacherNumber = stringAdapter.fromJson(reader)
                    if (mainTeacherNumber == null) {
                        throw Util.unexpectedNull("mainTeacherNumber", "mainTeacherNumber", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    retentionTipProgressList = listOfRetentionTipProgressAdapter.fromJson(reader)
                    if (retentionTipProgressList == null) {
                        throw Util.unexpectedNull("retentionTipProgressList", "retentionTipProgressList", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // For example, a body with only mainTeacherImageUrl leaves the mask at -1 and 1.inv(),
        // which is -2. Bits 1 and 2 stay set, so the other string becomes empty and the list
        // becomes an empty list.
        return if (mask0 == -8) {
            // All parameters with defaults are set, invoke the constructor directly
			@Suppress("UNCHECKED_CAST")
            RetentionTipConfig(
                    mainTeacherImageUrl!!,
                    mainTeacherNumber!!,
                    retentionTipProgressList!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<RetentionTipConfig> =
                    this.constructorRef ?:
                            RetentionTipConfig::class.java.getDeclaredConstructor(String::class.java,
                                    String::class.java, List::class.java, Int::class.javaPrimitiveType,
                                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask goes in after the three values, and null fills the marker slot.
            localConstructor.newInstance(
                    mainTeacherImageUrl,
                    mainTeacherNumber,
                    retentionTipProgressList,
                    mask0,
                    null
            )
        }
    }

    /**
     * A null value throws; callers need nullSafe() to write one. Default values are written like
     * any others.
     */
    override fun toJson(writer: JsonWriter, value_: RetentionTipConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mainTeacherImageUrl")
        stringAdapter.toJson(writer, value_.mainTeacherImageUrl)
        writer.name("mainTeacherNumber")
        stringAdapter.toJson(writer, value_.mainTeacherNumber)
        writer.name("retentionTipProgressList")
        listOfRetentionTipProgressAdapter.toJson(writer, value_.retentionTipProgressList)
        writer.endObject()
    }
}
