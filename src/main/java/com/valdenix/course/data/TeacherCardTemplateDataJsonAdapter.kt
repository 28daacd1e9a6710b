/*
 * Converts TeacherCardTemplateData to and from JSON with the keys moduleCode, title, idx and
 * moduleData. One String adapter serves both string keys, and moduleData is handled by whatever
 * adapter Moshi supplies for TeacherCardModuleData. fromJson clears one mask bit per key it reads
 * and rejects explicit nulls. When all four keys appear it builds the object through the public
 * constructor. Otherwise it uses a cached reflective constructor that fills in defaults for the
 * keys that are absent. toJson writes all four keys in a fixed order.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TeacherCardTemplateDataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<TeacherCardTemplateData>() {

    /**
     * The index order here must match the branches 0 to 3 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "title", "idx",
            "moduleData")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "moduleCode")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "idx")

    private val teacherCardModuleDataAdapter: JsonAdapter<TeacherCardModuleData> =
            moshi.adapter(TeacherCardModuleData::class.java, emptySet(), "moduleData")

    @Volatile
    private var constructorRef: Constructor<TeacherCardTemplateData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "TeacherCardTemplateData" + ")"

    override fun fromJson(reader: JsonReader): TeacherCardTemplateData {
        // idx starts at 0 rather than null because Constructor.newInstance cannot unbox null into
        // the primitive int parameter. When the key is absent, bit 2 stays set, so the default of
        // -1 replaces this 0.
        var idx: Int? = 0
        reader.beginObject()
        var moduleCode: String? = null
        var title: String? = null
        var moduleData: TeacherCardModuleData? = null
        // A cleared bit marks a property that was read from the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    moduleCode = this.stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("moduleCode", "moduleCode", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    title = this.stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    idx = this.intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("idx", "idx", reader)
                    // This clears bit 2, which has the value 4.
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    moduleData = this.teacherCardModuleDataAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("moduleData", "moduleData", reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 0 to 3 cleared. For example, JSON without a title yields -1 & ~1 &
        // ~4 & ~8 = -14, so the object is built by the reflective path with title set to "".
        if (mask0 == -16) {
            return TeacherCardTemplateData(
                    moduleCode = moduleCode as String,
                    title = title as String,
                    idx = idx as Int,
                    moduleData = moduleData as TeacherCardModuleData
            )
        }
        // Missing properties fall back to the defaults of the synthetic constructor
        val localConstructor: Constructor<TeacherCardTemplateData> = this.constructorRef
                ?: TeacherCardTemplateData::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaPrimitiveType,
                        TeacherCardModuleData::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The arguments are the four properties, the mask and then null for the marker parameter.
        // The mask's set bits pick the defaults for any properties that are still null.
        return localConstructor.newInstance(moduleCode, title, idx, moduleData, mask0, null)
    }

    /**
     * A null value throws here, so callers that need to write null must wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: TeacherCardTemplateData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("moduleCode")
        this.stringAdapter.toJson(writer, value_.moduleCode)
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.name("idx")
        this.intAdapter.toJson(writer, value_.idx)
        writer.name("moduleData")
        this.teacherCardModuleDataAdapter.toJson(writer, value_.moduleData)
        writer.endObject()
    }
}
