/*
 * Converts between JSON objects and CorrectFeedbackParam instances for Moshi, reading and writing
 * five named properties. fromJson matches each key through the prebuilt options table and decodes
 * its value with the delegate adapter for its type. It also clears one bit of a mask for each
 * property it sees. When all five were present it calls the primary constructor directly.
 * Otherwise it looks up, caches and calls the constructor Kotlin generates for default arguments,
 * passing the mask so absent properties take their declared defaults.
 */
package com.valdenix.study2.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** Moshi adapter for [CorrectFeedbackParam]. */
class CorrectFeedbackParamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CorrectFeedbackParam>() {
    /**
     * Key order here fixes the index selectName returns, so the branches in fromJson must stay in
     * the same order as this list.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "correctionId",
            "searchId",
            "problemTypeList",
            "problemDesc",
            "problemScene",
        )
    /**
     * One String adapter is shared by correctionId, searchId and problemDesc.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "correctionId",
        )
    /**
     * Requested as a List of boxed Integer elements, since generic type arguments cannot be
     * primitive.
     */
    private val problemTypeListAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(),
            "problemTypeList",
        )
    private val problemSceneAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "problemScene")

    /**
     * Filled on the first object that lacks some property, then reused; volatile so other threads
     * see the stored reference, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CorrectFeedbackParam>? = null

    override fun toString(): String =
        StringBuilder(42).append("GeneratedJsonAdapter(").append("CorrectFeedbackParam").append(')').toString()

    override fun fromJson(reader: JsonReader): CorrectFeedbackParam {
        reader.beginObject()
        // -1 has every bit set; bit n is cleared once the property at options index n is read, so
        // set bits mark properties still missing.
        var mask = -1
        var correctionId: String? = null
        var searchId: String? = null
        var problemTypeList: List<Int>? = null
        var problemDesc: String? = null
        // 0 is only a placeholder; if the key is absent its bit stays set and the class default
        // replaces it.
        var problemScene: Int = 0
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped along with their values; a repeated known key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here, unlike an absent key, which is handled
                    // later through the mask.
                    correctionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("correctionId", "correctionId", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    searchId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchId", "searchId", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    problemTypeList = problemTypeListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("problemTypeList", "problemTypeList", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    problemDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("problemDesc", "problemDesc", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    problemScene = problemSceneAdapter.fromJson(reader) ?: throw Util.unexpectedNull("problemScene", "problemScene", reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // Clearing the five low bits leaves 0xffffffe0. Example: JSON with only correctionId and
        // searchId leaves 0xfffffffc, so the defaults path below runs.
        if (mask == 0xffffffe0.toInt()) {
            // Every property was read, so the primary constructor can be used
            return CorrectFeedbackParam(
                correctionId as String,
                searchId as String,
                problemTypeList as List<Int>,
                problemDesc as String,
                problemScene,
            )
        } else {
            // The signature is the five property types plus the int mask and the marker type that
            // Kotlin adds to its default-argument constructor.
            val localConstructor: Constructor<CorrectFeedbackParam> =
                this.constructorRef ?:
                    CorrectFeedbackParam::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        List::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // For every parameter whose mask bit is set, the constructor ignores the value passed
            // here and uses the declared default instead; the trailing null fills the marker slot.
            return localConstructor.newInstance(
                correctionId,
                searchId,
                problemTypeList,
                problemDesc,
                problemScene,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CorrectFeedbackParam?,
    ) {
        // Null is rejected rather than written as JSON null; callers that need that must wrap the
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All five keys are always written, in the same order as options.
        writer.beginObject()
        writer.name("correctionId")
        stringAdapter.toJson(writer, value_.correctionId)
        writer.name("searchId")
        stringAdapter.toJson(writer, value_.searchId)
        writer.name("problemTypeList")
        problemTypeListAdapter.toJson(writer, value_.problemTypeList)
        writer.name("problemDesc")
        stringAdapter.toJson(writer, value_.problemDesc)
        writer.name("problemScene")
        problemSceneAdapter.toJson(writer, value_.problemScene)
        writer.endObject()
    }
}
