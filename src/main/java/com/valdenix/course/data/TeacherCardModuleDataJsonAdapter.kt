/*
 * Converts TeacherCardModuleData to and from a JSON object with the keys "masterTeacher" and
 * "signupSource". Each value is delegated to an adapter taken from the Moshi instance at
 * construction. fromJson accepts keys in any order, skips unknown keys, rejects explicit nulls and
 * records each key it reads in a bit mask. When both keys are present it calls the public
 * constructor. Otherwise it looks up a reflective default-filling constructor once, caches it and
 * reuses it. toJson always writes both keys.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TeacherCardModuleDataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<TeacherCardModuleData>() {

    /**
     * The index order here must match the branches in fromJson: 0 is masterTeacher and 1 is
     * signupSource.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("masterTeacher",
            "signupSource")

    private val listOfMasterTeacherAdapter: JsonAdapter<List<MasterTeacher>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, MasterTeacher::class.java),
            emptySet(), "masterTeacher")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "signupSource")

    /**
     * The constructor is looked up lazily, and volatile makes a lookup done on one thread visible
     * to other threads; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TeacherCardModuleData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "TeacherCardModuleData" + ")"

    override fun fromJson(reader: JsonReader): TeacherCardModuleData {
        var masterTeacher: List<MasterTeacher>? = null
        var signupSource: String? = null
        // A cleared bit marks a property that was read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key that is not in options, so that key and its value
            // are skipped.
            when (reader.selectName(this.options)) {
                0 -> {
                    masterTeacher = this.listOfMasterTeacherAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("masterTeacher", "masterTeacher", reader)
                    // This clears bit 0, which turns a mask of -1 into -2.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    signupSource = this.stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("signupSource", "signupSource", reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, meaning both keys were read; if only masterTeacher
        // was present the mask stays -2 and this path is skipped.
        if (mask0 == -4) {
            return TeacherCardModuleData(
                    masterTeacher = masterTeacher as List<MasterTeacher>,
                    signupSource = signupSource as String
            )
        }
        // Missing properties fall back to the defaults of the synthetic constructor
        val localConstructor: Constructor<TeacherCardModuleData> = this.constructorRef
                ?: TeacherCardModuleData::class.java.getDeclaredConstructor(List::class.java,
                        String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Bits that are still set in the mask tell the synthetic constructor to use the default
        // for that property, so a null passed here for a missing key is replaced.
        return localConstructor.newInstance(masterTeacher, signupSource, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: TeacherCardModuleData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("masterTeacher")
        this.listOfMasterTeacherAdapter.toJson(writer, value_.masterTeacher)
        writer.name("signupSource")
        this.stringAdapter.toJson(writer, value_.signupSource)
        writer.endObject()
    }
}
