/*
 * Converts StudyReportData to and from a JSON object with keys "code", "status" and "templateVO".
 * Each value goes through a Moshi adapter fetched once in the constructor. fromJson records in a
 * bit mask which keys appeared and chooses a constructor from it, while toJson writes all three
 * keys in that order.
 */
package com.callaria.superclass.coursesectionlist.model

import com.callaria.superclass.coursesectionlist.model.adapter.TemplateVisible
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * Generated JSON Adapter for [StudyReportData]
 */
class StudyReportDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StudyReportData>() {
  /**
   * selectName returns each key's index here, or -1 for any other key, so this order must match
   * the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "status", "templateVO")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  /**
   * The TemplateVisible qualifier makes Moshi use the adapter registered for that annotation
   * rather than the plain Boolean one.
   */
  private val booleanAtTemplateVisibleAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, setOf(TemplateVisible()),
      "visible")

  private val studyReportDetailDataAdapter: JsonAdapter<StudyReportDetailData> =
      moshi.adapter(StudyReportDetailData::class.java, emptySet(), "reportDetailData")

  @Volatile
  private var constructorRef: Constructor<StudyReportData>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("StudyReportData").append(')') }

  override fun fromJson(reader: JsonReader): StudyReportData {
    var code: String? = null
    var visible: Boolean? = false
    var reportDetailData: StudyReportDetailData? = null
    // Starts with all bits set; reading code, status or templateVO clears bit 0, 1 or 2, and a bit
    // that stays set means that field takes its declared default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null here throws instead of falling back to the default.
          code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
              reader)
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        1 -> {
          visible = booleanAtTemplateVisibleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("visible", "status", reader)
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
        2 -> {
          reportDetailData = studyReportDetailDataAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("reportDetailData", "templateVO", reader)
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
      }
    }
    reader.endObject()
    // This holds only when bits 0-2 are all cleared; with just "code" present mask0 is 0xFFFFFFFE
    // and the reflective path runs.
    if (mask0 == 0xFFFFFFF8.toInt()) {
      return StudyReportData(
        code = code!!,
        visible = visible!!,
        reportDetailData = reportDetailData!!
      )
    }
    // This is Kotlin's default-argument constructor, which takes the mask and a marker after the
    // properties; it is looked up once and then cached.
    @Suppress("RedundantNullableReturnType")
    val localConstructorRef: Constructor<StudyReportData> =
        constructorRef ?: StudyReportData::class.java.getDeclaredConstructor(String::class.java,
            Boolean::class.javaPrimitiveType, StudyReportDetailData::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // For mask 0xFFFFFFFE, visible and reportDetailData get their declared defaults and the
    // trailing null fills the marker parameter.
    return localConstructorRef.newInstance(
        code,
        visible,
        reportDetailData,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: StudyReportData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("status")
    booleanAtTemplateVisibleAdapter.toJson(writer, value_.visible)
    writer.name("templateVO")
    studyReportDetailDataAdapter.toJson(writer, value_.reportDetailData)
    writer.endObject()
  }
}
