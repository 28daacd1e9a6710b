/*
 * Converts RecommendMaterial to and from JSON with Moshi, sharing one string adapter across its
 * six text properties and using an int adapter for folderType. fromJson clears a bit in mask0 for
 * each key it reads. It then calls the primary constructor when all seven keys were present, or
 * otherwise the Kotlin defaults constructor, which is looked up once and cached, so that absent
 * keys take the data class defaults. toJson writes all seven keys in a fixed order.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecommendMaterialJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecommendMaterial>() {
  /**
   * The positions here are the case numbers in fromJson and the mask bits, from cardTag at bit 0
   * to cardId at bit 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cardTag", "title", "coverUrl",
      "introduction", "jumpUrl", "folderType", "cardId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cardTag")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "folderType")

  /**
   * Cached after the first lookup; it is volatile so that other threads see the stored
   * constructor.
   */
  @Volatile
  private var cachedConstructor: Constructor<RecommendMaterial>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("RecommendMaterial").append(')') }

  override fun fromJson(reader: JsonReader): RecommendMaterial {
    // Boxed but non-null because the defaults constructor's folderType parameter is a primitive
    // int, which reflection cannot fill from null. When the key is absent, this 0 is passed and
    // replaced by the default 3.
    var folderType: Int? = 0
    reader.beginObject()
    // Each cleared bit marks a property that was present in the JSON
    var mask0 = -1
    var cardTag: String? = null
    var title: String? = null
    var coverUrl: String? = null
    var introduction: String? = null
    var jumpUrl: String? = null
    var cardId: String? = null
    while (reader.hasNext()) {
      // Unknown keys are skipped along with their values. A JSON null on any known key throws
      // instead of using the default, and that includes folderType.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          cardTag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardTag",
              "cardTag", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          coverUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coverUrl",
              "coverUrl", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          introduction = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("introduction", "introduction", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpUrl",
              "jumpUrl", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          folderType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("folderType",
              "folderType", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          cardId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardId", "cardId",
              reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 means all of bits 0 to 6 are cleared. For example, a body with only title and
    // folderType ends at 0xffffffdd, leaving bits 0, 2, 3, 4 and 6 set, so cardTag, coverUrl,
    // introduction, jumpUrl and cardId get the empty-string default.
    return if (mask0 == 0xffffff80.toInt()) {
      RecommendMaterial(
        cardTag = cardTag!!,
        title = title!!,
        coverUrl = coverUrl!!,
        introduction = introduction!!,
        jumpUrl = jumpUrl!!,
        folderType = folderType!!,
        cardId = cardId!!
      )
    } else {
      // The argument order must match the data class: the seven properties, then the int mask,
      // then the marker, which is passed as null.
      val localConstructor: Constructor<RecommendMaterial> = this.cachedConstructor ?:
          RecommendMaterial::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.cachedConstructor = it }
      localConstructor.newInstance(
          cardTag,
          title,
          coverUrl,
          introduction,
          jumpUrl,
          folderType,
          cardId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RecommendMaterial?) {
    // Null values need the nullSafe wrapper. Every present object is written with all seven keys,
    // including those still at their defaults.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cardTag")
    stringAdapter.toJson(writer, value_.cardTag)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("coverUrl")
    stringAdapter.toJson(writer, value_.coverUrl)
    writer.name("introduction")
    stringAdapter.toJson(writer, value_.introduction)
    writer.name("jumpUrl")
    stringAdapter.toJson(writer, value_.jumpUrl)
    writer.name("folderType")
    intAdapter.toJson(writer, value_.folderType)
    writer.name("cardId")
    stringAdapter.toJson(writer, value_.cardId)
    writer.endObject()
  }
}
