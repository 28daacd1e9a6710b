/*
 * Reads and writes AssignConfigData as a JSON object with Moshi. fromJson matches each key against
 * options, hands the value to the per-field adapter held in a property, and clears one bit of
 * mask0 for each key it sees. When all five keys arrive it calls the constructor directly.
 * Otherwise it passes the mask to a reflected constructor, cached in constructorRef, so absent
 * fields take their defaults. toJson always writes all five keys in a fixed order.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AssignConfigDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AssignConfigData>() {
  /**
   * The name order fixes the indices that selectName returns in fromJson, so 0 is
   * monitorAuthStatus and 4 is retentionSurveyConfig.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("monitorAuthStatus", "userId",
      "propPackConfig", "retentionTipConfig", "retentionSurveyConfig")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "monitorAuthStatus")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  private val nullablePropPackConfigAdapter: JsonAdapter<PropPackConfig?> =
      moshi.adapter(PropPackConfig::class.java, emptySet(), "propPackConfig")

  private val nullableRetentionTipConfigAdapter:
      JsonAdapter<RetentionTipConfig?> = moshi.adapter(RetentionTipConfig::class.java,
      emptySet(), "retentionTipConfig")

  private val nullableRetentionSurveyConfigAdapter:
      JsonAdapter<RetentionSurveyConfig?> = moshi.adapter(RetentionSurveyConfig::class.java,
      emptySet(), "retentionSurveyConfig")

  /**
   * Volatile so that a constructor looked up on one thread is seen by others; a race between
   * threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AssignConfigData>? = null

  /**
   * The capacity of 38 is exactly the length of "GeneratedJsonAdapter(AssignConfigData)".
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AssignConfigData").append(')')
  }

  override fun fromJson(reader: JsonReader): AssignConfigData {
    val result: AssignConfigData
    var monitorAuthStatus: Int? = 0
    reader.beginObject()
    var userId: String? = null
    var propPackConfig: PropPackConfig? = null
    var retentionTipConfig: RetentionTipConfig? = null
    var retentionSurveyConfig: RetentionSurveyConfig? = null
    // Bit i stays set until the key with index i is read, so a set bit marks a field that should
    // take its default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          monitorAuthStatus = intAdapter.fromJson(reader)
          // An explicit JSON null for this required field fails here, while a missing key only
          // leaves its bit set.
          if (monitorAuthStatus == null) {
            throw Util.unexpectedNull("monitorAuthStatus", "monitorAuthStatus", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          userId = stringAdapter.fromJson(reader)
          if (userId == null) {
            throw Util.unexpectedNull("userId", "userId", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          propPackConfig = nullablePropPackConfigAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          retentionTipConfig = nullableRetentionTipConfigAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          retentionSurveyConfig = nullableRetentionSurveyConfigAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // The low five bits are all cleared only when every key was present; -1 with bits 0 to 4
    // cleared is 0xffffffe0.
    if (mask0 == 0xffffffe0.toInt()) {
      result = AssignConfigData(
          monitorAuthStatus = monitorAuthStatus!!,
          userId = userId!!,
          propPackConfig = propPackConfig,
          retentionTipConfig = retentionTipConfig,
          retentionSurveyConfig = retentionSurveyConfig
      )
    } else {
      // Otherwise the mask goes to the constructor that takes a bitmask and a marker. For example,
      // if only userId and propPackConfig were read, mask0 is 0xfffffff9, and bits 0, 3 and 4
      // select defaults, so the 0 or null left in those variables is ignored.
      val localConstructor: Constructor<AssignConfigData> = this.constructorRef ?:
          AssignConfigData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              String::class.java, PropPackConfig::class.java,
              RetentionTipConfig::class.java, RetentionSurveyConfig::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      result = localConstructor.newInstance(
          monitorAuthStatus,
          userId,
          propPackConfig,
          retentionTipConfig,
          retentionSurveyConfig,
          mask0,
          null
      )
    }
    return result
  }

  /**
   * Null values are refused; wrap the adapter with nullSafe to allow them.
   */
  override fun toJson(writer: JsonWriter, value_: AssignConfigData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("monitorAuthStatus")
    intAdapter.toJson(writer, value_.monitorAuthStatus)
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("propPackConfig")
    nullablePropPackConfigAdapter.toJson(writer, value_.propPackConfig)
    writer.name("retentionTipConfig")
    nullableRetentionTipConfigAdapter.toJson(writer, value_.retentionTipConfig)
    writer.name("retentionSurveyConfig")
    nullableRetentionSurveyConfigAdapter.toJson(writer, value_.retentionSurveyConfig)
    writer.endObject()
  }
}
