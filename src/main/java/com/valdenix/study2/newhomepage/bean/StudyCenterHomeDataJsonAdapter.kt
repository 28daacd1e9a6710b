/*
 * Converts StudyCenterHomeData to and from JSON with Moshi. fromJson matches each field name
 * against the options table and hands the value to a sub-adapter taken from Moshi at construction.
 * It records in a bit mask which fields were seen. If all three fields were seen it calls the
 * plain constructor; otherwise it calls the default-arguments constructor through reflection,
 * cached in constructorRef, so Kotlin defaults fill the absent fields. toJson always writes all
 * three fields in a fixed order.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class StudyCenterHomeDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<StudyCenterHomeData>() {

  /**
   * The indices 0, 1 and 2 here select the branches in fromJson, so reordering these names would
   * send values to the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("moduleList", "ext", "lastUpdateTime")

  private val listOfStudyCenterBaseModuleInfoAdapter:
      JsonAdapter<List<StudyCenterBaseModuleInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          StudyCenterBaseModuleInfo::class.java), emptySet(), "moduleList")

  private val homeDataExtAdapter: JsonAdapter<HomeDataExt> =
      moshi.adapter(HomeDataExt::class.java, emptySet(), "ext")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "lastUpdateTime")

  @Volatile
  private var constructorRef: Constructor<StudyCenterHomeData>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"StudyCenterHomeData"})"

  override fun fromJson(reader: JsonReader): StudyCenterHomeData {
    var moduleList: List<StudyCenterBaseModuleInfo>? = null
    var ext: HomeDataExt? = null
    var lastUpdateTime: Long = 0L
    // Starts with every bit set; reading a field clears its bit (bit 0 moduleList, bit 1 ext, bit
    // 2 lastUpdateTime), and a bit still set means that argument takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // An explicit JSON null throws instead of falling back to the default.
          moduleList = this.listOfStudyCenterBaseModuleInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleList", "moduleList", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          ext = this.homeDataExtAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ext", "ext", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          lastUpdateTime = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdateTime", "lastUpdateTime", reader)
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
    // All three bits cleared gives 0xfffffff8; if only ext is missing, mask0 ends as 0xfffffffa
    // and the reflective path runs.
    return if (mask0 == 0xfffffff8.toInt()) {
      StudyCenterHomeData(
          moduleList = moduleList as List<StudyCenterBaseModuleInfo>,
          ext = ext as HomeDataExt,
          lastUpdateTime = lastUpdateTime
      )
    } else {
      // Two threads may each look up the constructor, but they store equivalent ones, and
      // @Volatile makes the store visible.
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<StudyCenterHomeData> = this.constructorRef ?:
          StudyCenterHomeData::class.java.getDeclaredConstructor(List::class.java,
          HomeDataExt::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The mask tells the constructor which arguments to replace with defaults, so the 0L
      // placeholder becomes the current time when bit 2 is still set; the trailing null fills the
      // marker parameter.
      localConstructor.newInstance(
          moduleList,
          ext,
          lastUpdateTime,
          mask0,
          null
      )
    }
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: StudyCenterHomeData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("moduleList")
    this.listOfStudyCenterBaseModuleInfoAdapter.toJson(writer, value_.moduleList)
    writer.name("ext")
    this.homeDataExtAdapter.toJson(writer, value_.ext)
    writer.name("lastUpdateTime")
    this.longAdapter.toJson(writer, value_.lastUpdateTime)
    writer.endObject()
  }
}
