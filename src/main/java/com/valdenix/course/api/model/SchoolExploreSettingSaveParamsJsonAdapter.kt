/*
 * Converts SchoolExploreSettingSaveParams to and from JSON with Moshi. fromJson decodes each of
 * the four keys with the shared string or list adapter, and clears that key's bit in a mask that
 * starts with all bits set. If every key arrived, the primary constructor is used. Otherwise the
 * bits still set tell the data class's default-argument constructor, found by reflection and
 * cached, which parameters take their defaults.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SchoolExploreSettingSaveParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SchoolExploreSettingSaveParams>() {
    /**
     * The order fixes the indexes that selectName returns: 0 currentSchoolId, 1 currentSchool, 2
     * gradeId, 3 targetSchoolIds. These match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("currentSchoolId",
            "currentSchool", "gradeId", "targetSchoolIds")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "currentSchoolId")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "targetSchoolIds")

    @Volatile
    private var constructorRef: Constructor<SchoolExploreSettingSaveParams>? = null

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("SchoolExploreSettingSaveParams").append(')')
    }

    override fun fromJson(reader: JsonReader): SchoolExploreSettingSaveParams {
        var currentSchoolId: String? = null
        var currentSchool: String? = null
        var gradeId: String? = null
        var targetSchoolIds: List<String>? = null
        // Bit i stays set while the key at options index i is missing, and a set bit later means
        // "use the default".
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be consumed too, or the next selectName would land on it
                    // instead of on a name.
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws here instead of falling back to the default, because the
                    // property is non-null.
                    currentSchoolId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentSchoolId", "currentSchoolId", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    currentSchool =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentSchool", "currentSchool", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    gradeId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gradeId", "gradeId", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    targetSchoolIds =
                        listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetSchoolIds", "targetSchoolIds", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // The four low bits are all cleared only when every key was read, so the !! below cannot
        // fail.
        if (mask == 0xfffffff0.toInt()) {
            return SchoolExploreSettingSaveParams(
                currentSchoolId = currentSchoolId!!,
                currentSchool = currentSchool!!,
                gradeId = gradeId!!,
                targetSchoolIds = targetSchoolIds!!
            )
        }
        // For example, if only gradeId is present the mask is 0xfffffffb. Bits 0, 1 and 3 remain
        // set, so the other three parameters get their declared defaults. The trailing null fills
        // the marker parameter.
        val localConstructor = this.constructorRef
        return (localConstructor ?: SchoolExploreSettingSaveParams::class.java.getDeclaredConstructor(
            kotlin.String::class.java,
            kotlin.String::class.java,
            kotlin.String::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }).newInstance(
            currentSchoolId,
            currentSchool,
            gradeId,
            targetSchoolIds,
            mask,
            null
        )
    }

    /**
     * Defaults are written like any other value, so the output always carries all four keys.
     */
    override fun toJson(writer: JsonWriter, value_: SchoolExploreSettingSaveParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currentSchoolId")
        stringAdapter.toJson(writer, value_.currentSchoolId)
        writer.name("currentSchool")
        stringAdapter.toJson(writer, value_.currentSchool)
        writer.name("gradeId")
        stringAdapter.toJson(writer, value_.gradeId)
        writer.name("targetSchoolIds")
        listOfStringAdapter.toJson(writer, value_.targetSchoolIds)
        writer.endObject()
    }
}
