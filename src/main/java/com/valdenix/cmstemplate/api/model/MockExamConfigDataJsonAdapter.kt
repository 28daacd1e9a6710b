/*
 * Converts MockExamConfigData to and from a JSON object keyed icon, moreJumpModuleBO and title.
 * Reading skips unknown keys, rejects explicit nulls and tracks the keys it saw in a bitmask. When
 * any key is missing, it builds the object through the default-argument constructor. Writing emits
 * all three keys in a fixed order, whatever their values.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MockExamConfigDataJsonAdapter(
  moshi: Moshi,
) : com.squareup.moshi.JsonAdapter<MockExamConfigData>() {
  /**
   * Each name's position is the selectName result matched in fromJson, so reordering these strings
   * requires renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("icon", "moreJumpModuleBO",
          "title")

  /**
   * Also serves title, since both are plain non-null strings; the field name passed here only
   * labels the lookup.
   */
  private val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "icon")

  private val moreJumpModuleAdapter: com.squareup.moshi.JsonAdapter<MoreEntranceConfigData> =
    moshi.adapter(MoreEntranceConfigData::class.java, emptySet(), "moreJumpModuleBO")

  /**
   * Capacity 40 equals 21 prefix characters plus 18 for the class name plus 1.
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("MockExamConfigData").append(')')
  }

  override fun fromJson(reader: JsonReader): MockExamConfigData {
    var icon: String? = null
    var moreJumpModuleBO: MoreEntranceConfigData? = null
    var title: String? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          icon = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
              reader)
          mask = mask and (1.inv())
        }
        1 -> {
          moreJumpModuleBO = this.moreJumpModuleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("moreJumpModuleBO", "moreJumpModuleBO", reader)
          mask = mask and (2.inv())
        }
        2 -> {
          title = this.stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("title", "title", reader)
          mask = mask and (4.inv())
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 1, 2 and 4 cleared is -8, meaning all three keys were read.
    if (mask == -8) {
      return MockExamConfigData(
        icon!!,
        moreJumpModuleBO!!,
        title!!
      )
    } else {
      // Some fields were absent: use the synthetic constructor so their defaults apply.
      val localConstructor = this.cachedConstructor
      // Parameters are the three properties, then one int mask, then the marker type that
      // distinguishes this constructor from the public one.
      val localConstructor0: Constructor<MockExamConfigData> = localConstructor ?:
          MockExamConfigData::class.java.getDeclaredConstructor( String::class.java,
          MoreEntranceConfigData::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.cachedConstructor = it
      }
      // Nulls for missing fields are harmless here because all three are reference types; for
      // example, a JSON object with only title gives mask -5, so icon becomes "" and
      // moreJumpModuleBO becomes MoreEntranceConfigData().
      return localConstructor0.newInstance(icon, moreJumpModuleBO, title, mask, null)
    }
  }

  /**
   * Filled on the first object with a missing key and reused afterwards; volatile lets other
   * threads see the stored reference.
   */
  @Volatile
  private var cachedConstructor: Constructor<MockExamConfigData>? = null

  override fun toJson(writer: JsonWriter, value_: MockExamConfigData?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("icon")
    this.stringAdapter.toJson(writer, value_.icon)
    writer.name("moreJumpModuleBO")
    this.moreJumpModuleAdapter.toJson(writer, value_.moreJumpModuleBO)
    writer.name("title")
    this.stringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
