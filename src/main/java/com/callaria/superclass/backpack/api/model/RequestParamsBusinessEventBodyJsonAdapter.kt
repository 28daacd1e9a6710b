/*
 * Converts RequestParamsBusinessEventBody to and from a JSON object with the keys questionSource,
 * isRight and interactType through Moshi delegate adapters. fromJson records in a bit mask which
 * keys appeared. It then calls the plain constructor, or, when a key is missing, the Kotlin
 * synthetic defaults constructor, which it finds by reflection and caches. toJson writes all three
 * keys every time.
 */
package com.callaria.superclass.backpack.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RequestParamsBusinessEventBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RequestParamsBusinessEventBody>() {
  /**
   * The index order here matches the when branches in fromJson: 0 questionSource, 1 isRight, 2
   * interactType.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("questionSource", "isRight",
      "interactType")

  /**
   * A non-null Int adapter, so a JSON null for questionSource makes fromJson throw.
   */
  private val questionSourceAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "questionSource")

  private val isRightAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isRight")

  private val interactTypeAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "interactType")

  /**
   * Set on the first fromJson call that needs the defaults constructor and reused after that.
   */
  @Volatile
  private var constructorRef: Constructor<RequestParamsBusinessEventBody>? = null

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("RequestParamsBusinessEventBody").append(')')
    }

  override fun fromJson(reader: JsonReader): RequestParamsBusinessEventBody {
    var questionSource: Int? = 0
    var isRight: Boolean? = null
    var interactType: Int? = null
    // All bits start set. Reading questionSource, isRight or interactType clears bit 0, 1 or 2,
    // and any bit still set tells the constructor to use that parameter's default.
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
          questionSource = questionSourceAdapter.fromJson(reader)
          if (questionSource == null) {
            throw Util.unexpectedNull("questionSource", "questionSource", reader)
          }
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          isRight = isRightAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          interactType = interactTypeAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 are all cleared. Example: a body with only isRight leaves mask
    // 0xfffffffd, so bits 0 and 2 stay set and questionSource and interactType take their
    // defaults.
    if (mask == 0xfffffff8.toInt()) {
      // All parameters with defaults were present, call the constructor ignoring defaults
      return RequestParamsBusinessEventBody(
          questionSource = questionSource!!,
          isRight = isRight,
          interactType = interactType
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RequestParamsBusinessEventBody> =
          this.constructorRef ?:
              RequestParamsBusinessEventBody::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              Boolean::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // An absent questionSource is passed as the placeholder 0, which the constructor ignores
      // because its bit is still set; the trailing null fills the marker parameter.
      return localConstructor.newInstance(questionSource, isRight, interactType, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: RequestParamsBusinessEventBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("questionSource")
    questionSourceAdapter.toJson(writer, value_.questionSource)
    writer.name("isRight")
    isRightAdapter.toJson(writer, value_.isRight)
    writer.name("interactType")
    interactTypeAdapter.toJson(writer, value_.interactType)
    writer.endObject()
  }
}
