/*
 * Converts MaterialCatalogData to and from a JSON object with "list" and "pager" keys, passing
 * each value to a child adapter taken from Moshi. fromJson records in a bitmask which keys
 * appeared. If either key is missing, it builds the object through Kotlin's defaults constructor,
 * which is found by reflection once and then cached.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MaterialCatalogDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MaterialCatalogData>() {
  /**
   * Index order here must match the branches in fromJson: 0 is "list" and 1 is "pager". selectName
   * returns -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("list", "pager")

  private val listAdapter: JsonAdapter<List<MaterialChapterData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MaterialChapterData::class.java),
      emptySet(), "list")

  private val pagerAdapter: JsonAdapter<CMSPager> = moshi.adapter(CMSPager::class.java, emptySet(),
      "pager")

  @Volatile
  private var constructorRef: Constructor<MaterialCatalogData>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("MaterialCatalogData").append(')') }

  override fun fromJson(reader: JsonReader): MaterialCatalogData {
    var list: List<MaterialChapterData>? = null
    var pager: CMSPager? = null
    // Starts with all bits set. Bit 0 stands for list and bit 1 for pager, and a bit that stays
    // set tells the constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws rather than falling back to the default.
          list = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "list", "list", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          pager = pagerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "pager", "pager", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return MaterialCatalogData(
          list = list as List<MaterialChapterData>,
          pager = pager as CMSPager
      )
    }
    // Reflectively invoke the synthetic defaults constructor if defaults are used
    val localConstructor: Constructor<MaterialCatalogData> = this.constructorRef ?:
        MaterialCatalogData::class.java.getDeclaredConstructor(List::class.java, CMSPager::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Example: if only "list" is in the JSON, mask0 ends at 0xfffffffe. Bit 1 is still set, so the
    // constructor ignores the null pager and uses its default. The last argument fills the marker
    // slot.
    return localConstructor.newInstance(
        list,
        pager,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: MaterialCatalogData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listAdapter.toJson(writer, value_.list)
    writer.name("pager")
    pagerAdapter.toJson(writer, value_.pager)
    writer.endObject()
  }
}
