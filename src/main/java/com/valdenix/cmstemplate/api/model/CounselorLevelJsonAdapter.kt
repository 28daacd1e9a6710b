/*
 * Reads and writes CounselorLevel JSON objects for Moshi using one Int adapter and one String
 * adapter. fromJson records in a bit mask which of the three keys appeared. After the object ends,
 * it either calls the primary constructor or reflectively calls the cached synthetic defaults
 * constructor, so that missing keys take the class defaults. toJson writes all three keys for any
 * non-null value.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CounselorLevelJsonAdapter(moshi: Moshi) : JsonAdapter<CounselorLevel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("levelId", "levelName", "levelIcon")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "levelId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "levelName")

    @Volatile
    private var constructorRef: Constructor<CounselorLevel>? = null

    /**
     * Capacity 36 is 21 + 14 + 1, the exact length of the result.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CounselorLevel").append(')') }

    @Suppress("UNCHECKED_CAST", "DEPRECATION_ERROR")
    override fun fromJson(reader: JsonReader): CounselorLevel = reader.run {
        // The 0 start value only fills the Int slot when the key is absent; its bit stays set, so
        // the defaults constructor ignores it.
        var levelId: Int? = 0
        var levelName: String? = null
        var levelIcon: String? = null
        var mask0 = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    levelId = intAdapter.fromJson(this) ?: throw Util.unexpectedNull("levelId", "levelId", this)
                    // -2, -3 and -5 are ~1, ~2 and ~4, clearing bits 0, 1 and 2 for levelId,
                    // levelName and levelIcon.
                    mask0 = mask0 and -2
                }
                1 -> {
                    levelName = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("levelName", "levelName",
                            this)
                    mask0 = mask0 and -3
                }
                2 -> {
                    levelIcon = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("levelIcon", "levelIcon",
                            this)
                    mask0 = mask0 and -5
                }
                -1 -> {
                    // Unknown name, skip.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // -8 is ~7, meaning all three keys were read. With only levelId present the mask is -2
        // (bits 1 and 2 still set), so the reflective branch builds the object with levelName and
        // levelIcon defaulted.
        return@run if (mask0 == -8) {
            // All parameters with defaults are set, invoke the constructor directly
            CounselorLevel(
                    levelId = levelId!!,
                    levelName = levelName as String,
                    levelIcon = levelIcon as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<CounselorLevel> = this@CounselorLevelJsonAdapter.constructorRef ?:
            CounselorLevel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // The first call through this branch caches the constructor, looked up by its
                // three field types, the Int mask and the marker type.
                this@CounselorLevelJsonAdapter.constructorRef = it }
            localConstructor.newInstance(
                    levelId,
                    levelName,
                    levelIcon,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CounselorLevel?) {
        // Null is rejected; wrap with nullSafe() to write a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("levelId")
            intAdapter.toJson(writer, value_.levelId)
            name("levelName")
            stringAdapter.toJson(writer, value_.levelName)
            name("levelIcon")
            stringAdapter.toJson(writer, value_.levelIcon)
            endObject()
        }
    }
}
