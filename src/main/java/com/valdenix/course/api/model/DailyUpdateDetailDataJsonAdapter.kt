/*
 * Converts DailyUpdateDetailData to and from JSON with Moshi, reading and writing its single
 * videoNames key through a List<String> adapter. Reading follows the same scheme as
 * DailyUpdateDataJsonAdapter: unknown keys are skipped, an explicit null fails, and a one-bit mask
 * picks between the plain constructor and the cached default-argument constructor.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DailyUpdateDetailDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<DailyUpdateDetailData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("videoNames")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "videoNames")

  @Volatile
  private var constructorRef: Constructor<DailyUpdateDetailData>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "DailyUpdateDetailData" + ")"

  override fun fromJson(reader: JsonReader): DailyUpdateDetailData {
    var videoNames: List<String>? = null
    // Bit 1 stays set until videoNames is read; reading it clears the bit, leaving -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          videoNames = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoNames",
              "videoNames", reader)
          mask0 = mask0 and 1.inv() 
        }
      }
    }
    reader.endObject()
    // -2 means videoNames was read; a missing key leaves -1 and sends construction to the
    // reflective path, which substitutes the empty-list default.
    return if (mask0 == -2) {
      DailyUpdateDetailData(
          videoNames = videoNames!!
      )
    } else {
      // MutableList::class.java and List both map to java.util.List, so this matches the
      // constructor's List<String> parameter.
      val localConstructor: Constructor<DailyUpdateDetailData> = this.constructorRef ?:
          DailyUpdateDetailData::class.java.getDeclaredConstructor(MutableList::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
          videoNames,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: DailyUpdateDetailData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("videoNames")
    listOfStringAdapter.toJson(writer, value.videoNames)
    writer.endObject()
  }
}
