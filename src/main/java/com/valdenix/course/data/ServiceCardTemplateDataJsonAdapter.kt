/*
 * Reads and writes ServiceCardTemplateData as a JSON object with the keys moduleCode, idx and
 * moduleData, handing each value to an adapter obtained from Moshi. fromJson records in a bitmask
 * which keys appeared. If all three did, it calls the constructor directly. Otherwise it looks up
 * the synthetic defaults constructor once, caches it and lets Kotlin supply the declared defaults
 * for the missing fields. toJson always writes all three keys in the same fixed order.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ServiceCardTemplateDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ServiceCardTemplateData>() {
  /**
   * selectName returns the position of a key in this list, so the when branches 0, 1 and 2 depend
   * on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "idx",
      "moduleData")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "moduleCode")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "idx")

  private val pageServiceModuleDataAdapter: JsonAdapter<PageServiceModuleData> =
      moshi.adapter(PageServiceModuleData::class.java, emptySet(), "moduleData")

  /**
   * Volatile so a constructor found by one thread is seen by others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ServiceCardTemplateData>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ServiceCardTemplateData").append(')') }

  override fun fromJson(reader: JsonReader): ServiceCardTemplateData {
    var moduleCode: String? = null
    var idx: Int? = 0
    var moduleData: PageServiceModuleData? = null
    // Starts with every bit set. Bit 0 stands for moduleCode, bit 1 for idx and bit 2 for
    // moduleData, and reading a key clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            moduleCode = stringAdapter.fromJson(reader)
            // An explicit JSON null throws instead of falling back to the default.
            if (moduleCode == null) {
                throw Util.unexpectedNull("moduleCode", "moduleCode", reader)
            }
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            idx = intAdapter.fromJson(reader)
            if (idx == null) {
                throw Util.unexpectedNull("idx", "idx", reader)
            }
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            moduleData = pageServiceModuleDataAdapter.fromJson(reader)
            if (moduleData == null) {
                throw Util.unexpectedNull("moduleData", "moduleData", reader)
            }
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This value means exactly the low three bits were cleared. For example, JSON without idx ends
    // at 0xfffffffa, so the defaults path runs and idx becomes -1.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ServiceCardTemplateData(
        moduleCode = moduleCode!!,
        idx = idx!!,
        moduleData = moduleData!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ServiceCardTemplateData::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, PageServiceModuleData::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The mask tells the constructor which arguments to replace with defaults, and the trailing
      // null fills the DefaultConstructorMarker slot.
      localConstructor.newInstance(
          moduleCode,
          idx,
          moduleData,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ServiceCardTemplateData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("moduleCode")
    stringAdapter.toJson(writer, value.moduleCode)
    writer.name("idx")
    intAdapter.toJson(writer, value.idx)
    writer.name("moduleData")
    pageServiceModuleDataAdapter.toJson(writer, value.moduleData)
    writer.endObject()
  }
}
