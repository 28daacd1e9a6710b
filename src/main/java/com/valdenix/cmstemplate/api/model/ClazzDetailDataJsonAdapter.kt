/*
 * Converts ClazzDetailData to and from a JSON object with a single "moduleList" field and hands
 * the list to a Moshi adapter for List<CMSBaseTemplateData>. fromJson records in a bit mask
 * whether the field appeared. If it did, fromJson calls the constructor directly. If not, it uses
 * Kotlin's default-arguments constructor, found by reflection and cached in constructorRef.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClazzDetailDataJsonAdapter(moshi: Moshi) : JsonAdapter<ClazzDetailData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("moduleList")

    private val moduleListAdapter: JsonAdapter<List<CMSBaseTemplateData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
    CMSBaseTemplateData::class.java), emptySet(), "moduleList")

    @Volatile
    private var constructorRef: Constructor<ClazzDetailData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "ClazzDetailData" + ")"

    override fun fromJson(reader: JsonReader): ClazzDetailData {
        var moduleList: List<CMSBaseTemplateData>? = null
        // All bits start set, and bit 0 is cleared once moduleList is read; a bit that is still
        // set tells the constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws JsonDataException and does not fall back to the
                    // empty default.
                    moduleList = moduleListAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("moduleList", "moduleList", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                -1 -> {
                    // Names outside the options are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Matches only when moduleList was read; for input {} the mask stays -1, so the else
        // branch runs.
        return if (mask0 == 0xfffffffe.toInt()) {
            ClazzDetailData(
                moduleList = moduleList!!
            )
        } else {
            // The lookup happens on the first call only; the volatile field lets later calls reuse
            // the constructor.
            val localConstructor: Constructor<ClazzDetailData> = this.constructorRef ?:
            ClazzDetailData::class.java.getDeclaredConstructor(List::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // A null moduleList with bit 0 set makes the constructor substitute emptyList().
            localConstructor.newInstance(
                moduleList,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ClazzDetailData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("moduleList")
        moduleListAdapter.toJson(writer, value_.moduleList)
        writer.endObject()
    }
}
