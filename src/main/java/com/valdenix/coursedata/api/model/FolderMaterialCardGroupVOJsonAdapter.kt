/*
 * Reads and writes FolderMaterialCardGroupVO as a JSON object. fromJson skips unknown keys and
 * records in a mask which of the four fields it read. If all four were read it calls the primary
 * constructor; otherwise it calls a reflective constructor, cached in constructorRef, that fills
 * in defaults for the missing fields.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class FolderMaterialCardGroupVOJsonAdapter(moshi: Moshi) :
  JsonAdapter<FolderMaterialCardGroupVO>() {

  /**
   * The position of each name gives selectName its result, from 0 to 3; any name not listed
   * returns -1.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of(
      "folderMaterialCardGroupTitle",
      "folderMaterialCardVOList",
      "moreJumpTitle",
      "moreJumpUrl"
    )
  /**
   * One adapter is shared by the three String fields; the name passed only labels lookup errors.
   */
  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(
      String::class.java,
      emptySet(),
      "folderMaterialCardGroupTitle"
    )
  /**
   * Types.newParameterizedType describes List<RecommendMaterial>, so Moshi returns a list adapter
   * that reads each element with the adapter for RecommendMaterial.
   */
  private val recommendMaterialListAdapter: JsonAdapter<List<RecommendMaterial>> =
    moshi.adapter(
      Types.newParameterizedType(
        List::class.java,
        RecommendMaterial::class.java
      ),
      emptySet(),
      "folderMaterialCardVOList"
    )
  @Volatile
  private var constructorRef: Constructor<FolderMaterialCardGroupVO>? =
    null

  /**
   * A capacity of 47 is the exact length of the result: 21 characters for the prefix, 25 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(").append("FolderMaterialCardGroupVO").append(')')
  }

  /**
   * Inside run the receiver is reader, so a bare hasNext() means reader.hasNext(), and the
   * adapter's own field must be reached through this@FolderMaterialCardGroupVOJsonAdapter.
   */
  override fun fromJson(reader: JsonReader): FolderMaterialCardGroupVO = reader.run {
    var folderMaterialCardGroupTitle: String? = null
    var folderMaterialCardVOList: List<RecommendMaterial>? = null
    var moreJumpTitle: String? = null
    var moreJumpUrl: String? = null
    // Bits 1, 2, 4 and 8 stand for the four fields in declaration order, and each bit is cleared
    // when its key is read.
    var mask = -1
    reader.beginObject()
    while (hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // folderMaterialCardGroupTitle
          folderMaterialCardGroupTitle =
            stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull(
                "folderMaterialCardGroupTitle",
                "folderMaterialCardGroupTitle",
                reader
              )
          mask = mask and 0x1.inv()
        }
        1 -> {
          // folderMaterialCardVOList
          folderMaterialCardVOList =
            recommendMaterialListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "folderMaterialCardVOList",
              "folderMaterialCardVOList",
              reader
            )
          mask = mask and 0x2.inv()
        }
        2 -> {
          // moreJumpTitle
          moreJumpTitle =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "moreJumpTitle",
              "moreJumpTitle",
              reader
            )
          mask = mask and 0x4.inv()
        }
        3 -> {
          // moreJumpUrl
          moreJumpUrl =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "moreJumpUrl",
              "moreJumpUrl",
              reader
            )
          mask = mask and 0x8.inv()
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // -1 with its low four bits cleared is -16. If moreJumpUrl is missing, the mask is -1 & ~1 &
    // ~2 & ~4 = -8, bit 8 stays set, and the else branch gives moreJumpUrl its default value "".
    if (mask == -16) {
      FolderMaterialCardGroupVO(
        folderMaterialCardGroupTitle = folderMaterialCardGroupTitle!!,
        folderMaterialCardVOList = folderMaterialCardVOList!!,
        moreJumpTitle = moreJumpTitle!!,
        moreJumpUrl = moreJumpUrl!!
      )
    } else {
      // The parameter list matches Kotlin's default-arguments constructor: the four properties,
      // then the int mask, then a marker argument that is passed as null.
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<FolderMaterialCardGroupVO> =
        constructorRef
          ?: (FolderMaterialCardGroupVO::class.java.getDeclaredConstructor(
            String::class.java,
            List::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this@FolderMaterialCardGroupVOJsonAdapter.constructorRef = it })
      localConstructor.newInstance(
        folderMaterialCardGroupTitle,
        folderMaterialCardVOList,
        moreJumpTitle,
        moreJumpUrl,
        mask,
        null
      )
    }
  }

  /**
   * Writes every field, including empty strings and empty lists, in declaration order.
   */
  override fun toJson(writer: JsonWriter, value_: FolderMaterialCardGroupVO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("folderMaterialCardGroupTitle")
    stringAdapter.toJson(
      writer,
      value_.folderMaterialCardGroupTitle
    )
    writer.name("folderMaterialCardVOList")
    recommendMaterialListAdapter.toJson(
      writer,
      value_.folderMaterialCardVOList
    )
    writer.name("moreJumpTitle")
    stringAdapter.toJson(writer, value_.moreJumpTitle)
    writer.name("moreJumpUrl")
    stringAdapter.toJson(writer, value_.moreJumpUrl)
    writer.endObject()
  }
}
