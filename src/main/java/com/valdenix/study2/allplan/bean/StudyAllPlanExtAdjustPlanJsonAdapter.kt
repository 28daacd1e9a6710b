/*
 * Reads and writes StudyAllPlanExtAdjustPlan as a JSON object keyed isShow, title, iconUrl and
 * jumpUrl. fromJson accepts the keys in any order and tracks which ones arrived in a bit mask. It
 * then uses the plain constructor when all four arrived, and the mask-taking defaults constructor
 * otherwise. That constructor is found by reflection once and kept in a volatile field for later
 * calls. toJson writes all four keys in a fixed order.
 */
package com.valdenix.study2.allplan.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StudyAllPlanExtAdjustPlanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StudyAllPlanExtAdjustPlan>() {

    private val options: JsonReader.Options = JsonReader.Options.of("isShow", "title", "iconUrl", "jumpUrl")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isShow")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    @Volatile
    private var constructorCache: Constructor<StudyAllPlanExtAdjustPlan>? = null

    public override fun fromJson(reader: JsonReader): StudyAllPlanExtAdjustPlan {
        reader.beginObject()
        // Starts as false, not null, so the primitive boolean slot of the defaults constructor
        // still gets a value when isShow is absent; the set mask bit makes the constructor ignore
        // it.
        var show: Boolean? = false
        var title: String? = null
        var iconUrl: String? = null
        var jumpUrl: String? = null
        // Every bit set means every field still needs its default; each key read clears its own
        // bit, and a repeated key just overwrites the earlier value.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A JSON null here throws instead of falling back to the default.
                    show = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isShow", "isShow", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    iconUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconUrl", "iconUrl", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpUrl", "jumpUrl", reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared, meaning every key was present; if only title
        // was read, mask is -3, so the defaults path fills isShow, iconUrl and jumpUrl.
        return if (mask == -16) {
            StudyAllPlanExtAdjustPlan(show!!, title!!, iconUrl!!, jumpUrl!!)
        } else {
            @Suppress("UNCHECKED_CAST") val localConstructor = this.constructorCache ?: run {
                val template = StudyAllPlanExtAdjustPlan::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorCache = template
                template
            }
            localConstructor.newInstance(show, title, iconUrl, jumpUrl, mask, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: StudyAllPlanExtAdjustPlan?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isShow")
        booleanAdapter.toJson(writer, value_.isShow)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("iconUrl")
        stringAdapter.toJson(writer, value_.iconUrl)
        writer.name("jumpUrl")
        stringAdapter.toJson(writer, value_.jumpUrl)
        writer.endObject()
    }

    public override fun toString(): String {
        return buildString(47) {
            append("GeneratedJsonAdapter(").append("StudyAllPlanExtAdjustPlan").append(')')
        }
    }
}
