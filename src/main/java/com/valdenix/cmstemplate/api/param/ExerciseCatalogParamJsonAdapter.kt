/*
 * Converts ExerciseCatalogParam to and from JSON with Moshi. fromJson reads each known key into a
 * local and clears a bit in mask for every defaulted field it sees. When all of those fields were
 * present it builds the object with the primary constructor; otherwise it uses a cached reflective
 * default-argument constructor that fills in the rest. toJson writes all six fields back under
 * their JSON names.
 */
package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class ExerciseCatalogParamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExerciseCatalogParam>() {
    /**
     * selectName returns the position of the matched key in this list, so this order must stay in
     * step with the branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cityCode",
        "categoryId",
        "examAreaId",
        "evaluationUrl",
        "cmsCategoryId",
        "jiaoyanCategoryId",
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cityCode")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "subjectId")
    /**
     * Uses the boxed Integer type so that a JSON null for jiaoyanCategoryId is read as null
     * instead of failing.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "jiaoyanCategoryId")
    @Volatile
    private var constructorRef: Constructor<ExerciseCatalogParam>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ExerciseCatalogParam)"

    override fun fromJson(reader: JsonReader): ExerciseCatalogParam {
        var cityCode: String? = null
        var subjectId = 0L
        var examAreaId: Long? = null
        var evaluationUrl: String? = null
        var cmsCategoryId = 0L
        var jiaoyanCategoryId: Int? = null
        // All bits start set. Clearing bit n records that constructor parameter n was found, and
        // any bit still set asks for that parameter's default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null here is an error, not a request for the default.
                    cityCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cityCode", "cityCode", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    subjectId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subjectId", "categoryId", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    examAreaId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("examAreaId", "examAreaId", reader)
                    // examAreaId 是必传字段（无默认值），不切换 mask
                }
                3 -> {
                    evaluationUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("evaluationUrl", "evaluationUrl", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    cmsCategoryId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cmsCategoryId", "cmsCategoryId", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    jiaoyanCategoryId = intAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
            }
        }
        reader.endObject()

        // Reading all five defaulted fields clears bits 1, 2, 8, 16 and 32, so -1 with 59 cleared
        // gives -60. Bit 4 for examAreaId stays set, so this is the case where no default is
        // needed.
        if (mask == -60) {
            return ExerciseCatalogParam(
                cityCode = cityCode!!,
                subjectId = subjectId,
                examAreaId = examAreaId ?: throw Util.missingProperty("examAreaId", "examAreaId", reader),
                evaluationUrl = evaluationUrl!!,
                cmsCategoryId = cmsCategoryId,
                jiaoyanCategoryId = jiaoyanCategoryId,
            )
        }

        // This path runs when any defaulted key was missing; for example, only cityCode and
        // examAreaId give a mask of -2. The constructor is found by reflection once and kept in
        // constructorRef for later calls.
        val ctor = constructorRef ?: ExerciseCatalogParam::class.java.getDeclaredConstructor(
            String::class.java,
            Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            String::class.java,
            Long::class.javaPrimitiveType,
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        // Mask bits that are still set make the constructor replace the passed placeholders (null
        // or 0) with the declared defaults. The final null fills the marker slot.
        return ctor.newInstance(
            cityCode,
            subjectId,
            examAreaId ?: throw Util.missingProperty("examAreaId", "examAreaId", reader),
            evaluationUrl,
            cmsCategoryId,
            jiaoyanCategoryId,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ExerciseCatalogParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cityCode")
        stringAdapter.toJson(writer, value_.cityCode)
        // The subjectId property is written under the categoryId key, which matches how fromJson
        // reads it.
        writer.name("categoryId")
        longAdapter.toJson(writer, value_.subjectId)
        writer.name("examAreaId")
        longAdapter.toJson(writer, value_.examAreaId)
        writer.name("evaluationUrl")
        stringAdapter.toJson(writer, value_.evaluationUrl)
        writer.name("cmsCategoryId")
        longAdapter.toJson(writer, value_.cmsCategoryId)
        writer.name("jiaoyanCategoryId")
        intAdapter.toJson(writer, value_.jiaoyanCategoryId)
        writer.endObject()
    }
}
