/*
 * Reads and writes SignRewardDetailData as a JSON object with the keys title, coinList, progress
 * and btnName. fromJson skips unknown names, rejects explicit nulls, and records which keys it has
 * seen in mask0. Keys that are missing take the data class defaults through the Kotlin
 * default-argument constructor, which is looked up once by reflection and kept in constructorRef.
 * toJson writes all four keys in a fixed order.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SignRewardDetailDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SignRewardDetailData>() {
  /**
   * Positions 0 to 3 in this list must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "coinList", "progress",
      "btnName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * The element type is the boxed Integer because list elements are objects, unlike the primitive
   * int used for progress.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "coinList")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "progress")

  @Volatile
  private var constructorRef: Constructor<SignRewardDetailData>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("SignRewardDetailData").append(')') }

  override fun fromJson(reader: JsonReader): SignRewardDetailData {
    var title: String? = null
    var coinList: List<Int>? = null
    // This is a placeholder; the defaults constructor ignores it while the progress bit is still
    // set.
    var progress: Int? = 0
    var btnName: String? = null
    // The title, coinList, progress and btnName keys clear bits 0 to 3 of this all-ones start
    // value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A duplicate key overwrites the earlier value, and a JSON null for any key throws rather
      // than using the default.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
          mask0 = mask0 and 0x0000001.inv()
        }
        1 -> {
          coinList = listOfIntAdapter.fromJson(reader)
          if (coinList == null) {
            throw Util.unexpectedNull("coinList", "coinList", reader)
          }
          mask0 = mask0 and 0x0000002.inv()
        }
        2 -> {
          progress = intAdapter.fromJson(reader)
          if (progress == null) {
            throw Util.unexpectedNull("progress", "progress", reader)
          }
          mask0 = mask0 and 0x0000004.inv()
        }
        3 -> {
          btnName = stringAdapter.fromJson(reader)
          if (btnName == null) {
            throw Util.unexpectedNull("btnName", "btnName", reader)
          }
          mask0 = mask0 and 0x0000008.inv()
        }
      }
    }
    reader.endObject()
    // For example, {"progress":5} leaves 0xfffffffb, which is not 0xfffffff0, so the reflective
    // path builds title "", an empty coinList, progress 5 and btnName "".
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SignRewardDetailData(
          title = title!!,
          coinList = coinList!!,
          progress = progress!!,
          btnName = btnName!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SignRewardDetailData> = this.constructorRef ?:
      SignRewardDetailData::class.java.getDeclaredConstructor(String::class.java, List::class.java,
      Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
      Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Caching avoids repeating the reflective lookup on later reads that lack keys.
        this.constructorRef = it
      }
      // The arguments follow the order of the parameter types above, and the trailing null fills
      // the marker slot.
      return localConstructor.newInstance(
          title,
          coinList,
          progress,
          btnName,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SignRewardDetailData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, including those equal to their defaults.
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("coinList")
    listOfIntAdapter.toJson(writer, value_.coinList)
    writer.name("progress")
    intAdapter.toJson(writer, value_.progress)
    writer.name("btnName")
    stringAdapter.toJson(writer, value_.btnName)
    writer.endObject()
  }
}
