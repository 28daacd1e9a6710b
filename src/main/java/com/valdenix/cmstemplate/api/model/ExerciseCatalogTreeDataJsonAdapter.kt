/*
 * Converts JSON objects to ExerciseCatalogTreeData and back with Moshi, mapping the JSON names
 * chapterCatalogTreeList, status and statusName onto differently named properties. Reading walks
 * the object once and hands each known field to an adapter for its type. It rejects explicit nulls
 * and records in a bitmask which fields appeared. If all five appear, the primary constructor is
 * called directly; otherwise a defaults constructor, found by reflection and cached, receives the
 * mask so missing fields take the class's defaults.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExerciseCatalogTreeDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExerciseCatalogTreeData>() {
    /**
     * The index order must match the when branches in fromJson: selectName returns 0 for
     * chapterCatalogTreeList through 4 for baseUrl, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("chapterCatalogTreeList",
            "practiceType", "status", "statusName", "baseUrl")

    private val chapterCatalogDataListAdapter: JsonAdapter<List<ChapterCatalogData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ChapterCatalogData::class.java), emptySet(), "chapterCatalogDataList")

    private val practiceTypeAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "practiceType")

    private val exerciseStatusAdapter: JsonAdapter<EvaluateStatus> =
            moshi.adapter(EvaluateStatus::class.java, emptySet(), "exerciseStatus")

    /**
     * Shared by statusName and baseUrl, since both are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "exerciseStatusDesc")

    /**
     * Looked up on the first fromJson call that lacks a field and reused afterwards; concurrent
     * first calls may each do the lookup and store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ExerciseCatalogTreeData>? = null

    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("ExerciseCatalogTreeData").append(')') }

    override fun fromJson(reader: JsonReader): ExerciseCatalogTreeData {
        // Each bit cleared here marks a property that was present in the JSON
        var mask0 = -1
        var chapterCatalogDataList: List<ChapterCatalogData>? = null
        // These starting values reach the defaults constructor for absent fields, which ignores
        // them because their mask bits are still set.
        var practiceType: Int? = 0
        var exerciseStatus: EvaluateStatus? = null
        var exerciseStatusDesc: String? = null
        var baseUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is discarded together with its value, so extra keys do not
                    // make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    chapterCatalogDataList = chapterCatalogDataListAdapter.fromJson(reader)
                    if (chapterCatalogDataList == null) {
                        // An explicit JSON null throws instead of falling back to the default, and
                        // a repeated key overwrites the earlier value.
                        throw Util.unexpectedNull("chapterCatalogDataList",
                                "chapterCatalogTreeList", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    practiceType = practiceTypeAdapter.fromJson(reader)
                    if (practiceType == null) {
                        throw Util.unexpectedNull("practiceType", "practiceType", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    exerciseStatus = exerciseStatusAdapter.fromJson(reader)
                    if (exerciseStatus == null) {
                        throw Util.unexpectedNull("exerciseStatus", "status", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    exerciseStatusDesc = stringAdapter.fromJson(reader)
                    if (exerciseStatusDesc == null) {
                        throw Util.unexpectedNull("exerciseStatusDesc", "statusName", reader)
                    }
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    baseUrl = stringAdapter.fromJson(reader)
                    if (baseUrl == null) {
                        throw Util.unexpectedNull("baseUrl", "baseUrl", reader)
                    }
                    mask0 = mask0 and 16.inv()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with its low five bits cleared, so every field appeared; the !! calls cannot
        // fail because each bit is cleared only after that field's null check.
        if (mask0 == -32) {
            return ExerciseCatalogTreeData(
                chapterCatalogDataList!!,
                practiceType!!,
                exerciseStatus!!,
                exerciseStatusDesc!!,
                baseUrl!!
            )
        } else {
            // For example, if only status is missing, mask0 is -28 with bit value 4 still set, so
            // the default is used for exerciseStatus alone; the extra Int and marker parameters
            // select this constructor over the primary one.
            val localConstructor = constructorRef ?:
                    ExerciseCatalogTreeData::class.java.getDeclaredConstructor(List::class.java,
                            Int::class.javaPrimitiveType, EvaluateStatus::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            return localConstructor.newInstance(
                chapterCatalogDataList,
                practiceType,
                exerciseStatus,
                exerciseStatusDesc,
                baseUrl,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws rather than being written as JSON null; nullSafe deals with null before
     * this method is called.
     */
    override fun toJson(writer: JsonWriter, value: ExerciseCatalogTreeData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five fields are always written under their JSON names, in the same order as options.
        writer.beginObject()
        writer.name("chapterCatalogTreeList")
        chapterCatalogDataListAdapter.toJson(writer, value.chapterCatalogDataList)
        writer.name("practiceType")
        practiceTypeAdapter.toJson(writer, value.practiceType)
        writer.name("status")
        exerciseStatusAdapter.toJson(writer, value.exerciseStatus)
        writer.name("statusName")
        stringAdapter.toJson(writer, value.exerciseStatusDesc)
        writer.name("baseUrl")
        stringAdapter.toJson(writer, value.baseUrl)
        writer.endObject()
    }
}
