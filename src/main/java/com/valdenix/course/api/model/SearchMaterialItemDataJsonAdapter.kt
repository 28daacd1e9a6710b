/*
 * Reads and writes SearchMaterialItemData as a JSON object through Moshi. fromJson matches each
 * key against options by index and hands the value to the adapter for its type. It clears one bit
 * of mask0 per key seen, and after the object ends that mask decides between the primary
 * constructor and a reflected default-argument constructor cached in constructorRef. toJson writes
 * all eight properties in one fixed order with the same adapters.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
class SearchMaterialItemDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchMaterialItemData>() {
  /**
   * The index selectName returns is a position in this list, so this order must match the when
   * branches in fromJson: number is 0 and hasRadius is 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("number", "htmlTitle",
      "folderImage", "jumpScheme", "playButtonVisible", "tag", "displayBottomLine", "hasRadius")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "number")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "htmlTitle")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "playButtonVisible")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tag")

  /**
   * Looked up on the first object that is missing a key and reused afterwards; two threads may
   * both look it up, and whichever stores last is kept.
   */
  @Volatile
  private var constructorRef: Constructor<SearchMaterialItemData>? = null

  /**
   * The capacity 44 is the exact length: 21 for the prefix, 22 for the class name and 1 for the
   * bracket.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("SearchMaterialItemData").append(')') }

  override fun fromJson(reader: JsonReader): SearchMaterialItemData {
    // Primitive-typed slots start at 0L or false rather than null because reflection cannot pass
    // null to a primitive parameter; when the key is absent, the constructor replaces these values
    // with defaults.
    var number: Long? = 0L
    var htmlTitle: String? = null
    var folderImage: String? = null
    var jumpScheme: String? = null
    var playButtonVisible: Boolean? = false
    var tag: List<String>? = null
    var displayBottomLine: Boolean? = false
    var hasRadius: Boolean? = false
    // All 32 bits start set, and a set bit among the low eight means that property was not read; a
    // duplicate key overwrites the earlier value and clears a bit that is already clear.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any property throws through Util.unexpectedNull instead of being
          // stored, so only a missing key can lead to a default.
          number = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "number",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          htmlTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("htmlTitle",
              "htmlTitle", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          folderImage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "folderImage", "folderImage", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          jumpScheme = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpScheme",
              "jumpScheme", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          playButtonVisible = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("playButtonVisible", "playButtonVisible", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          tag = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag",
              reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          displayBottomLine = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("displayBottomLine", "displayBottomLine", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          hasRadius = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasRadius",
              "hasRadius", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: reading only number and tag clears bits 0 and 5 to give 0xffffffde, which differs
    // from 0xffffff00, so the else branch runs and the six other properties take defaults.
    if (mask0 == 0xffffff00.toInt()) {
      // Every property was present, so the primary constructor can be called directly.
      return SearchMaterialItemData(
          number = number as Long,
          htmlTitle = htmlTitle as String,
          folderImage = folderImage as String,
          jumpScheme = jumpScheme as String,
          playButtonVisible = playButtonVisible as Boolean,
          tag = tag as List<String>,
          displayBottomLine = displayBottomLine as Boolean,
          hasRadius = hasRadius as Boolean
      )
    } else {
      // Missing properties take their defaults through the synthetic constructor.
      val localConstructor: Constructor<SearchMaterialItemData> = this.constructorRef ?:
          SearchMaterialItemData::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, List::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 is passed whole, but only its low eight bits line up with the eight properties, and
      // each set bit tells the constructor to use that parameter's default.
      return localConstructor.newInstance(
          number,
          htmlTitle,
          folderImage,
          jumpScheme,
          playButtonVisible,
          tag,
          displayBottomLine,
          hasRadius,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SearchMaterialItemData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written whether or not it holds its default, so reading this output back
    // clears all eight bits and takes the direct constructor path.
    writer.beginObject()
    writer.name("number")
    longAdapter.toJson(writer, value_.number)
    writer.name("htmlTitle")
    stringAdapter.toJson(writer, value_.htmlTitle)
    writer.name("folderImage")
    stringAdapter.toJson(writer, value_.folderImage)
    writer.name("jumpScheme")
    stringAdapter.toJson(writer, value_.jumpScheme)
    writer.name("playButtonVisible")
    booleanAdapter.toJson(writer, value_.playButtonVisible)
    writer.name("tag")
    listOfStringAdapter.toJson(writer, value_.tag)
    writer.name("displayBottomLine")
    booleanAdapter.toJson(writer, value_.displayBottomLine)
    writer.name("hasRadius")
    booleanAdapter.toJson(writer, value_.hasRadius)
    writer.endObject()
  }
}
