/*
 * Reads and writes SkuBtnDetail JSON through Moshi adapters for String, BottomInfo and int.
 * fromJson accepts keys in any order and records in a bit mask which of the six fields it read. If
 * every field was read it calls the plain constructor. Otherwise it calls a cached reflective
 * defaults constructor, so that missing fields keep their declared defaults.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SkuBtnDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SkuBtnDetail>() {
  /**
   * This key order fixes the indices that selectName returns, so case 0 is buttonDesc and case 5
   * is signUpButtonType.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("buttonDesc", "bottomInfo", "confirmOrderUrl", "orderUrlList", "buttonScheme", "signUpButtonType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "buttonDesc")

  private val bottomInfoAdapter: JsonAdapter<BottomInfo> = moshi.adapter(BottomInfo::class.java,
      emptySet(), "bottomInfo")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "signUpButtonType")

  @Volatile
  private var constructorRef: Constructor<SkuBtnDetail>? = null

  /**
   * Capacity 34 is the exact length of GeneratedJsonAdapter(SkuBtnDetail).
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("SkuBtnDetail").append(')')
  }

  override fun fromJson(reader: JsonReader): SkuBtnDetail {
    var buttonDesc: String? = null
    var bottomInfo: BottomInfo? = null
    var confirmOrderUrl: String? = null
    var orderUrlList: String? = null
    var buttonScheme: String? = null
    // Starts at 0 rather than null so the reflective call has a value for the primitive int
    // parameter when the key is missing; the set mask bit then makes the constructor use the
    // default.
    var signUpButtonType: Int? = 0
    // All bits set means every parameter still needs its default; reading a field clears its bit,
    // bits 0 to 5 in declaration order.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes the unknown value too, so the loop resumes at the next name.
          reader.skipValue()
        }
        0 -> {
          // A present key holding JSON null throws here; only a missing key gets the default.
          buttonDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttonDesc",
             "buttonDesc", reader)
          mask0 = mask0 and 0x0001.inv()
        }
        1 -> {
          bottomInfo = bottomInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bottomInfo",
             "bottomInfo", reader)
          mask0 = mask0 and 0x0002.inv()
        }
        2 -> {
          confirmOrderUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
             "confirmOrderUrl", "confirmOrderUrl", reader)
          mask0 = mask0 and 0x0004.inv()
        }
        3 -> {
          orderUrlList = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderUrlList",
             "orderUrlList", reader)
          mask0 = mask0 and 0x0008.inv()
        }
        4 -> {
          buttonScheme = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttonScheme",
             "buttonScheme", reader)
          mask0 = mask0 and 0x0010.inv()
        }
        5 -> {
          signUpButtonType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
             "signUpButtonType", "signUpButtonType", reader)
          mask0 = mask0 and 0x0020.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is -1 with the low six bits cleared, reached only when all six keys were read;
    // reading only buttonDesc leaves 0xfffffffe and goes to the reflective branch.
    if (mask0 == 0xffffffc0.toInt()) {
       // All parameters with defaults are synthetic and we can use a non-reflective constructor
      return SkuBtnDetail(
          buttonDesc = buttonDesc as String,
          bottomInfo = bottomInfo as BottomInfo,
          confirmOrderUrl = confirmOrderUrl as String,
          orderUrlList = orderUrlList as String,
          buttonScheme = buttonScheme as String,
          signUpButtonType = signUpButtonType as Int
      )
    } else {
       // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SkuBtnDetail> = this.constructorRef ?:
          SkuBtnDetail::class.java.getDeclaredConstructor(String::class.java, BottomInfo::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Passes the six fields, then the mask telling the constructor which fields to default, then
      // null for the marker; a field is still null only where its mask bit is set.
      return localConstructor.newInstance(
          buttonDesc,
          bottomInfo,
          confirmOrderUrl,
          orderUrlList,
          buttonScheme,
          signUpButtonType,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all six fields in options order, including fields that equal their defaults.
   */
  override fun toJson(writer: JsonWriter, value_: SkuBtnDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("buttonDesc")
    stringAdapter.toJson(writer, value_.buttonDesc)
    writer.name("bottomInfo")
    bottomInfoAdapter.toJson(writer, value_.bottomInfo)
    writer.name("confirmOrderUrl")
    stringAdapter.toJson(writer, value_.confirmOrderUrl)
    writer.name("orderUrlList")
    stringAdapter.toJson(writer, value_.orderUrlList)
    writer.name("buttonScheme")
    stringAdapter.toJson(writer, value_.buttonScheme)
    writer.name("signUpButtonType")
    intAdapter.toJson(writer, value_.signUpButtonType)
    writer.endObject()
  }
}
