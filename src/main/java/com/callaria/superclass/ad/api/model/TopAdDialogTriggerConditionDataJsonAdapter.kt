/*
 * Converts TopAdDialogTriggerConditionData to and from a JSON object holding one key,
 * standbySecond, which is read and written through an Int adapter from the given Moshi. A one-bit
 * mask tracks whether the key was seen: if it was, the plain constructor is used, and if not, a
 * cached reflective constructor applies the default. Unknown keys are skipped, and writing always
 * emits the key.
 */
package com.callaria.superclass.ad.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TopAdDialogTriggerConditionDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<TopAdDialogTriggerConditionData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("standbySecond")

  private val standbySecondAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "standbySecond")

  /**
   * It is filled on the first read that lacks standbySecond and reused after that; volatile lets
   * other threads see the stored value.
   */
  @Volatile
  private var constructorRef: Constructor<TopAdDialogTriggerConditionData>? = null

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("TopAdDialogTriggerConditionData").append(')')
  }

  override fun fromJson(reader: JsonReader): TopAdDialogTriggerConditionData {
    var mask0 = -1
    reader.beginObject()
    // It begins at 0 rather than null, so the primitive int slot of the defaults constructor gets
    // a value when the key is absent.
    var standbySecond: Int? = 0
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          standbySecond = standbySecondAdapter.fromJson(reader)
          if (standbySecond == null) {
            // An explicit JSON null throws here instead of falling back to 0.
            throw Util.unexpectedNull("standbySecond", "standbySecond", reader)
          }
          mask0 = mask0 and -2
        }
      }
    }
    reader.endObject()
    // -1 and -2 gives -2, so this means the key was read. An object without the key leaves the
    // mask at -1, and the default of 0 applies.
    if (mask0 == -2) {
      // All parameters with defaults are set, invoke the constructor directly
      return TopAdDialogTriggerConditionData(
          standbySecond = standbySecond!!
      )
    }
    else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<TopAdDialogTriggerConditionData> =
          this.constructorRef ?: TopAdDialogTriggerConditionData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      return localConstructor.newInstance(
          standbySecond,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TopAdDialogTriggerConditionData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("standbySecond")
    standbySecondAdapter.toJson(writer, value_.standbySecond)
    writer.endObject()
  }
}
