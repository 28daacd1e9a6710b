/*
 * Reads and writes StudyAllPlanExt as a JSON object holding two nested objects, adjustPlan and
 * extToast, each handed to the adapter Moshi supplies for its type. fromJson clears one mask bit
 * per key read. Unless both keys arrived, it builds the value through a defaults constructor that
 * is looked up reflectively once and cached in a volatile field. toJson always writes both keys.
 */
package com.valdenix.study2.allplan.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StudyAllPlanExtJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StudyAllPlanExt>() {

    private val options: JsonReader.Options = JsonReader.Options.of("adjustPlan", "extToast")

    private val adjustPlanAdapter: JsonAdapter<StudyAllPlanExtAdjustPlan> = moshi.adapter(StudyAllPlanExtAdjustPlan::class.java, emptySet(), "adjustPlan")

    private val extToastAdapter: JsonAdapter<StudyAllPlanExtToast> = moshi.adapter(StudyAllPlanExtToast::class.java, emptySet(), "extToast")

    @Volatile
    private var constructorCache: Constructor<StudyAllPlanExt>? = null

    public override fun fromJson(reader: JsonReader): StudyAllPlanExt {
        reader.beginObject()
        var adjustPlan: StudyAllPlanExtAdjustPlan? = null
        var extToast: StudyAllPlanExtToast? = null
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A nested JSON null throws rather than leaving the field to its default.
                    adjustPlan = adjustPlanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adjustPlan", "adjustPlan", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    extToast = extToastAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extToast", "extToast", reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Unrecognised keys are discarded together with their values, so extra fields
                    // do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared; if only extToast was read, mask is -3 and bit 0
        // stays set, so adjustPlan takes the constructor's default.
        return if (mask == -4) {
            StudyAllPlanExt(adjustPlan!!, extToast!!)
        } else {
            // Concurrent first calls may each look the constructor up, but the results are
            // equivalent, so the only cost is a repeated lookup.
            @Suppress("UNCHECKED_CAST") val localConstructor = this.constructorCache ?: run {
                val template = StudyAllPlanExt::class.java.getDeclaredConstructor(StudyAllPlanExtAdjustPlan::class.java, StudyAllPlanExtToast::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorCache = template
                template
            }
            localConstructor.newInstance(adjustPlan, extToast, mask, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: StudyAllPlanExt?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adjustPlan")
        adjustPlanAdapter.toJson(writer, value_.adjustPlan)
        writer.name("extToast")
        extToastAdapter.toJson(writer, value_.extToast)
        writer.endObject()
    }

    public override fun toString(): String {
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("StudyAllPlanExt").append(')')
        }
    }
}
