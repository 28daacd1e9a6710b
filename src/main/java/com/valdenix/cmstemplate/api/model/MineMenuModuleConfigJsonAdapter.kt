/*
 * Converts MineMenuModuleConfig to and from a JSON object with the keys "moduleName" and
 * "mineMenuConfig", and hands each value to a Moshi adapter fetched once when the adapter is
 * built. fromJson accepts the keys in any order, skips unknown keys, rejects explicit nulls, and
 * records in a bit mask which keys it has seen. When both keys appear it calls the primary
 * constructor; otherwise it looks up the defaults constructor by reflection, caches it, and passes
 * it the mask so absent fields get their defaults. toJson always writes both fields in a fixed
 * order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MineMenuModuleConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MineMenuModuleConfig>() {
  /**
   * selectName returns the index of the key in this list (0 or 1) and -1 for any other key, so
   * reordering these keys would misroute the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("moduleName", "mineMenuConfig")

  private val moduleNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "moduleName")

  private val mineMenuConfigAdapter: JsonAdapter<List<MineCard>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MineCard::class.java), emptySet(),
      "mineMenuConfig")

  /**
   * Volatile so that a constructor cached by one thread is seen by the others; if two threads
   * race, the lookup just runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<MineMenuModuleConfig>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MineMenuModuleConfig").append(')') }

  override fun fromJson(reader: JsonReader): MineMenuModuleConfig {
    var moduleName: String? = null
    var mineMenuConfig: List<MineCard>? = null
    // Every bit starts set, and each key read clears its bit: moduleName clears bit 0 and
    // mineMenuConfig clears bit 1, so a JSON object with only moduleName leaves -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            moduleName = moduleNameAdapter.fromJson(reader)
            if (moduleName == null) {
                throw Util.unexpectedNull("moduleName", "moduleName", reader)
            }
            mask0 = mask0 and 0x1.inv()
        }
        1 -> {
            mineMenuConfig = mineMenuConfigAdapter.fromJson(reader)
            if (mineMenuConfig == null) {
                throw Util.unexpectedNull("mineMenuConfig", "mineMenuConfig", reader)
            }
            mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with the low two bits cleared, which is reached only when both keys were
    // read, so the !! below cannot fail.
    if (mask0 == 0xfffffffc.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        return MineMenuModuleConfig(
            moduleName = moduleName!!,
            mineMenuConfig = mineMenuConfig!!
        )
    } else {
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?:
            MineMenuModuleConfig::class.java.getDeclaredConstructor(String::class.java,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
        // Each set bit in the mask tells the defaults constructor to ignore the argument in that
        // slot and use the declared default; a missing field arrives here as null and is replaced.
        return localConstructor.newInstance(
            moduleName,
            mineMenuConfig,
            mask0,
            null
        )
    }
  }

  override fun toJson(writer: JsonWriter, value: MineMenuModuleConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("moduleName")
    moduleNameAdapter.toJson(writer, value.moduleName)
    writer.name("mineMenuConfig")
    mineMenuConfigAdapter.toJson(writer, value.mineMenuConfig)
    writer.endObject()
  }
}
