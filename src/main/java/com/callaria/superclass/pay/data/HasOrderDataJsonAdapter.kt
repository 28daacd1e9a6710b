/*
 * Reads and writes HasOrderData as a JSON object with a single hasOrder key through Moshi.
 * fromJson records which fields it saw in a bit mask. If every field was present, it calls the
 * plain constructor. Otherwise it calls the Kotlin default-argument constructor, which it finds by
 * reflection on first need and then caches.
 */
package com.callaria.superclass.pay.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HasOrderDataJsonAdapter(moshi: Moshi) : JsonAdapter<HasOrderData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("hasOrder")

  private val hasOrderAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hasOrder")

  @Volatile
  private var cachedConstructor: Constructor<HasOrderData>? = null

  override fun toString(): String = "GeneratedJsonAdapter(HasOrderData)"

  override fun fromJson(reader: JsonReader): HasOrderData {
    var hasOrder: Boolean = false
    // All bits set means every field still needs its default; bit 0 stands for hasOrder.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected with an exception instead of falling back to the
          // default false.
          hasOrder = hasOrderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasOrder",
              "hasOrder", reader)
          mask0 = mask0 and 0x1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -0x2 is -1 with bit 0 cleared, so hasOrder was read. {"hasOrder":true} takes this path,
    // while {} leaves mask0 at -1 and falls through to the default-argument constructor.
    if (mask0 == -0x2) {
      @Suppress("UNCHECKED_CAST")
      return HasOrderData(
          hasOrder = hasOrder
      )
    }
    // The mask tells this constructor which parameters to replace with their defaults, and the
    // trailing null fills its marker slot. Concurrent first calls may each do the lookup, which
    // only repeats the same work.
    val localConstructor: Constructor<HasOrderData> =
        this.cachedConstructor ?: HasOrderData::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.cachedConstructor = it
        }
    return localConstructor.newInstance(
        hasOrder,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: HasOrderData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hasOrder")
    hasOrderAdapter.toJson(writer, value.hasOrder)
    writer.endObject()
  }
}
