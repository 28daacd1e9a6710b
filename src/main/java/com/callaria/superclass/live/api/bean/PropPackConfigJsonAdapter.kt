/*
 * Converts PropPackConfig to and from a JSON object with Moshi, using one nested adapter per
 * property. While reading, each key is matched against a fixed name table, its value is handed to
 * that property's adapter, and one bit of a mask is cleared; unknown keys are skipped. If all four
 * keys were seen, the constructor is called directly. Otherwise the mask goes to the defaults
 * constructor, so the class's own defaults fill the missing properties.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class PropPackConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PropPackConfig>() {
  /**
   * The position of each name is the index that selectName returns, so this order must match the
   * when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("propList",
      "staticPropPackConfig", "userInUsePropIdList", "liveFlagConfig")

  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "propList")

  private val staticPropPackConfigAdapter: JsonAdapter<StaticPropPackConfig> =
      moshi.adapter(StaticPropPackConfig::class.java, emptySet(), "staticPropPackConfig")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "userInUsePropIdList")

  private val nullableLiveFlagConfigDataAdapter: JsonAdapter<LiveFlagConfigData?> =
      moshi.adapter(LiveFlagConfigData::class.java, emptySet(), "liveFlagConfig")

  /**
   * Cached after the first reflective lookup; volatile so that a constructor stored by one thread
   * is seen by the others.
   */
  @Volatile
  private var constructorRef: Constructor<PropPackConfig>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PropPackConfig").append(')')
  }

  override fun fromJson(reader: JsonReader): PropPackConfig {
    var propList: Any? = null
    var staticPropPackConfig: StaticPropPackConfig? = null
    var userInUsePropIdList: List<String>? = null
    var liveFlagConfig: LiveFlagConfigData? = null
    // Starts with every bit set. Bit 0 tracks propList, bit 1 staticPropPackConfig, bit 2
    // userInUsePropIdList and bit 3 liveFlagConfig; a bit still set means that key never appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null is accepted and still clears the bit, so an explicit null replaces the
          // default while a missing key keeps it. A repeated key overwrites the earlier value.
          propList = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A JSON null here fails at once, with the key name and reader path, instead of reaching
          // the constructor.
          staticPropPackConfig = staticPropPackConfigAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("staticPropPackConfig", "staticPropPackConfig", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          userInUsePropIdList = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("userInUsePropIdList", "userInUsePropIdList", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          liveFlagConfig = nullableLiveFlagConfigDataAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Example: a body with only staticPropPackConfig and userInUsePropIdList leaves mask0 at
    // 0xfffffff9. Bits 0 and 3 are still set, so this branch is skipped and the defaults
    // constructor supplies propList and liveFlagConfig.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      PropPackConfig(
          propList = propList,
          staticPropPackConfig = staticPropPackConfig!!,
          userInUsePropIdList = userInUsePropIdList!!,
          liveFlagConfig = liveFlagConfig
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<PropPackConfig> = this.constructorRef ?:
          PropPackConfig::class.java.getDeclaredConstructor(Any::class.java,
          StaticPropPackConfig::class.java, List::class.java, LiveFlagConfigData::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The mask tells the defaults constructor which arguments to replace; the trailing null
      // fills its marker parameter.
      localConstructor.newInstance(
          propList,
          staticPropPackConfig,
          userInUsePropIdList,
          liveFlagConfig,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: PropPackConfig?) {
    // Null input is rejected; callers that need to write null must wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("propList")
    nullableAnyAdapter.toJson(writer, value.propList)
    writer.name("staticPropPackConfig")
    staticPropPackConfigAdapter.toJson(writer, value.staticPropPackConfig)
    writer.name("userInUsePropIdList")
    listOfStringAdapter.toJson(writer, value.userInUsePropIdList)
    writer.name("liveFlagConfig")
    nullableLiveFlagConfigDataAdapter.toJson(writer, value.liveFlagConfig)
    writer.endObject()
  }
}
