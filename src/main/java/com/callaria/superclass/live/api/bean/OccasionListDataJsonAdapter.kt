/*
 * Converts OccasionListData to and from a JSON object, passing each of the four values to an
 * adapter taken from the given Moshi instance. fromJson tracks which keys appeared in a bitmask.
 * If all four appeared, it calls the primary constructor; otherwise it calls a cached reflective
 * defaults constructor, so absent fields keep their declared defaults. toJson always writes all
 * four keys, in a fixed order.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OccasionListDataJsonAdapter(moshi: Moshi) : JsonAdapter<OccasionListData>() {
  /**
   * The index order here matches the when branches in fromJson: 0 is occasionType, 1 is
   * businessType, 2 is maxWaitTime and 3 is generalConfig.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("occasionType", "businessType",
      "maxWaitTime", "generalConfig")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, kotlin.collections.emptySet(),
      "occasionType")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      kotlin.collections.emptySet(), "maxWaitTime")

  private val generalConfigDataAdapter: JsonAdapter<GeneralConfigData> =
      moshi.adapter(GeneralConfigData::class.java, kotlin.collections.emptySet(), "generalConfig")

  /**
   * Stays null until the first object with a missing key is read; concurrent first reads may each
   * do the lookup and store the result.
   */
  @Volatile
  private var constructorRef: Constructor<OccasionListData>? = null

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("OccasionListData").append(')')
  }

  override fun fromJson(reader: JsonReader): OccasionListData {
    var occasionType: Int? = 0
    var businessType: Int? = 0
    var maxWaitTime: Long? = 0L
    var generalConfig: GeneralConfigData? = null
    // Every bit starts set, and reading field i clears bit 1 shl i; a bit that is still set tells
    // the defaults constructor to use that parameter's declared default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are dropped together with their values.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          occasionType = intAdapter.fromJson(reader)
          // An explicit JSON null is rejected rather than replaced by the default.
          if (occasionType == null) {
            throw Util.unexpectedNull("occasionType", "occasionType", reader)
          }
          mask = mask and (1.inv())
        }
        1 -> {
          businessType = intAdapter.fromJson(reader)
          if (businessType == null) {
            throw Util.unexpectedNull("businessType", "businessType", reader)
          }
          mask = mask and (2.inv())
        }
        2 -> {
          maxWaitTime = longAdapter.fromJson(reader)
          if (maxWaitTime == null) {
            throw Util.unexpectedNull("maxWaitTime", "maxWaitTime", reader)
          }
          mask = mask and (4.inv())
        }
        3 -> {
          generalConfig = generalConfigDataAdapter.fromJson(reader)
          if (generalConfig == null) {
            throw Util.unexpectedNull("generalConfig", "generalConfig", reader)
          }
          mask = mask and (8.inv())
        }
      }
    }
    reader.endObject()
    // With all four keys read, -1 with bits 1, 2, 4 and 8 cleared equals 0xfffffff0; if
    // maxWaitTime was absent, the mask stays 0xfffffff4 and the else branch runs.
    if (mask == 0xfffffff0.toInt()) {
      // All parameters were read; call the constructor directly.
      return OccasionListData(
          occasionType = occasionType as Int,
          businessType = businessType as Int,
          maxWaitTime = maxWaitTime as Long,
          generalConfig = generalConfig as GeneralConfigData
      )
    } else {
      // Reflectively construct new instance.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<OccasionListData> = this.constructorRef ?:
          OccasionListData::class.java.getDeclaredConstructor(Int::class.java,
          Int::class.java, Long::class.java, GeneralConfigData::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The placeholder zeros and null in unread slots are ignored because their mask bits are
      // still set.
      return localConstructor.newInstance(
          occasionType,
          businessType,
          maxWaitTime,
          generalConfig,
          mask,
          /*DefaultConstructorMarker*/null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: OccasionListData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("occasionType")
    intAdapter.toJson(writer, value_.occasionType)
    writer.name("businessType")
    intAdapter.toJson(writer, value_.businessType)
    writer.name("maxWaitTime")
    longAdapter.toJson(writer, value_.maxWaitTime)
    writer.name("generalConfig")
    generalConfigDataAdapter.toJson(writer, value_.generalConfig)
    writer.endObject()
  }
}
