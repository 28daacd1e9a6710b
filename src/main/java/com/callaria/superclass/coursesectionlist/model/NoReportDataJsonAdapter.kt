/*
 * Converts NoReportData to and from a JSON object with the keys code, status and templateVO,
 * passing each value to a Moshi adapter that is resolved once in the constructor. fromJson scans
 * the keys into nullable locals and then builds the object, using a default for any key never
 * seen. toJson writes all three keys in a fixed order.
 */
package com.callaria.superclass.coursesectionlist.model

import com.callaria.superclass.coursesectionlist.model.adapter.TemplateVisible
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Description: 返回结果中无 status 值时按不可见处理
 */
class NoReportDataJsonAdapter(moshi: Moshi) : JsonAdapter<NoReportData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("code", "status", "templateVO")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")
    /**
     * Looked up with the TemplateVisible qualifier, so whichever adapter Moshi holds for that
     * qualifier decides how status is read and written.
     */
    private val booleanAtTemplateVisibleAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(TemplateVisible()), "visible")
    private val questionnaireDataAdapter: JsonAdapter<QuestionnaireData> = moshi.adapter(QuestionnaireData::class.java, emptySet(), "questionnaireData")

    override fun toString(): String = "GeneratedJsonAdapter(NoReportData)"

    override fun fromJson(reader: JsonReader): NoReportData {
        reader.beginObject()
        var code: String? = null
        var visible: Boolean? = null
        var questionnaireData: QuestionnaireData? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed there; a
            // repeated key simply overwrites the earlier value.
            when (reader.selectName(options)) {
                // An explicit JSON null throws here rather than falling back to a default; only
                // absent keys get defaults.
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> visible = booleanAtTemplateVisibleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("visible", "status", reader)
                2 -> questionnaireData = questionnaireDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("questionnaireData", "templateVO", reader)

                -1 -> {
                    // Unlisted keys are skipped, name and value together, so extra fields in the
                    // response do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"code":"a"} yields NoReportData("a", false, QuestionnaireData()), with an
        // empty questionnaire.
        return NoReportData(
                code ?: "",
                visible ?: false,
                questionnaireData ?: QuestionnaireData()
        )
    }

    override fun toJson(writer: JsonWriter, value_: NoReportData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("status")
        booleanAtTemplateVisibleAdapter.toJson(writer, value_.visible)
        writer.name("templateVO")
        questionnaireDataAdapter.toJson(writer, value_.questionnaireData)
        writer.endObject()
    }
}
