/*
 * Reads and writes AllExerciseTopicsData as a JSON object whose only known key,
 * tikuCategoryConfigList, holds a list decoded by a Moshi list adapter for
 * SubjectToExerciseTopicData. fromJson tracks in a one-bit mask whether the key was read, then
 * picks the primary constructor or a cached, reflected Kotlin default-arguments constructor to
 * match. toJson always writes the key.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AllExerciseTopicsDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AllExerciseTopicsData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("tikuCategoryConfigList")

    private val listAdapter: JsonAdapter<List<SubjectToExerciseTopicData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    SubjectToExerciseTopicData::class.java), emptySet(),
            "subjectToExerciseTopics")

    @Volatile
    private var constructorRef: Constructor<AllExerciseTopicsData>? = null
    /**
     * 43 is the exact length of GeneratedJsonAdapter(AllExerciseTopicsData): 21 + 21 + 1.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("AllExerciseTopicsData").append(')')
    }

    override fun fromJson(reader: JsonReader): AllExerciseTopicsData {
        var list: List<SubjectToExerciseTopicData>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    list = listAdapter.fromJson(reader)
                    // An explicit JSON null for the list is rejected, not replaced by the default.
                    if (list == null) {
                        throw Util.unexpectedNull("subjectToExerciseTopics", "tikuCategoryConfigList", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A cleared bit 0 means the key was read. For {} the mask stays -1, so the defaults
        // constructor gets a null list with bit 0 set, and the class's listOf() default applies.
        if (mask == 0xfffffffe.toInt()) {
            return AllExerciseTopicsData(list!!)
        }
        val localConstructor: Constructor<AllExerciseTopicsData> =
                this.constructorRef ?: AllExerciseTopicsData::class.java.getDeclaredConstructor(
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
            }
        return localConstructor.newInstance(list, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: AllExerciseTopicsData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("tikuCategoryConfigList")
        listAdapter.toJson(writer, value_.subjectToExerciseTopics)
        writer.endObject()
    }
}
