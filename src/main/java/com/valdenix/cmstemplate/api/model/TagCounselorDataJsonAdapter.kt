/*
 * Reads and writes TagCounselorData as a JSON object with tagId and counselorList, decoding the
 * list through an adapter built for List<CounselorData>. Each field present clears a mask bit. If
 * both fields are present, the plain constructor runs; otherwise a cached defaults constructor
 * gets the mask.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TagCounselorDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TagCounselorData>() {
  /**
   * In fromJson, index 0 maps to tagId and index 1 to counselorList.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tagId", "counselorList")

  private val tagIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tagId")

  private val counselorListAdapter: JsonAdapter<List<CounselorData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CounselorData::class.java),
      emptySet(), "counselorList")

  @Volatile
  private var constructorRef: Constructor<TagCounselorData>? = null

  /**
   * 38 is the exact length of the resulting text.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("TagCounselorData").append(')') }

  override fun fromJson(reader: JsonReader): TagCounselorData {
    var tagId:Int? =  0
    reader.beginObject()
    var counselorList:List<CounselorData>? = null
    // Bits stay set for every property that was absent and must take its default
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          tagId = tagIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagId", "tagId",
              reader)

          mask = mask and (1).inv()
        }
        1 -> {
          // A null list throws instead of becoming an empty list.
          counselorList = counselorListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("counselorList", "counselorList",
              reader)

          mask = mask and (1 shl 1).inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 are cleared. Example: an object holding only counselorList
    // leaves mask 0xfffffffe, so tagId takes its default 0 through the reflective path.
    return if (mask == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST") TagCounselorData(
        tagId = tagId!!,
        counselorList = counselorList as List<CounselorData>,
      )
    } else {
      val localConstructor: Constructor<TagCounselorData> = this.constructorRef ?:
          TagCounselorData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask makes the constructor ignore the tagId and counselorList arguments for absent
      // fields and use their defaults; null fills the marker slot.
      localConstructor.newInstance(tagId, counselorList, mask, null)
    }
  }

  /**
   * A null value throws, so nullable values must be written through nullSafe(); otherwise both
   * fields are always written.
   */
  override fun toJson(writer: JsonWriter, value_: TagCounselorData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tagId")
    tagIdAdapter.toJson(writer, value_.tagId)

    writer.name("counselorList")
    counselorListAdapter.toJson(writer, value_.counselorList)

    writer.endObject()
  }
}
