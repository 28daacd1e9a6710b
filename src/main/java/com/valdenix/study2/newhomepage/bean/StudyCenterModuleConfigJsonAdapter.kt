/*
 * Converts StudyCenterModuleConfig to and from JSON objects with Moshi. fromJson reads the five
 * known keys through delegate adapters that are shared by type. It records which keys appeared in
 * a bit mask. It then builds the object with the normal constructor, or with a defaults
 * constructor found by reflection and cached after first use when some keys were missing. toJson
 * writes all five fields in a fixed order.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class StudyCenterModuleConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StudyCenterModuleConfig>() {
  /**
   * Key order sets the indexes that selectName returns, and the when branches in fromJson match on
   * them; reordering one without the other routes values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "firstPageSize",
      "hasAllPlanEntry", "allPlanEntryTitle", "hasMore")

  /**
   * This adapter serves both title and allPlanEntryTitle, and booleanAdapter likewise serves both
   * boolean fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "firstPageSize")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "hasAllPlanEntry")

  @Volatile
  private var constructorRef: Constructor<StudyCenterModuleConfig>? = null

  /**
   * Capacity 45 equals the length of the built text.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("StudyCenterModuleConfig").append(')') }

  override fun fromJson(reader: JsonReader): StudyCenterModuleConfig {
    var title: String? = null
    var firstPageSize: Int? = 0
    var hasAllPlanEntry: Boolean? = false
    var allPlanEntryTitle: String? = null
    var hasMore: Boolean? = false
    // Starts with every bit set; each key read clears its own bit, so any bit still set marks a
    // field absent from the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key not in options yields -1, and both it and its value are skipped.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null fails here instead of falling back to a default; only a missing
          // key gets the default.
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask = mask and 0b11111111111111111111111111111110.toInt()
        }
        1 -> {
          firstPageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstPageSize",
              "firstPageSize", reader)
          mask = mask and 0b11111111111111111111111111111101.toInt()
        }
        2 -> {
          hasAllPlanEntry = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "hasAllPlanEntry", "hasAllPlanEntry", reader)
          mask = mask and 0b11111111111111111111111111111011.toInt()
        }
        3 -> {
          allPlanEntryTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "allPlanEntryTitle", "allPlanEntryTitle", reader)
          mask = mask and 0b11111111111111111111111111110111.toInt()
        }
        4 -> {
          hasMore = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasMore",
              "hasMore", reader)
          mask = mask and 0b11111111111111111111111111101111.toInt()
        }
      }
    }
    reader.endObject()
    // This matches only when bits 0 to 4 are all cleared, meaning every key was present and the
    // non-null assertions below hold.
    if (mask == 0b11111111111111111111111111100000.toInt()) {
      // All parameters with reflection defaults are non-null, we can use the constructor
      return StudyCenterModuleConfig(
          title = title!!,
          firstPageSize = firstPageSize!!,
          hasAllPlanEntry = hasAllPlanEntry!!,
          allPlanEntryTitle = allPlanEntryTitle!!,
          hasMore = hasMore!!
      )
    } else {
      // We have to use the constructor with the mask argument because there are null values for
      // reflection defaults.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<StudyCenterModuleConfig> =
          constructorRef ?: StudyCenterModuleConfig::class.java.getDeclaredConstructor(
          String::class.java,
          Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          String::class.java,
          Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { constructorRef = it }
      // Set mask bits make this constructor ignore the passed placeholder and use the declared
      // default. For {"title":"A","hasMore":true}, bits 0 and 4 are cleared and mask is
      // ...11101110, so firstPageSize, hasAllPlanEntry and allPlanEntryTitle get their defaults.
      // The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          title,
          firstPageSize,
          hasAllPlanEntry,
          allPlanEntryTitle,
          hasMore,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: StudyCenterModuleConfig?) {
    // Null values are rejected; to write nullable values, callers must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("firstPageSize")
    intAdapter.toJson(writer, value_.firstPageSize)
    writer.name("hasAllPlanEntry")
    booleanAdapter.toJson(writer, value_.hasAllPlanEntry)
    writer.name("allPlanEntryTitle")
    stringAdapter.toJson(writer, value_.allPlanEntryTitle)
    writer.name("hasMore")
    booleanAdapter.toJson(writer, value_.hasMore)
    writer.endObject()
  }
}
