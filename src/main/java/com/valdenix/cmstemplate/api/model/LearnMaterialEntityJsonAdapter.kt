/*
 * Converts LearnMaterialEntity to and from a JSON object with Moshi, handing each value to a
 * String, Int or MaterialType adapter fetched once from the Moshi instance. fromJson matches keys
 * by their position in options and clears one bit in a mask for each key it reads. When all ten
 * keys were read, it calls the primary constructor directly. Otherwise it passes the mask to a
 * reflective defaults constructor, cached in constructorRef, so the entity's own defaults fill the
 * absent fields. toJson always writes all ten keys in a fixed order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LearnMaterialEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LearnMaterialEntity>() {
  /**
   * The position of each name here is the branch index in fromJson's when, so reordering must be
   * mirrored there; "title" and "url" fill chapterTitle and fileUrl.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("chapterId",
      "materialCoverUrl", "materialId", "materialTitle", "sortNumber", "chapterCount",
      "title", "type", "url", "cmsCategoryIds")

  /**
   * One String adapter serves all eight string fields, reading and writing.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "chapterId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "sortNumber")

  private val materialTypeAdapter: JsonAdapter<MaterialType> =
      moshi.adapter(MaterialType::class.java, emptySet(), "type")

  /**
   * Volatile so a constructor stored by one thread is seen by others; two threads may both look it
   * up, and each stores an equal constructor.
   */
  @Volatile
  private var constructorRef: Constructor<LearnMaterialEntity>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("LearnMaterialEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): LearnMaterialEntity {
    var chapterId: String? = null
    var materialCoverUrl: String? = null
    var materialId: String? = null
    var materialTitle: String? = null
    var sortNumber: Int = 0
    var chapterCount: Int = 0
    var chapterTitle: String? = null
    var type: MaterialType? = null
    var fileUrl: String? = null
    var cmsCategoryIds: String? = null
    // Bits 0 to 9 stand for the ten keys in options order and start set; reading key i clears bit
    // i, and a set bit later means the field is absent.
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          chapterId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapterId",
              "chapterId", reader)
          mask1 = mask1 and 0xfffffffe.toInt()
        }
        1 -> {
          materialCoverUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "materialCoverUrl", "materialCoverUrl", reader)
          mask1 = mask1 and 0xfffffffd.toInt()
        }
        2 -> {
          materialId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("materialId",
              "materialId", reader)
          mask1 = mask1 and 0xfffffffb.toInt()
        }
        3 -> {
          materialTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "materialTitle", "materialTitle", reader)
          mask1 = mask1 and 0xfffffff7.toInt()
        }
        4 -> {
          // An explicit JSON null fails here rather than falling back to a default; only an absent
          // key leaves the 0 placeholder with its bit still set.
          sortNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortNumber",
              "sortNumber", reader)
          mask1 = mask1 and 0xffffffef.toInt()
        }
        5 -> {
          chapterCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapterCount",
              "chapterCount", reader)
          mask1 = mask1 and 0xffffffdf.toInt()
        }
        6 -> {
          // The error names the property chapterTitle together with its JSON key title.
          chapterTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapterTitle",
              "title", reader)
          mask1 = mask1 and 0xffffffbf.toInt()
        }
        7 -> {
          type = materialTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask1 = mask1 and 0xffffff7f.toInt()
        }
        8 -> {
          fileUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileUrl", "url",
              reader)
          mask1 = mask1 and 0xfffffeff.toInt()
        }
        9 -> {
          cmsCategoryIds = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "cmsCategoryIds", "cmsCategoryIds", reader)
          mask1 = mask1 and 0xfffffdff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equals 0xfffffc00 only when bits 0 to 9 are all cleared; with only sortNumber missing, bit 4
    // stays set, mask1 is 0xfffffc10, and the reflective path runs.
    if (mask1 == 0xfffffc00.toInt()) {
      // Each cast holds because every key was read, and each read throws on null.
      return LearnMaterialEntity(
          chapterId = chapterId as String,
          materialCoverUrl = materialCoverUrl as String,
          materialId = materialId as String,
          materialTitle = materialTitle as String,
          sortNumber = sortNumber,
          chapterCount = chapterCount,
          chapterTitle = chapterTitle as String,
          type = type as MaterialType,
          fileUrl = fileUrl as String,
          cmsCategoryIds = cmsCategoryIds as String
      )
    }
    // The lookup targets the synthetic constructor that takes the ten fields plus an Int mask and
    // a marker; it happens once and is then reused.
    val localConstructor: Constructor<LearnMaterialEntity> = this.constructorRef ?:
        LearnMaterialEntity::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, String::class.java, MaterialType::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }
    // Bits still set in mask1 make the constructor ignore the null or zero placeholders and use
    // the defaults declared on LearnMaterialEntity.
    return localConstructor.newInstance(
        chapterId,
        materialCoverUrl,
        materialId,
        materialTitle,
        sortNumber,
        chapterCount,
        chapterTitle,
        type,
        fileUrl,
        cmsCategoryIds,
        mask1,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: LearnMaterialEntity?) {
    // Non-null fields let toJson omit per-field null checks, so a null entity is rejected up
    // front.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chapterId")
    stringAdapter.toJson(writer, value_.chapterId)
    writer.name("materialCoverUrl")
    stringAdapter.toJson(writer, value_.materialCoverUrl)
    writer.name("materialId")
    stringAdapter.toJson(writer, value_.materialId)
    writer.name("materialTitle")
    stringAdapter.toJson(writer, value_.materialTitle)
    writer.name("sortNumber")
    intAdapter.toJson(writer, value_.sortNumber)
    writer.name("chapterCount")
    intAdapter.toJson(writer, value_.chapterCount)
    // Written under "title" and "url" below, matching the names fromJson reads.
    writer.name("title")
    stringAdapter.toJson(writer, value_.chapterTitle)
    writer.name("type")
    materialTypeAdapter.toJson(writer, value_.type)
    writer.name("url")
    stringAdapter.toJson(writer, value_.fileUrl)
    writer.name("cmsCategoryIds")
    stringAdapter.toJson(writer, value_.cmsCategoryIds)
    writer.endObject()
  }
}
