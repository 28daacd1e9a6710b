/*
 * Reads and writes StudyAllPlanExtToast as a JSON object keyed isShow and toast. fromJson tracks
 * which keys arrived in a bit mask. It calls the plain constructor when both keys arrived, and
 * otherwise a reflectively found defaults constructor cached in a volatile field. toJson writes
 * both keys every time and refuses a null value.
 */
package com.valdenix.study2.allplan.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StudyAllPlanExtToastJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StudyAllPlanExtToast>() {

    private val options: JsonReader.Options = JsonReader.Options.of("isShow", "toast")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isShow")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "toast")

    @Volatile
    private var constructorCache: Constructor<StudyAllPlanExtToast>? = null

    public override fun fromJson(reader: JsonReader): StudyAllPlanExtToast {
        reader.beginObject()
        // A non-null start lets the primitive boolean parameter receive a value even when isShow
        // is missing.
        var show: Boolean? = false
        var toast: String? = null
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    show = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isShow", "isShow", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    toast = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("toast", "toast", reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both bits cleared gives -4; a body holding only toast leaves mask -3 with bit 0 set, so
        // isShow takes its default.
        return if (mask == -4) {
            StudyAllPlanExtToast(show!!, toast!!)
        } else {
            @Suppress("UNCHECKED_CAST") val localConstructor = this.constructorCache ?: run {
                val template = StudyAllPlanExtToast::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorCache = template
                template
            }
            // The trailing null fills the marker parameter that sets the defaults constructor's
            // signature apart.
            localConstructor.newInstance(show, toast, mask, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: StudyAllPlanExtToast?) {
        // A null value is not written as JSON null; callers who need that must wrap the adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isShow")
        booleanAdapter.toJson(writer, value_.isShow)
        writer.name("toast")
        stringAdapter.toJson(writer, value_.toast)
        writer.endObject()
    }

    public override fun toString(): String {
        // 42 is the builder's initial capacity, matching the 42 characters of the result.
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("StudyAllPlanExtToast").append(')')
        }
    }
}
