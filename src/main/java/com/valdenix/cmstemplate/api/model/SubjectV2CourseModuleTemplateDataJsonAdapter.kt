/*
 * Converts SubjectV2CourseModuleTemplateData to and from JSON with Moshi, passing each of the four
 * keyed fields to its own delegate adapter. fromJson records in a bit mask which keys it saw. If
 * all four arrived it calls the plain constructor; otherwise it calls a reflectively found
 * defaults constructor that fills in the rest. toJson always writes the same four keys, and
 * selectLabel is never read or written.
 */
package com.valdenix.cmstemplate.api.model

import java.lang.reflect.Constructor

class SubjectV2CourseModuleTemplateDataJsonAdapter(
        moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<SubjectV2CourseModuleTemplateData>() {

    /**
     * Key indices 0 to 3 match the when branches in fromJson; selectLabel has no key, so it always
     * takes its default.
     */
    private val options =
            com.squareup.moshi.JsonReader.Options.of(
                    "moduleCode",
                    "idx",
                    "moduleConfig",
                    "moduleData"
            )

    private val moduleCodeAdapter =
            moshi.adapter<String>(String::class.java, emptySet(), "moduleCode")

    private val idxAdapter =
            moshi.adapter<Int>(Int::class.java, emptySet(), "idx")

    private val moduleConfigAdapter =
            moshi.adapter<SubjectV2CourseModuleConfig>(SubjectV2CourseModuleConfig::class.java,
                    emptySet(), "moduleConfig")

    private val moduleDataAdapter =
            moshi.adapter<SubjectV2CourseModuleData>(SubjectV2CourseModuleData::class.java,
                    emptySet(), "moduleData")

    /**
     * The defaults constructor is looked up on first use and cached; it is volatile so a value
     * stored by one thread is seen by others.
     */
    @Volatile
    private var constructorRef:
            Constructor<SubjectV2CourseModuleTemplateData>? = null

    override fun toString(): String {
        return buildString(55) {
            append("GeneratedJsonAdapter(").append("SubjectV2CourseModuleTemplateData")
                    .append(')')
        }
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader):
            SubjectV2CourseModuleTemplateData {
        var moduleCode1: String? = null
        // Starts at 0 rather than null because the defaults constructor takes a primitive int;
        // when idx is absent its mask bit stays set and the default -1 is used instead of this 0.
        var idx1: Int? = 0
        var moduleConfig1: SubjectV2CourseModuleConfig? = null
        var moduleData1: SubjectV2CourseModuleData? = null
        // Each set bit marks a parameter that still needs its default, and bit n is cleared when
        // key n is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present with a JSON null fails here rather than falling back
                    // to the default; the other three keys behave the same.
                    moduleCode1 = moduleCodeAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull("moduleCode",
                                    "moduleCode", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    idx1 = idxAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull("idx", "idx",
                                    reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    moduleConfig1 = moduleConfigAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull("moduleConfig",
                                    "moduleConfig", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    moduleData1 = moduleDataAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull("moduleData",
                                    "moduleData", reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 to 3 of -1 gives -16, so this means every key was present and
        // selectLabel simply takes its default null. Example: {"moduleCode":"a"} leaves mask at
        // -2, so the else branch runs.
        return if (mask == -16) {
            @Suppress("UNCHECKED_CAST")
            SubjectV2CourseModuleTemplateData(
                    moduleCode = moduleCode1 as String,
                    idx = idx1 as Int,
                    moduleConfig = moduleConfig1 as SubjectV2CourseModuleConfig,
                    moduleData = moduleData1 as SubjectV2CourseModuleData
            )
        } else {
            // The lookup signature is the five properties followed by the mask int and the marker
            // type that mark which parameters use defaults.
            val localConstructor = this.constructorRef ?:
                SubjectV2CourseModuleTemplateData::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        SubjectV2CourseModuleConfig::class.java,
                        SubjectV2CourseModuleData::class.java,
                        SubjectV2CourseLabel::class.java,
                        Int::class.javaPrimitiveType,
                        com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Bit 4 of mask is still set, so the null passed for selectLabel is replaced by its
            // default; the trailing null fills the marker slot.
            localConstructor.newInstance(
                    moduleCode1,
                    idx1,
                    moduleConfig1,
                    moduleData1,
                    null,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter,
            value_: SubjectV2CourseModuleTemplateData?): Unit = kotlin.run {
        if(value_ == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All four keys are written every time, whatever their values; selectLabel is left out.
        writer.beginObject()
        writer.name("moduleCode")
        moduleCodeAdapter.toJson(writer, value_.moduleCode)
        writer.name("idx")
        idxAdapter.toJson(writer, value_.idx)
        writer.name("moduleConfig")
        moduleConfigAdapter.toJson(writer, value_.moduleConfig)
        writer.name("moduleData")
        moduleDataAdapter.toJson(writer, value_.moduleData)
        writer.endObject()
    }
}
