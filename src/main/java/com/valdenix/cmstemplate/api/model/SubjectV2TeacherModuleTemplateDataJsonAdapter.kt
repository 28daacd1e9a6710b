/*
 * Converts SubjectV2TeacherModuleTemplateData to and from JSON objects keyed moduleCode, idx and
 * moduleData. fromJson matches each name against a fixed options table, hands its value to that
 * property's adapter, and clears one mask bit for each property it finds. If all three are
 * present, the plain constructor builds the result. Otherwise a cached defaults constructor
 * receives the mask, so absent properties take their declared defaults. toJson always writes all
 * three fields in the same order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubjectV2TeacherModuleTemplateDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubjectV2TeacherModuleTemplateData>() {
    /**
     * The order here fixes what selectName returns: 0 for moduleCode, 1 for idx, 2 for moduleData,
     * which the when branches rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "idx", "moduleData")

    private val moduleCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "moduleCode")

    private val idxAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "idx")

    private val moduleDataAdapter: JsonAdapter<SubjectV2TeacherListData> =
        moshi.adapter(SubjectV2TeacherListData::class.java, emptySet(), "moduleData")

    @Volatile
    private var constructorRef: Constructor<SubjectV2TeacherModuleTemplateData>? = null

    /**
     * 56 is exactly the length of the built string.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("SubjectV2TeacherModuleTemplateData").append(')')
    }

    override fun fromJson(reader: JsonReader): SubjectV2TeacherModuleTemplateData {
        var idx:Int? =  0
        reader.beginObject()
        var moduleCode:String? = null
        var moduleData:SubjectV2TeacherListData? = null
        // Bits stay set for every property that was absent and must take its default
        var mask = -1
        while (reader.hasNext()) {
            // Unknown names give -1 and are skipped with their values, so extra JSON fields are
            // ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws instead of falling back to the default; only an
                    // absent field gets the default.
                    moduleCode = moduleCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "moduleCode", "moduleCode", reader)

                    mask = mask and (1).inv()
                }

                1 -> {
                    idx = idxAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idx", "idx",
                        reader)

                    mask = mask and (2).inv()
                }

                2 -> {
                    moduleData = moduleDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "moduleData", "moduleData", reader)

                    mask = mask and (1 shl 2).inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 were all cleared. Example: JSON holding only moduleCode
        // leaves mask 0xfffffffe, so the else branch sets idx to -1 and moduleData to a new
        // SubjectV2TeacherListData.
        return if (mask == 0xfffffff8.toInt()) {
            @Suppress("UNCHECKED_CAST") SubjectV2TeacherModuleTemplateData(
                moduleCode = moduleCode as String,
                idx = idx!!,
                moduleData = moduleData as SubjectV2TeacherListData)
        } else {
            val localConstructor : Constructor<SubjectV2TeacherModuleTemplateData> = this.constructorRef ?:
            SubjectV2TeacherModuleTemplateData::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, SubjectV2TeacherListData::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with defaults, so the
            // placeholder values for absent fields are not kept; the trailing null fills the
            // marker slot.
            localConstructor.newInstance(moduleCode, idx, moduleData, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SubjectV2TeacherModuleTemplateData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."
                )
        }
        writer.beginObject()
        writer.name("moduleCode")
        moduleCodeAdapter.toJson(writer, value_.moduleCode)
        writer.name("idx")
        idxAdapter.toJson(writer, value_.idx)
        writer.name("moduleData")
        moduleDataAdapter.toJson(writer, value_.moduleData)
        writer.endObject()
    }
}
