/*
 * Converts TofuBlockPositionData to and from a JSON object with Moshi, one key per constructor
 * parameter. Delegate adapters for Int, String, ExternalLinkJumpAddr, ExternalLinkJumpType and
 * Boolean are fetched once from the Moshi instance; one String adapter serves all eight string
 * keys. Reading tracks which keys arrived in a bitmask. When all twelve arrive the object is built
 * directly; otherwise a reflective default-argument constructor, cached after the first lookup,
 * fills the gaps. Writing always emits all twelve keys.
 */
package com.valdenix.cmstemplate.api.model

import com.callaria.superclass.ad.logic.ExternalLinkJumpAddr
import com.callaria.superclass.ad.logic.ExternalLinkJumpType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TofuBlockPositionDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<TofuBlockPositionData>() {

  /**
   * The order of these names defines the indexes that selectName returns, so it must match the
   * branch numbers in fromJson and the bit positions in mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "positionIndex", //0
    "mainTitle", //1
    "subTitle", //2
    "jumpAddr", //3
    "jumpType", //4
    "appId", //5
    "customJumpUrl", //6
    "realJumpUrl", //7
    "uploadBaseMapUrl", //8
    "update", //9
    "adId", //10
    "source" //11
  )

  private val positionIndexAdapter: JsonAdapter<Int> = moshi.adapter(
    Int::class.java, emptySet(),
    "positionIndex"
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java, emptySet(),
    "mainTitle"
  )

  private val jumpAddrAdapter: JsonAdapter<ExternalLinkJumpAddr> = moshi.adapter(
    ExternalLinkJumpAddr::class.java, emptySet(),
    "jumpAddr"
  )

  private val jumpTypeAdapter: JsonAdapter<ExternalLinkJumpType> = moshi.adapter(
    ExternalLinkJumpType::class.java, emptySet(),
    "jumpType"
  )

  private val updateAdapter: JsonAdapter<Boolean> = moshi.adapter(
    Boolean::class.java, emptySet(),
    "update"
  )

  override fun toString(): String {
    return "GeneratedJsonAdapter(TofuBlockPositionData)"
  }

  /**
   * Written on the first read that lacks a key; the field is volatile, so a concurrent first call
   * at worst repeats the lookup and overwrites it with an equal constructor.
   */
  @Volatile
  private var cachedConstructor: Constructor<TofuBlockPositionData>? = null

  override fun fromJson(reader: JsonReader): TofuBlockPositionData {
    var positionIndex = 0
    var mainTitle: String? = null
    var subTitle: String? = null
    var jumpAddr: ExternalLinkJumpAddr? = null
    var jumpType: ExternalLinkJumpType? = null
    var appId: String? = null
    var customJumpUrl: String? = null
    var realJumpUrl: String? = null
    var uploadBaseMapUrl: String? = null
    var update = false
    var adId: String? = null
    var source: String? = null
    reader.beginObject()
    // Starts with every bit set and clears bit n when option n is read. Example: only
    // positionIndex and mainTitle present gives -1 and ~1 and ~2 = 0xfffffffc, leaving bits 2 to
    // 11 set for the ten missing parameters.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a known key fails right away with a JsonDataException naming the key,
          // rather than falling back to a default.
          positionIndex = positionIndexAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull(
                "positionIndex", "positionIndex", reader
              )
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          mainTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "mainTitle", "mainTitle", reader
          )
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          subTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "subTitle", "subTitle", reader
          )
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          jumpAddr = jumpAddrAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "jumpAddr", "jumpAddr", reader
          )
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          jumpType = jumpTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "jumpType", "jumpType", reader
          )
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "appId", "appId", reader
          )
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          customJumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "customJumpUrl", "customJumpUrl", reader
          )
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          realJumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "realJumpUrl", "realJumpUrl", reader
          )
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          uploadBaseMapUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "uploadBaseMapUrl", "uploadBaseMapUrl", reader
          )
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          update = updateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "update", "update", reader
          )
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "adId", "adId", reader
          )
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "source", "source", reader
          )
          mask0 = mask0 and (1 shl 11).inv()
        }
        -1 -> {
          // Keys not in options are consumed and ignored, and a repeated key simply overwrites the
          // earlier value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equals 0xfffff000 only when all twelve low bits were cleared, meaning every key was read.
    // That makes the non-null assertions below hold without throwing.
    if (mask0 == 0xfffff000.toInt()) {
      return TofuBlockPositionData(
        positionIndex = positionIndex,
        mainTitle = mainTitle!!,
        subTitle = subTitle!!,
        jumpAddr = jumpAddr!!,
        jumpType = jumpType!!,
        appId = appId!!,
        customJumpUrl = customJumpUrl!!,
        realJumpUrl = realJumpUrl!!,
        uploadBaseMapUrl = uploadBaseMapUrl!!,
        update = update,
        adId = adId!!,
        source = source!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var constructor = cachedConstructor
      if (constructor == null) {
        // Looks up the constructor Kotlin emits for default arguments: the twelve parameters, then
        // an Int mask, then the marker type.
        constructor = TofuBlockPositionData::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          ExternalLinkJumpAddr::class.java,
          ExternalLinkJumpType::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Boolean::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
        )
        cachedConstructor = constructor
      }
      // mask0 tells the constructor which parameters to replace with their defaults, so the nulls
      // and zeros passed for missing keys are ignored. The trailing null fills the marker slot.
      return constructor!!.newInstance(
        positionIndex, mainTitle, subTitle, jumpAddr, jumpType,
        appId, customJumpUrl, realJumpUrl, uploadBaseMapUrl, update,
        adId, source, mask0, null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TofuBlockPositionData?) {
    // Only non-null values are written; callers with nullable values must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every field is written unconditionally in the same order as options, so output always
    // contains all twelve keys, including ones that held default values.
    writer.name("positionIndex")
    positionIndexAdapter.toJson(writer, value_.positionIndex)
    writer.name("mainTitle")
    stringAdapter.toJson(writer, value_.mainTitle)
    writer.name("subTitle")
    stringAdapter.toJson(writer, value_.subTitle)
    writer.name("jumpAddr")
    jumpAddrAdapter.toJson(writer, value_.jumpAddr)
    writer.name("jumpType")
    jumpTypeAdapter.toJson(writer, value_.jumpType)
    writer.name("appId")
    stringAdapter.toJson(writer, value_.appId)
    writer.name("customJumpUrl")
    stringAdapter.toJson(writer, value_.customJumpUrl)
    writer.name("realJumpUrl")
    stringAdapter.toJson(writer, value_.realJumpUrl)
    writer.name("uploadBaseMapUrl")
    stringAdapter.toJson(writer, value_.uploadBaseMapUrl)
    writer.name("update")
    updateAdapter.toJson(writer, value_.update)
    writer.name("adId")
    stringAdapter.toJson(writer, value_.adId)
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.endObject()
  }
}
