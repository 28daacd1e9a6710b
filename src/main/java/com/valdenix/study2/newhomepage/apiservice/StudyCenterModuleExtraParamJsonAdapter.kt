/*
 * Converts StudyCenterModuleExtraParam to and from JSON with Moshi. While reading, it clears one
 * bit in a mask for each field it finds. It then calls the plain constructor if both fields
 * appeared. Otherwise it calls Kotlin's default-argument constructor, looked up by reflection and
 * cached, so absent fields take their declared defaults. Writing always emits both fields.
 */
package com.valdenix.study2.newhomepage.apiservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * data class StudyCenterModuleExtraParam (
 *   val moduleCode: String = "",
 *   val params: Map<Any, Any> = mapOf())
 * ```
 */
class StudyCenterModuleExtraParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StudyCenterModuleExtraParam>() {
  /**
   * The positions here are the indices that selectName returns, so the when branches 0 and 1 must
   * follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("moduleCode",
      "params")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "moduleCode")

  private val mapAdapter: JsonAdapter<Map<Any, Any>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, Any::class.java, Any::class.java),
      emptySet(), "params")

  /**
   * The constructor is looked up the first time an object arrives with a field missing, then
   * reused; volatile makes the cached value visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<StudyCenterModuleExtraParam>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("StudyCenterModuleExtraParam").append(')')
  }

  override fun fromJson(reader: JsonReader): StudyCenterModuleExtraParam {
      var moduleCode: String? = null
      var params: Map<Any, Any>? = null

      reader.beginObject()
      // The mask starts with every bit set; reading moduleCode clears bit 0 and reading params
      // clears bit 1.
      var mask = -1
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> {
                  moduleCode = stringAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("moduleCode", "moduleCode", reader)
                  mask = mask and 0xfffffffe.toInt() //moduleCode 的标志位（lowest bit）
              }
              1 -> {
                  // A key present with a JSON null throws instead of falling back to the default,
                  // because the property is non-null.
                  params = mapAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("params", "params", reader)
                  mask = mask and 0xfffffffd.toInt() //params 的标志位（second lowest bit）
              }
              -1 -> {
                  // Unknown names give -1; skipping both the name and its value keeps the reader
                  // positioned on the next key.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()

      // Example: both keys read gives -1 and 0xfffffffe and 0xfffffffd, which is 0xfffffffc, so
      // the direct constructor runs with no defaults.
      if (mask == 0xfffffffc.toInt()) {
          // 都已经赋值
          return StudyCenterModuleExtraParam(moduleCode!!, params!!)
      }

      val localConstructor: Constructor<StudyCenterModuleExtraParam> = constructorRef ?:
      StudyCenterModuleExtraParam::class.java.getDeclaredConstructor(String::class.java,
          Map::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }

      // Each bit still set makes the constructor ignore the passed value and use the default. If
      // only params was read, bit 0 stays set and the null moduleCode is replaced by its declared
      // default.
      return localConstructor.newInstance(
          moduleCode,
          params,
          mask,
          /* DefaultConstructorMarker */ null
      )
  }

  override fun toJson(writer: JsonWriter, value: StudyCenterModuleExtraParam?) {
      // A null value throws rather than writing a JSON null.
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }

      writer.beginObject()
      writer.name("moduleCode")
      stringAdapter.toJson(writer, value.moduleCode)

      writer.name("params")
      mapAdapter.toJson(writer, value.params)

      writer.endObject()
  }
}
