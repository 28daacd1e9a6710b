/*
 * Reads and writes MoreJumpModuleBO as a JSON object with Moshi, mapping seven keys to constructor
 * arguments through delegate adapters for each value type. fromJson matches each key by its index
 * in options, stores the value in a local variable, and records which keys it saw in a bitmask. It
 * then builds the object directly when all seven keys arrived, or through Kotlin's defaults
 * constructor when any are missing. toJson writes all seven fields in a fixed order. The only
 * mutable state is the lazily cached reflective constructor.
 */
package com.valdenix.cmstemplate.api.model

import com.callaria.superclass.ad.logic.ExternalLinkJumpType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

public class MoreJumpModuleBOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MoreJumpModuleBO>() {
  /**
   * The order here fixes the indices that selectName returns, so it must match the when branches
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("icon", "jumpType", "realJumpUrl",
      "adsenseId", "mainTitle", "menuId", "displaySingleLine")

  /**
   * One String adapter serves icon, realJumpUrl, mainTitle and menuId alike.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "icon")

  private val jumpTypeAdapter: JsonAdapter<ExternalLinkJumpType> =
      moshi.adapter(ExternalLinkJumpType::class.java, emptySet(), "jumpType")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "adsenseId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "displaySingleLine")

  /**
   * This is looked up on the first object that lacks a key and is then reused. Volatile makes it
   * visible to other threads, and concurrent first calls each store the same lookup result.
   */
  @Volatile
  private var constructorRef: Constructor<MoreJumpModuleBO>? = null

  /**
   * Capacity 38 is the exact length: 21 characters for the prefix, 16 for the class name and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("MoreJumpModuleBO").append(')')
  }

  override fun fromJson(reader: JsonReader): MoreJumpModuleBO {
    var icon: String? = null
    var jumpType: ExternalLinkJumpType? = null
    var realJumpUrl: String? = null
    // The defaults constructor takes a primitive int here, which cannot receive null. A
    // placeholder 0 is passed when the key is absent, and the mask tells the constructor to ignore
    // it.
    var adsenseId: Int? = 0
    var mainTitle: String? = null
    var menuId: String? = null
    // This is a placeholder for the primitive boolean parameter, for the same reason as adsenseId.
    var displaySingleLine: Boolean? = false
    // All bits start set, and bit i is cleared when key i is read, so any bit left set marks an
    // absent key.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A returned index of -1 means the name is not in options.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null fails with JsonDataException rather than falling back to a
          // default. A repeated key overwrites the earlier value, and its bit stays cleared.
          icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
              reader)
          mask = mask and (0xffffffff.toInt() xor (1 shl 0))
        }
        1 -> {
          jumpType = jumpTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpType",
              "jumpType", reader)
          mask = mask and (0xffffffff.toInt() xor (1 shl 1))
        }
        2 -> {
          realJumpUrl = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("realJumpUrl", "realJumpUrl", reader)
          mask = mask and (0xffffffff.toInt() xor (1 shl 2))
        }
        3 -> {
          adsenseId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adsenseId",
              "adsenseId", reader)
          mask = mask and (0xffffffff.toInt() xor (1 shl 3))
        }
        4 -> {
          mainTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mainTitle",
              "mainTitle", reader)
          mask = mask and (0xffffffff.toInt() xor (1 shl 4))
        }
        5 -> {
          menuId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("menuId",
              "menuId", reader)
          mask = mask and (0xffffffff.toInt() xor (1 shl 5))
        }
        6 -> {
          displaySingleLine = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("displaySingleLine", "displaySingleLine", reader)
          mask = mask and (0xffffffff.toInt() xor (1 shl 6))
        }
      }
    }
    reader.endObject()
    // 0xffffff80 has only the low seven bits clear, meaning every key arrived. For example, input
    // with only icon and menuId clears bits 0 and 5, giving 0xffffffde, so the reflective branch
    // runs.
    if (mask == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constuctor directly
      return MoreJumpModuleBO(
        icon = icon!!,
        jumpType = jumpType!!,
        realJumpUrl = realJumpUrl!!,
        adsenseId = adsenseId!!,
        mainTitle = mainTitle!!,
        menuId = menuId!!,
        displaySingleLine = displaySingleLine!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MoreJumpModuleBO> = this.constructorRef ?:
          MoreJumpModuleBO::class.java.getDeclaredConstructor(String::class.java,
          ExternalLinkJumpType::class.java, String::class.java, Int::class.java, String::class.java,
          String::class.java, Boolean::class.java, Int::class.java,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments are the seven values, the mask whose set bits select defaults, and null for
      // the marker parameter. Absent reference fields arrive as null, and the mask makes the
      // constructor use declared defaults in their place.
      return localConstructor.newInstance(
          icon,
          jumpType,
          realJumpUrl,
          adsenseId,
          mainTitle,
          menuId,
          displaySingleLine,
          mask,
              null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MoreJumpModuleBO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, including fields that hold default values, so the output always has
    // all seven keys.
    writer.beginObject()
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.name("jumpType")
    jumpTypeAdapter.toJson(writer, value_.jumpType)
    writer.name("realJumpUrl")
    stringAdapter.toJson(writer, value_.realJumpUrl)
    writer.name("adsenseId")
    intAdapter.toJson(writer, value_.adsenseId)
    writer.name("mainTitle")
    stringAdapter.toJson(writer, value_.mainTitle)
    writer.name("menuId")
    stringAdapter.toJson(writer, value_.menuId)
    writer.name("displaySingleLine")
    booleanAdapter.toJson(writer, value_.displaySingleLine)
    writer.endObject()
  }
}
