/*
 * Converts CorrectPosition to and from a JSON object with the float fields locationX and
 * locationY, using one shared float adapter for both. Reading walks the object once and records in
 * a bit mask which of the two names appeared. If both appeared, it builds the value with the
 * normal constructor. Otherwise it uses a default-argument constructor found by reflection and
 * cached in a volatile field. Writing emits both names in a fixed order.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CorrectPositionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CorrectPosition>() {
  /**
   * selectName returns 0 for locationX, 1 for locationY and -1 for any other name, matching the
   * when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("locationX", "locationY")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "locationX")

  @Volatile
  private var constructorRef: Constructor<CorrectPosition>? = null

  /**
   * Capacity 37 equals the length of the resulting string.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("CorrectPosition").append(')') }

  override fun fromJson(reader: JsonReader): CorrectPosition {
    var locationX: Float? = 0f
    var locationY: Float? = locationX
    // All bits start set and each field read clears its own bit, so a bit still set means that
    // parameter keeps its declared default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws a JsonDataException naming the field and path instead of
          // falling back to the default.
          locationX = floatAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("locationX", "locationX", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          locationY = floatAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("locationY", "locationY", reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading both fields clears bits 0 and 1, leaving -4. With only locationX, mask0 is -2, so
    // the reflective path runs and the constructor supplies locationY.
    return if (mask0 == -4) {
      CorrectPosition(
        locationX = locationX!!,
        locationY = locationY!!
      )
    } else {
      // Found once by reflection and stored in constructorRef; the trailing null fills the marker
      // parameter.
      val localConstructor = constructorRef ?:
          CorrectPosition::class.java.getDeclaredConstructor(Float::class.javaPrimitiveType,
          Float::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
        locationX,
        locationY,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: CorrectPosition?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("locationX")
    floatAdapter.toJson(writer, value.locationX)
    writer.name("locationY")
    floatAdapter.toJson(writer, value.locationY)
    writer.endObject()
  }
}
