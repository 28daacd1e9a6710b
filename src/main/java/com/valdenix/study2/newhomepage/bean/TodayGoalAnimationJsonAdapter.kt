/*
 * Reads and writes TodayGoalAnimation as a JSON object with the single string key
 * "allAimsFinishAnimation". fromJson skips unknown keys and records in a bit mask whether the key
 * appeared. It uses the primary constructor when the key was present and a cached reflective
 * defaults constructor when it was not. toJson always writes the field.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TodayGoalAnimationJsonAdapter(moshi: Moshi) : JsonAdapter<TodayGoalAnimation>() {
    
    private val options: JsonReader.Options = JsonReader.Options.of("allAimsFinishAnimation")
    
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "allAimsFinishAnimation")
    
    /**
     * fromJson reads this into a local, and it is looked up reflectively only when a parsed object
     * lacks the key.
     */
    @Volatile
    private var constructorCache: Constructor<TodayGoalAnimation>? = null
    
    override fun fromJson(reader: JsonReader): TodayGoalAnimation {
        var allAimsFinishAnimation: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws instead of falling back to "notDisplay".
                    allAimsFinishAnimation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allAimsFinishAnimation", "allAimsFinishAnimation", reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // every field was present: the primary constructor suffices
        if (mask0 == -2) {
            return TodayGoalAnimation(allAimsFinishAnimation as String)
        }
        val localConstructor: Constructor<TodayGoalAnimation>? = constructorCache
        return if (localConstructor == null) {
            // For example, {} leaves mask0 at -1, so bit 0 is set and this constructor applies the
            // "notDisplay" default.
            val constructor = TodayGoalAnimation::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorCache = constructor
            constructor.newInstance(allAimsFinishAnimation, mask0, null)
        } else localConstructor.newInstance(allAimsFinishAnimation, mask0, null)
    }
    
    override fun toJson(writer: JsonWriter, value_: TodayGoalAnimation?) {
        // Null values are refused here, so callers that need them must wrap the adapter with
        // nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("allAimsFinishAnimation")
        stringAdapter.toJson(writer, value_.allAimsFinishAnimation)
        writer.endObject()
    }
    
    override fun toString(): String = StringBuilder(40)
        .append("GeneratedJsonAdapter(").append("TodayGoalAnimation").append(')')
        .toString()
}
