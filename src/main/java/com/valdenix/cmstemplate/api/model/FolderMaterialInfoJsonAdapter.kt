/*
 * Converts FolderMaterialInfo to and from a JSON object with Moshi. fromJson matches each incoming
 * name against a fixed option list and decodes the value with a delegate adapter for its type. It
 * also clears one bit per property in a mask, and the finished mask decides which constructor
 * builds the object: the primary one, or a reflectively found defaults constructor cached in
 * constructorRef. toJson writes all fourteen properties back under the same JSON names, including
 * "descText" for descContent.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FolderMaterialInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FolderMaterialInfo>()

{

  /**
   * Position in this list is both the index selectName returns and the mask bit fromJson clears
   * (index i clears bit 1 shl i), so reordering a name here means moving its when branch and bit
   * with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "folderNumber",
      "name",
      "tagList",
      "descType",
      "descText",
      "updateToNumber",
      "hasCollect",
      "hasRemind",
      "coverUrl",
      "cmsSecondCategoryIds",
      "allCount",
      "updateStatus",
      "hasLoadCount",
      "loadMaxCount")

  /**
   * This one String delegate serves folderNumber, name, descContent and coverUrl; in the same way
   * intAdapter covers five Int properties and booleanAdapter covers both flags.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "folderNumber")

  private val tagListAdapter: JsonAdapter<List<LearnMaterialTag>> = moshi.adapter(Types.newParameterizedType(List::class.java, LearnMaterialTag::class.java), emptySet(), "tagList")

  private val descTypeAdapter: JsonAdapter<MaterialDescType> = moshi.adapter(MaterialDescType::class.java, emptySet(), "descType")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "updateToNumber")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hasCollect")

  private val cmsSecondCategoryIdsAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "cmsSecondCategoryIds")

  @Volatile
  private var constructorRef: Constructor<FolderMaterialInfo>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("FolderMaterialInfo").append(')')
      }

  /**
   * A JSON null for any property aborts with Util.unexpectedNull naming both the Kotlin property
   * and the JSON key, while an absent key is left to the constructor's default.
   */
  override fun fromJson(reader: JsonReader): FolderMaterialInfo {
      var folderNumber: String? = null
      var name: String? = null
      var tagList: List<LearnMaterialTag>? = null
      var descType: MaterialDescType? = null
      var descContent: String? = null
      // Primitive slots start at 0 or false rather than null because newInstance must unbox them
      // even when the mask tells the constructor to ignore the value.
      var updateToNumber: Int? = 0
      var hasCollect: Boolean? = false
      var hasRemind: Boolean? = false
      var coverUrl: String? = null
      var cmsSecondCategoryIds: List<Int>? = null
      var allCount: Int? = 0
      var updateStatus: Int? = 0
      var hasLoadCount: Int? = 0
      var loadMaxCount: Int? = 0
      // Starts with every bit set and each of the 14 branches clears its own bit, so a low bit
      // still set marks a key the JSON never supplied; a repeated key overwrites the earlier value
      // and clears the same bit again.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        // Returns the position in options, or -1 for any name outside the list.
        when (reader.selectName(options)) {
          0 -> {
              folderNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("folderNumber", "folderNumber", reader)
              mask0 = mask0 and 0x1.inv()
          }
          1 -> {
              name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
              mask0 = mask0 and 0x2.inv()
          }
          2 -> {
              tagList = tagListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagList", "tagList", reader)
              mask0 = mask0 and 0x4.inv()
          }
          3 -> {
              descType = descTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("descType", "descType", reader)
              mask0 = mask0 and 0x8.inv()
          }
          4 -> {
              // The JSON key descText fills the descContent property, which is why the two names
              // in the error differ.
              descContent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("descContent", "descText", reader)
              mask0 = mask0 and 0x10.inv()
          }
          5 -> {
              updateToNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateToNumber", "updateToNumber", reader)
              mask0 = mask0 and 0x20.inv()
          }
          6 -> {
              hasCollect = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasCollect", "hasCollect", reader)
              mask0 = mask0 and 0x40.inv()
          }
          7 -> {
              hasRemind = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasRemind", "hasRemind", reader)
              mask0 = mask0 and 0x80.inv()
          }
          8 -> {
              coverUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coverUrl", "coverUrl", reader)
              mask0 = mask0 and 0x100.inv()
          }
          9 -> {
              cmsSecondCategoryIds = cmsSecondCategoryIdsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cmsSecondCategoryIds", "cmsSecondCategoryIds", reader)
              mask0 = mask0 and 0x200.inv()
          }
          10 -> {
              allCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allCount", "allCount", reader)
              mask0 = mask0 and 0x400.inv()
          }
          11 -> {
              updateStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateStatus", "updateStatus", reader)
              mask0 = mask0 and 0x800.inv()
          }
          12 -> {
              hasLoadCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasLoadCount", "hasLoadCount", reader)
              mask0 = mask0 and 0x1000.inv()
          }
          13 -> {
              loadMaxCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loadMaxCount", "loadMaxCount", reader)
              mask0 = mask0 and 0x2000.inv()
          }
          -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
          }
        }
      }
      reader.endObject()
      // All 14 properties were read: call the primary constructor directly.
      return if (mask0 == 0xffffc000.toInt()) {
          @Suppress("UNCHECKED_CAST")
          FolderMaterialInfo(
              folderNumber = folderNumber as String,
              name = name as String,
              tagList = tagList as List<LearnMaterialTag>,
              descType = descType as MaterialDescType,
              descContent = descContent as String,
              updateToNumber = updateToNumber as Int,
              hasCollect = hasCollect as Boolean,
              hasRemind = hasRemind as Boolean,
              coverUrl = coverUrl as String,
              cmsSecondCategoryIds = cmsSecondCategoryIds as List<Int>,
              allCount = allCount as Int,
              updateStatus = updateStatus as Int,
              hasLoadCount = hasLoadCount as Int,
              loadMaxCount = loadMaxCount as Int
          )
      } else {
          // Looks up the constructor that takes the 14 property types followed by an Int mask and
          // the marker type, which is the form Kotlin gives a constructor with default arguments.
          val localConstructor: Constructor<FolderMaterialInfo> = this.constructorRef ?:
              FolderMaterialInfo::class.java.getDeclaredConstructor(
              String::class.java, String::class.java, List::class.java,
              MaterialDescType::class.java, String::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, String::class.java, List::class.java,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
          // Set bits in mask0 make the constructor use the default for those arguments, so the
          // null or zero placeholders passed for missing keys are ignored; the trailing null fills
          // the marker slot.
          localConstructor.newInstance(
              folderNumber,
              name,
              tagList,
              descType,
              descContent,
              updateToNumber,
              hasCollect,
              hasRemind,
              coverUrl,
              cmsSecondCategoryIds,
              allCount,
              updateStatus,
              hasLoadCount,
              loadMaxCount,
          mask0,
              null
          )
      }
  }

  /**
   * Writes every property unconditionally in options order; a null value is refused rather than
   * written as JSON null, so callers that need null must use nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: FolderMaterialInfo?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("folderNumber")
      stringAdapter.toJson(writer, value_.folderNumber)
      writer.name("name")
      stringAdapter.toJson(writer, value_.name)
      writer.name("tagList")
      tagListAdapter.toJson(writer, value_.tagList)
      writer.name("descType")
      descTypeAdapter.toJson(writer, value_.descType)
      writer.name("descText")
      stringAdapter.toJson(writer, value_.descContent)
      writer.name("updateToNumber")
      intAdapter.toJson(writer, value_.updateToNumber)
      writer.name("hasCollect")
      booleanAdapter.toJson(writer, value_.hasCollect)
      writer.name("hasRemind")
      booleanAdapter.toJson(writer, value_.hasRemind)
      writer.name("coverUrl")
      stringAdapter.toJson(writer, value_.coverUrl)
      writer.name("cmsSecondCategoryIds")
      cmsSecondCategoryIdsAdapter.toJson(writer, value_.cmsSecondCategoryIds)
      writer.name("allCount")
      intAdapter.toJson(writer, value_.allCount)
      writer.name("updateStatus")
      intAdapter.toJson(writer, value_.updateStatus)
      writer.name("hasLoadCount")
      intAdapter.toJson(writer, value_.hasLoadCount)
      writer.name("loadMaxCount")
      intAdapter.toJson(writer, value_.loadMaxCount)
      writer.endObject()
      }
  }
