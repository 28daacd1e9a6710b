/*
 * Reads and writes SubjectToExerciseTopicData as a JSON object. fromJson walks the object once,
 * keeps each known field in a local, clears a mask bit for it and skips unknown keys. If all three
 * fields were seen, it calls the primary constructor directly. Otherwise it reaches the Kotlin
 * default-argument constructor through reflection, so absent fields get their declared defaults,
 * and caches that constructor in constructorRef. toJson always writes all three keys and rejects a
 * null value.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubjectToExerciseTopicDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubjectToExerciseTopicData>() {
    /**
     * The order of the keys fixes the indices that selectName returns: 0 for categoryId, 1 for
     * categoryName, 2 for tikuCategoryInfoList and -1 for any other key.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("categoryId", "categoryName", "tikuCategoryInfoList")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "subjectId")

    /**
     * Parsing of each element in the topic list goes to the adapter that Moshi supplies for
     * ExerciseTopicItemData.
     */
    private val listOfExerciseTopicItemDataAdapter:
            JsonAdapter<List<ExerciseTopicItemData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    ExerciseTopicItemData::class.java), emptySet(), "exerciseTopics")

    @Volatile
    private var constructorRef: Constructor<SubjectToExerciseTopicData>? = null

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("SubjectToExerciseTopicData").append(')')
    }

    override fun fromJson(reader: JsonReader): SubjectToExerciseTopicData {
        var subjectId: String? = null
        var subjectName: String? = null
        var exerciseTopics: List<ExerciseTopicItemData>? = null
        // Each cleared bit marks a property that was read from the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null under a key that is present throws here instead of falling back
                    // to the default; only a missing key gets the default.
                    subjectId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "subjectId", "categoryId", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    subjectName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "subjectName", "categoryName", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    exerciseTopics = listOfExerciseTopicItemDataAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "exerciseTopics", "tikuCategoryInfoList", reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()

        @Suppress("UNCHECKED_CAST")
        return (if (mask == -8) {
            SubjectToExerciseTopicData(
                    subjectId as String,
                    subjectName as String,
                    exerciseTopics as List<ExerciseTopicItemData>)
        } else {
            // Set bits in mask tell the synthetic constructor which parameters take their
            // defaults. For example, if only categoryId is present, mask is -2, so subjectName
            // becomes "" and exerciseTopics an empty list, and the nulls passed for them are
            // ignored. The trailing null fills the marker parameter.
            val localConstructor: Constructor<SubjectToExerciseTopicData> =
                    this.constructorRef ?: SubjectToExerciseTopicData::
                    class.java.getDeclaredConstructor(String::class.java,String::
                    class.java,List::class.java,Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).let {
                                        this.constructorRef = it
                                        it
                                    }
            localConstructor.newInstance(
                    subjectId,
                    subjectName,
                    exerciseTopics,
                    mask,
                    null)
        })
    }

    /**
     * Every property is written, default values included, so the output always carries all three
     * keys.
     */
    override fun toJson(writer: JsonWriter, value_: SubjectToExerciseTopicData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        writer.beginObject()
        writer.name("categoryId")
        stringAdapter.toJson(writer, value_.subjectId)
        writer.name("categoryName")
        stringAdapter.toJson(writer, value_.subjectName)
        writer.name("tikuCategoryInfoList")
        listOfExerciseTopicItemDataAdapter.toJson(writer, value_.exerciseTopics)
        writer.endObject()
    }
}
