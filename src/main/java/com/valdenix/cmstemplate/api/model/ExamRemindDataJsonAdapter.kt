/*
 * Converts ExamRemindData to and from a JSON object with Moshi, handing each field to an adapter
 * resolved once from the Moshi instance when the adapter is built. Reading walks the object's
 * names through a fixed option table, keeps each value in a local, and clears one mask bit for
 * each field it sees. The final mask then picks either the plain constructor or a defaults
 * constructor found by reflection and cached in a volatile field. Writing emits all seven fields
 * in the same order, with the JSON key id holding the examId property.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExamRemindDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExamRemindData>() {
    /**
     * Option indices 0 to 6 follow this order and match the when branches and mask bits below; the
     * JSON key id feeds the examId property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "examUrl", "examTitle", "examSettingTimeStr", "examSettingType", "examDetailList",
        "inspireText")

    /**
     * Serves both Int fields, examId and examSettingType.
     */
    private val examIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "examId")

    /**
     * One String adapter serves examUrl, examTitle and examSettingTimeStr.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "examUrl")

    private val examDetailListAdapter: JsonAdapter<List<ExamRemindDetailData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ExamRemindDetailData::class.java),
        emptySet(), "examDetailList")

    private val inspireTextAdapter: JsonAdapter<InspireText> =
        moshi.adapter(InspireText::class.java, emptySet(), "inspireText")

    /**
     * Filled on the first read that lacks a field and reused afterwards; volatile so a value
     * written by one thread is visible to others.
     */
    @Volatile
    private var constructor: Constructor<ExamRemindData>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ExamRemindData").append(')')
    }

    override fun fromJson(reader: JsonReader): ExamRemindData {
        var examId = 0
        var examUrl: String? = null
        var examTitle: String? = null
        var examSettingTimeStr: String? = null
        var examSettingType = 0
        var examDetailList: List<ExamRemindDetailData>? = null
        var inspireText: InspireText? = null
        // All bits start set, and bit n is cleared when option n is read, so a repeated key clears
        // the same bit again and its later value wins.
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
                    // A JSON null here throws rather than letting a default apply, and the error
                    // names both the property and the JSON key.
                    examId = examIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("examId",
                        "id", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    examUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("examUrl",
                        "examUrl", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    examTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("examTitle",
                        "examTitle", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    examSettingTimeStr = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("examSettingTimeStr", "examSettingTimeStr",
                        reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    examSettingType = examIdAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("examSettingType", "examSettingType",
                        reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    examDetailList = examDetailListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("examDetailList", "examDetailList",
                        reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    inspireText = inspireTextAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("inspireText", "inspireText", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 means bits 0 to 6 are all cleared, so all seven keys were present and the
        // non-null assertions below cannot fail.
        return if (mask == 0xffffff80.toInt()) {
            ExamRemindData(
                examId = examId,
                examUrl = examUrl!!,
                examTitle = examTitle!!,
                examSettingTimeStr = examSettingTimeStr!!,
                examSettingType = examSettingType,
                examDetailList = examDetailList!!,
                inspireText = inspireText!!
            )
        } else {
            // For a partial object, each parameter whose mask bit is still set takes its declared
            // default in Kotlin's defaults constructor. Example: an object with only id and
            // examUrl leaves mask 0xfffffffc, so the five other arguments, passed as null or 0,
            // give way to defaults.
            val localConstructor: Constructor<ExamRemindData> = this.constructor ?:
                ExamRemindData::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    InspireText::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                        this@ExamRemindDataJsonAdapter.constructor = this
                }

            // The trailing null fills the marker parameter, which only sets this constructor's
            // signature apart from the plain one.
            localConstructor.newInstance(
                examId,
                examUrl,
                examTitle,
                examSettingTimeStr,
                examSettingType,
                examDetailList,
                inspireText,
                mask,
                null
            )
        }
    }

    /**
     * Every field is written, including ones equal to their defaults, so the output carries all
     * seven keys; a null value throws instead of producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ExamRemindData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        examIdAdapter.toJson(writer, value_.examId)

        writer.name("examUrl")
        stringAdapter.toJson(writer, value_.examUrl)

        writer.name("examTitle")
        stringAdapter.toJson(writer, value_.examTitle)

        writer.name("examSettingTimeStr")
        stringAdapter.toJson(writer, value_.examSettingTimeStr)

        writer.name("examSettingType")
        examIdAdapter.toJson(writer, value_.examSettingType)

        writer.name("examDetailList")
        examDetailListAdapter.toJson(writer, value_.examDetailList)

        writer.name("inspireText")
        inspireTextAdapter.toJson(writer, value_.inspireText)

        writer.endObject()
    }
}
