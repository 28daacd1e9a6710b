/*
 * Converts SiteSearchDao to and from a JSON object with the keys "moduleList", "tabList" and
 * "command", passing each value to a Moshi adapter built once per instance. fromJson reads the
 * keys in any order, skips unknown ones and records the keys it has seen in a bit mask. When all
 * three are seen, it calls the constructor directly. Otherwise a cached synthetic constructor
 * fills the missing fields with their declared defaults. toJson always writes all three keys.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SiteSearchDaoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SiteSearchDao>() {
  private val options: JsonReader.Options = JsonReader.Options.of("moduleList", "tabList",
      "command")

  /**
   * Types.newParameterizedType keeps the element type, so Moshi picks the SearchModule adapter for
   * each list item.
   */
  private val listOfSearchModuleAdapter: JsonAdapter<List<SearchModule>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SearchModule::class.java),
      emptySet(), "moduleList")

  private val listOfSearchTabAdapter: JsonAdapter<List<SearchTab>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SearchTab::class.java), emptySet(),
      "tabList")

  private val nullableCommandDataAdapter: JsonAdapter<CommandData?> =
      moshi.adapter(CommandData::class.java, emptySet(), "command")

  @Volatile
  private var constructorRef: Constructor<SiteSearchDao>? = null

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SiteSearchDao").append(')') }

  public override fun fromJson(reader: JsonReader): SiteSearchDao {
    // The lists stay null until their key is read; missing keys are handled through the mask, not
    // through these values.
    var moduleList: List<SearchModule>? = null
    var tabList: List<SearchTab>? = null
    var command: CommandData? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // moduleList was renamed from name 'moduleList'
          moduleList = listOfSearchModuleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleList", "moduleList", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          // tabList was renamed from name 'tabList'
          tabList = listOfSearchTabAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tabList", "tabList", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          // command was renamed from name 'command'
          command = nullableCommandDataAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With bits 0 to 2 all cleared the mask is 0xfffffff8, so the !! below cannot fail.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with reflection-compatible names were present.
      return SiteSearchDao(
        moduleList = moduleList!!,
        tabList = tabList!!,
        command = command
      )
    } else {
      // For {"moduleList":[]} mask0 ends as 0xfffffffe. Bits 1 and 2 stay set, so tabList becomes
      // an empty list and command becomes null through their declared defaults.
      val localConstructor: Constructor<SiteSearchDao> = this.constructorRef ?:
          SiteSearchDao::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          CommandData::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          moduleList,
          tabList,
          command,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, `value`: SiteSearchDao?): Unit {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("moduleList")
    listOfSearchModuleAdapter.toJson(writer, `value`.moduleList)
    writer.name("tabList")
    listOfSearchTabAdapter.toJson(writer, `value`.tabList)
    writer.name("command")
    nullableCommandDataAdapter.toJson(writer, `value`.command)
    writer.endObject()
  }
}
