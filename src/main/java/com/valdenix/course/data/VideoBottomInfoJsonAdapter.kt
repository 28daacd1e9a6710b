/*
 * Converts VideoBottomInfo to and from a JSON object with "coreButton" and "exam", using one
 * nested Moshi adapter per field. fromJson marks each field it reads by clearing a bit in a mask.
 * A full mask goes to the plain constructor, and a partial one to a reflective constructor that
 * supplies defaults. toJson writes both fields in a fixed order.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class VideoBottomInfoJsonAdapter(moshi: Moshi) : JsonAdapter<VideoBottomInfo>() {
  /**
   * selectName yields 0 for "coreButton", 1 for "exam", and -1 for names not listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("coreButton", "exam")

  private val bottomCoreButtonAdapter: JsonAdapter<BottomCoreButton> =
      moshi.adapter(BottomCoreButton::class.java, emptySet(), "coreButton")

  private val bottomExamDataAdapter: JsonAdapter<BottomExamData> =
      moshi.adapter(BottomExamData::class.java, emptySet(), "exam")

  @Volatile
  private var constructorRef: Constructor<VideoBottomInfo>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("VideoBottomInfo").append(')') }

  public override fun fromJson(reader: JsonReader): VideoBottomInfo {
    var coreButton: BottomCoreButton? = null
    var exam: BottomExamData? = null
    // Bit 0 stands for coreButton and bit 1 for exam; a bit left set means that key never
    // appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // JSON null for a field throws a JsonDataException naming the field and path rather than
          // using the default.
          coreButton = bottomCoreButtonAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("coreButton", "coreButton", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          exam = bottomExamDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exam", "exam",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped whole, including any nested value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both bits were cleared, so both fields came from JSON.
    if (mask0 == 0xfffffffc.toInt()) {
      return VideoBottomInfo(
        coreButton as BottomCoreButton,
        exam as BottomExamData
      )
    } else {
      // If only exam was read, the mask is 0xfffffffe, so coreButton gets its default value.
      val localConstructor: Constructor<VideoBottomInfo> = this.constructorRef ?:
          VideoBottomInfo::class.java.getDeclaredConstructor(BottomCoreButton::class.java,
          BottomExamData::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(
          coreButton,
          exam,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: VideoBottomInfo?) {
    // Null input is refused here; nullSafe() wraps the adapter to emit JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coreButton")
    bottomCoreButtonAdapter.toJson(writer, value_.coreButton)
    writer.name("exam")
    bottomExamDataAdapter.toJson(writer, value_.exam)
    writer.endObject()
  }
}
