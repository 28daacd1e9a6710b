/*
 * Converts RetentionSurveyProgress to and from a JSON object. fromJson reads the object once: it
 * matches each key against options, decodes the value with the int or list adapter, and clears
 * that key's bit in a mask. The mask then chooses between the plain constructor and a reflective
 * defaults constructor, which is cached in constructorRef. toJson writes the three keys back in a
 * fixed order.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RetentionSurveyProgressJsonAdapter(moshi: Moshi) : JsonAdapter<RetentionSurveyProgress>() {

    /**
     * Set on the first object that is missing a key. It is volatile so other threads see it; if
     * two threads race, the lookup just runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<RetentionSurveyProgress>? = null

    /**
     * The key order must match the when branches 0, 1 and 2 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("progressStart", "progressEnd", "surveyOptionList")

    /**
     * One adapter serves both progressStart and progressEnd.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "progressStart")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.javaObjectType), emptySet(),
                "surveyOptionList")

    /**
     * The capacity 45 is exactly the length of the finished string.
     */
    override fun toString(): String {
        val s = StringBuilder(45).append("GeneratedJsonAdapter(").append("RetentionSurveyProgress").append(
                ')').toString()
        return s
    }

    override fun fromJson(reader: JsonReader): RetentionSurveyProgress {
        var progressStart: Int? = 0
        var progressEnd: Int? = 0
        var surveyOptionList: List<String>? = null
        // Starts with every bit set. Reading a key clears bit 1, 2 or 4, so when all three keys
        // are present the mask is -1 and 7.inv(), which is -8.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value. An explicit JSON null throws
                    // instead of falling back to the default.
                    progressStart = intAdapter.fromJson(reader)
                    if (progressStart == null) {
                        throw Util.unexpectedNull("progressStart", "progressStart", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    progressEnd = intAdapter.fromJson(reader)
                    if (progressEnd == null) {
                        throw Util.unexpectedNull("progressEnd", "progressEnd", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    surveyOptionList = listOfStringAdapter.fromJson(reader)
                    if (surveyOptionList == null) {
                        throw Util.unexpectedNull("surveyOptionList", "surveyOptionList", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // For example, if only progressEnd is present the mask is -1 and 2.inv(), which is -3.
        // Bits 0 and 2 stay set, so the defaults constructor uses 0 and an empty list for those
        // two.
        return if (mask0 == -8) {
            // All parameters with defaults are set, invoke the constructor directly
			@Suppress("UNCHECKED_CAST")
            RetentionSurveyProgress(
                    progressStart!!,
                    progressEnd!!,
                    surveyOptionList!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<RetentionSurveyProgress> =
                    this.constructorRef ?:
                            RetentionSurveyProgress::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
                                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                                this.constructorRef = it
                            }
            // The arguments are the three values, the mask, and null for the marker parameter. A
            // value whose bit is still set is replaced by its default.
            localConstructor.newInstance(
                    progressStart,
                    progressEnd,
                    surveyOptionList,
                    mask0,
                    null
            )
        }
    }

    /**
     * Null is rejected. All three keys are always written, even when they hold default values.
     */
    override fun toJson(writer: JsonWriter, value_: RetentionSurveyProgress?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("progressStart")
        intAdapter.toJson(writer, value_.progressStart)
        writer.name("progressEnd")
        intAdapter.toJson(writer, value_.progressEnd)
        writer.name("surveyOptionList")
        listOfStringAdapter.toJson(writer, value_.surveyOptionList)
        writer.endObject()
    }
}
