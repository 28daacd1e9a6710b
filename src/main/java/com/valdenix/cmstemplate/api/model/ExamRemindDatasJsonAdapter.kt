/*
 * Converts ExamRemindDatas to and from a JSON object whose only key is examList, reading the
 * elements through a Moshi list adapter for ExamRemindData. A missing examList falls back to the
 * class default through a constructor found by reflection and cached in a volatile field.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExamRemindDatasJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExamRemindDatas>() {
    private val options: JsonReader.Options = JsonReader.Options.of("examList")

    private val examListAdapter: JsonAdapter<List<ExamRemindData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ExamRemindData::class.java),
        emptySet(), "examList")

    @Volatile
    private var constructor: Constructor<ExamRemindDatas>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ExamRemindDatas").append(')')
    }

    override fun fromJson(reader: JsonReader): ExamRemindDatas {
        var examList: List<ExamRemindData>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for examList throws instead of using the default empty list.
                    examList = examListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("examList", "examList", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means examList was read. Example: {} leaves mask at -1, so bit 0 stays set
        // and the defaults constructor yields an empty examList.
        return if (mask == 0xfffffffe.toInt()) {
            ExamRemindDatas(
                examList = examList!!
            )
        } else {
            // The mask and a null marker are passed so Kotlin's defaults constructor applies the
            // declared default for each parameter whose bit is set.
            val localConstructor: Constructor<ExamRemindDatas> = this.constructor ?:
                ExamRemindDatas::class.java.getDeclaredConstructor(
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {this@ExamRemindDatasJsonAdapter.constructor = it}

            localConstructor.newInstance(
                examList,
                mask,
                null
            )
        }
    }

    /**
     * Always writes the examList key, even when the list is empty.
     */
    override fun toJson(writer: JsonWriter, value_: ExamRemindDatas?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("examList")
        examListAdapter.toJson(writer, value_.examList)
        writer.endObject()
    }
}
