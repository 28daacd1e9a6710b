/*
 * Converts MaterialItemData to and from JSON for Moshi. fromJson walks the object once, decodes
 * each known key with the shared string or list adapter and clears that field's bit in a mask. If
 * every key was seen it calls the primary constructor directly; otherwise a defaults-aware
 * constructor is looked up once, cached and given the mask. toJson writes all seven keys in a
 * fixed order.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ClassName      : MaterialItemDataJsonAdapter
 */
class MaterialItemDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MaterialItemData>() {

  /**
   * Key order here fixes the indices selectName returns, and these must match the when branches in
   * fromJson: 0 is spuPicture and 6 is spuType.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("spuPicture", "spuTagList",
      "spuName", "spuPrice", "spuDetailUrl", "spuNumber", "spuType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "materialIcon")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "titleTagList")

  @Volatile
  private var constructorRef: Constructor<MaterialItemData>? = null

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("MaterialItemData").append(')')
  }

  override fun fromJson(reader: JsonReader): MaterialItemData {
    var materialIcon: String? = null
    var titleTagList: List<String>? = null
    var title: String? = null
    var price: String? = null
    var jumpUrl: String? = null
    var spuNumber: String? = null
    var spuType: String? = null
    // Starts with all bits set; each key found clears its bit, from 1 for spuPicture up to 64 for
    // spuType, so bits still set mark missing fields.
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key given twice is decoded twice and the later value kept; an explicit JSON null for any
      // known key throws instead of falling back to the default.
      when (reader.selectName(options)) {
        0 -> {
          materialIcon = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("materialIcon", "spuPicture", reader)
          mask1 = mask1 and 1.inv()
        }
        1 -> {
          titleTagList = listOfStringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("titleTagList", "spuTagList", reader)
          mask1 = mask1 and 2.inv()
        }
        2 -> {
          title = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("title", "spuName", reader)
          mask1 = mask1 and 4.inv()
        }
        3 -> {
          price = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("price", "spuPrice", reader)
          mask1 = mask1 and 8.inv()
        }
        4 -> {
          jumpUrl = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("jumpUrl", "spuDetailUrl", reader)
          mask1 = mask1 and 16.inv()
        }
        5 -> {
          spuNumber = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("spuNumber", "spuNumber",reader)
          mask1 = mask1 and 32.inv()
        }
        6 -> {
          spuType = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("spuType", "spuType",reader)
          mask1 = mask1 and 64.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with its low seven bits cleared is -128, reached only when every key was read, so the !!
    // assertions below hold.
    return if (mask1 == -128) {
      MaterialItemData(
          materialIcon!!,
          titleTagList!!,
          title!!,
          price!!,
          jumpUrl!!,
          spuNumber!!,
          spuType!!
      )
    } else {
      // Kotlin's synthetic defaults constructor takes the fields, the mask and a marker; with only
      // spuName missing, the mask is -1 minus 123, which is -124, and bit 4 stays set so title
      // gets its default.
      val localConstructor = constructorRef ?: MaterialItemData::class.java.getDeclaredConstructor(
          String::class.java,
          List::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Missing fields go in as null and are replaced by defaults per the mask; the trailing null
      // fills the marker slot.
      localConstructor.newInstance(
          materialIcon,
          titleTagList,
          title,
          price,
          jumpUrl,
          spuNumber,
          spuType,
          mask1,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: MaterialItemData?) {
    // A null value is rejected; wrapping the adapter with nullSafe() writes JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("spuPicture")
    stringAdapter.toJson(writer, value_.materialIcon)
    writer.name("spuTagList")
    listOfStringAdapter.toJson(writer, value_.titleTagList)
    writer.name("spuName")
    stringAdapter.toJson(writer, value_.title)
    writer.name("spuPrice")
    stringAdapter.toJson(writer, value_.price)
    writer.name("spuDetailUrl")
    stringAdapter.toJson(writer, value_.jumpUrl)
    writer.name("spuNumber")
    stringAdapter.toJson(writer, value_.spuNumber)
    writer.name("spuType")
    stringAdapter.toJson(writer, value_.spuType)
    writer.endObject()
  }
}
