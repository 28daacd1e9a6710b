/*
 * Converts MomentUpsertRequestParam to and from a JSON object keyed eduInfoId, content and
 * pictures. fromJson accepts the keys in any order, skips unknown ones and clears one mask bit for
 * each key it reads. With all three present it calls the plain constructor; otherwise it calls a
 * cached reflective constructor that is given the mask. toJson always writes all three keys in a
 * fixed order.
 */
package com.valdenix.course.schoolinspector.inspectoragain.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType", "LocalVariableName")
class MomentUpsertRequestParamJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MomentUpsertRequestParam>() {
  /**
   * selectName returns the position in this list, so the branches 0, 1 and 2 in fromJson depend on
   * this order; names not listed yield -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("eduInfoId", "content",
      "pictures")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "eduInfoId")

  private val picturesAdapter: JsonAdapter<List<ImageInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ImageInfo::class.java),
      emptySet(), "pictures")

  @Volatile
  private var constructorRef: Constructor<MomentUpsertRequestParam>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("MomentUpsertRequestParam").append(')') }

  override fun fromJson(reader: JsonReader): MomentUpsertRequestParam {
    var eduInfoId: String? = null
    var content: String? = null
    var pictures: List<ImageInfo>? = null
    // Starts with every bit set; bits 0, 1 and 2 are cleared once eduInfoId, content and pictures
    // are read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {

            // A present key holding JSON null throws here; only a missing key leaves its bit set.
            eduInfoId = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("eduInfoId", "eduInfoId", reader)
            mask0 = mask0 and 0x1.inv()
          }
        1 -> {

            content = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("content", "content", reader)
            mask0 = mask0 and 0x2.inv()
          }
        2 -> {

            pictures = picturesAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("pictures", "pictures", reader)
            mask0 = mask0 and 0x4.inv()
          }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: a body with only eduInfoId and content leaves mask0 at 0xfffffffc, so this test
    // fails and the mask-taking constructor handles the absent pictures.
    if (mask0 == 0xfffffff8.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return MomentUpsertRequestParam(
        eduInfoId = eduInfoId!!,
        content = content!!,
        pictures = pictures!!
      )
    } else {
      val localConstructor: Constructor<MomentUpsertRequestParam> = this.constructorRef ?:
          MomentUpsertRequestParam::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, MutableList::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The bits still set in the mask tell this constructor which arguments were absent; null
      // fills its final marker parameter.
      return localConstructor.newInstance(
          /* eduInfoId = */ eduInfoId,
          /* content = */ content,
          /* pictures = */ pictures,
          /* mask0 = */ mask0,
          /* DefaultConstructorMarker = */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MomentUpsertRequestParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eduInfoId")
    stringAdapter.toJson(writer, value_.eduInfoId)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("pictures")
    picturesAdapter.toJson(writer, value_.pictures)
    writer.endObject()
  }
}
