/*
 * Converts ClazzListSearchItem to and from a JSON object with Moshi, passing each field to an Int
 * or String adapter obtained from the given Moshi. fromJson clears one mask bit per field it
 * reads. It then calls the plain constructor when all three fields were present, or otherwise the
 * default-filling synthetic constructor, which is looked up once and cached in constructorRef.
 * toJson writes all three fields in a fixed order.
 */
package com.valdenix.study2.homepage.courselist2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClazzListSearchItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClazzListSearchItem>() {
  /**
   * The index order here must match the 0, 1 and 2 branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("searchType", "searchCode",
      "searchDesc")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, kotlin.collections.emptySet(), "searchType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      kotlin.collections.emptySet(), "searchDesc")

  /**
   * Set by reflection on the first object that is missing a field; volatile so other threads see
   * the cached constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ClazzListSearchItem>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ClazzListSearchItem").append(')')
    }

  override fun fromJson(reader: JsonReader): ClazzListSearchItem {
    var searchType: Int? = 0
    var searchCode: Int? = 0
    var searchDesc: String? = null
    // All bits start set, and bits 0, 1 and 2 are cleared when searchType, searchCode and
    // searchDesc are read. A bit still set tells the synthetic constructor to use that field's
    // default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here rather than falling back to the default.
          searchType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchType",
              "searchType", reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          searchCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchCode",
              "searchCode", reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          searchDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchDesc",
              "searchDesc", reader)
          mask = mask and 0x4.inv()
        }
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means the low three bits were all cleared, so every field was read. If only
    // searchType is given, the mask ends as 0xfffffffa and the else branch runs.
    return if (mask == 0xfffffff8.toInt()) {
      ClazzListSearchItem(
          searchType = searchType!!,
          searchCode = searchCode!!,
          searchDesc = searchDesc!!
      )
    } else {
      // The synthetic constructor takes the three fields, the mask and a marker. searchDesc may
      // still be null here because its set bit makes the default apply.
      val localConstructor: Constructor<ClazzListSearchItem> = this.constructorRef ?:
          ClazzListSearchItem::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(searchType, searchCode, searchDesc, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ClazzListSearchItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("searchType")
    intAdapter.toJson(writer, value.searchType)
    writer.name("searchCode")
    intAdapter.toJson(writer, value.searchCode)
    writer.name("searchDesc")
    stringAdapter.toJson(writer, value.searchDesc)
    writer.endObject()
  }
}
