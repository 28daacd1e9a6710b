/*
 * Converts ExerciseTemplateData to and from a JSON object with the keys moduleCode, idx,
 * moduleConfig and moduleData. Each value goes through a Moshi adapter for its type, built once in
 * the constructor. fromJson records each key it reads by clearing one bit in a mask. It then calls
 * either the plain constructor, or a cached reflective one that lets the class fill in defaults
 * for missing keys, while toJson writes all four keys.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class ExerciseTemplateDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExerciseTemplateData>() {
    /**
     * Order matters: selectName returns the position in this list, so the branches 0 to 3 in
     * fromJson must follow the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "moduleCode", "idx", "moduleConfig", "moduleData")
    private val moduleCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "moduleCode")
    private val idxAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "idx")
    private val moduleConfigAdapter: JsonAdapter<ExercisesConfigs> =
        moshi.adapter(ExercisesConfigs::class.java,
        emptySet(), "moduleConfig")
    /**
     * Reads and writes the JSON key moduleData, not a key named exerciseCatalogTree; the last
     * argument only names the property in error messages.
     */
    private val exerciseCatalogTreeAdapter: JsonAdapter<List<ExerciseCatalogData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        ExerciseCatalogData::class.java), emptySet(), "exerciseCatalogTree")

    override fun fromJson(reader: JsonReader): ExerciseTemplateData {
        var moduleCode: String? = null
        var idx: Int? = 0
        var moduleConfig: ExercisesConfigs? = null
        var exerciseCatalogTree: List<ExerciseCatalogData>? = null
        // All bits start set, and each key read clears one bit, from bit 0 for moduleCode up to
        // bit 3 for moduleData; if only moduleCode and idx arrive, mask ends at -1 & ~1 & ~2 = -4.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped along with their values, a key given twice keeps its last
            // value, and an explicit JSON null throws with both the property name and the JSON
            // key.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    moduleCode = moduleCodeAdapter.fromJson(reader)
                    if (moduleCode == null) {
                        throw Util.unexpectedNull("moduleCode", "moduleCode", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    idx = idxAdapter.fromJson(reader)
                    if (idx == null) {
                        throw Util.unexpectedNull("idx", "idx", reader)
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    moduleConfig = moduleConfigAdapter.fromJson(reader)
                    if (moduleConfig == null) {
                        throw Util.unexpectedNull("moduleConfig", "moduleConfig", reader)
                    }
                    mask = mask and 4.inv()
                }
                3 -> {
                    exerciseCatalogTree = exerciseCatalogTreeAdapter.fromJson(reader)
                    if (exerciseCatalogTree == null) {
                        throw Util.unexpectedNull("exerciseCatalogTree", "moduleData", reader)
                    }
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // -16 means bits 0 to 3 were all cleared, so every value is present and the primary
        // constructor can be called directly.
        return if (mask == -16) {
            ExerciseTemplateData(moduleCode!!, idx!!, moduleConfig!!, exerciseCatalogTree!!)
        } else {
            // Missing keys take this path: the constructor with the extra int mask and marker
            // applies the property defaults for set bits; threads racing on the cache may each
            // resolve it, but they get the same constructor.
            val localConstructor: Constructor<ExerciseTemplateData>? = this.constructorRef
            val constructor: Constructor<ExerciseTemplateData> = localConstructor
                    ?: ExerciseTemplateData::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaPrimitiveType, ExercisesConfigs::class.java,
                        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            constructor.newInstance(moduleCode, idx, moduleConfig, exerciseCatalogTree, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExerciseTemplateData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in a fixed order, including values that came from defaults.
        writer.beginObject()
        writer.name("moduleCode")
        moduleCodeAdapter.toJson(writer, value_.moduleCode)
        writer.name("idx")
        idxAdapter.toJson(writer, value_.idx)
        writer.name("moduleConfig")
        moduleConfigAdapter.toJson(writer, value_.moduleConfig)
        writer.name("moduleData")
        exerciseCatalogTreeAdapter.toJson(writer, value_.exerciseCatalogTree)
        writer.endObject()
    }

    override fun toString(): String = buildString(
            42) { append("GeneratedJsonAdapter(").append("ExerciseTemplateData").append(')') }
    
    @Volatile
    private var constructorRef: Constructor<ExerciseTemplateData>? = null
}
