/*
 * Converts SubjectInfo to and from a JSON object with Moshi. fromJson reads keys in any order and
 * records which fields appeared in a bit mask. It then builds the object either directly or
 * through Kotlin's default-arguments constructor, so absent fields keep their declared defaults.
 * toJson writes both fields back, and the reflected constructor is cached in constructorRef across
 * calls.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubjectInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SubjectInfo>() {
  /**
   * The position of each name in this list is what selectName returns, matching when-branches 0
   * and 1 below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subjectId", "subjectName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "subjectId")

  @Volatile
  private var constructorRef: Constructor<SubjectInfo>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"SubjectInfo"})"

  override fun fromJson(reader: JsonReader): SubjectInfo {
    var subjectId: String? = null
    var subjectName: String? = null
    // All bits start set and each field read clears its own bit; a bit still set later tells the
    // constructor to use that field's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key not in options gives -1 and is skipped, while a repeated key overwrites the earlier
      // value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          subjectId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("subjectId", "subjectId", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          subjectName = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("subjectName", "subjectName", reader)
          mask0 = mask0 and 2.inv()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // This is equal only when bits 0 and 1 were both cleared, meaning both fields were read, so
    // the non-null casts below hold.
    if (mask0 == 3.inv()) {
      return SubjectInfo(
        subjectId = subjectId as String,
        subjectName = subjectName as String
      )
    }
    // Looked up once and kept in the volatile field. Example: with only subjectId present, mask0
    // is -2 and bit 1 is still set, so subjectName keeps its declared default; the trailing null
    // fills the DefaultConstructorMarker slot.
    val localConstructor = this.constructorRef ?:
    SubjectInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
            it }
    return localConstructor.newInstance(
      subjectId,
      subjectName,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubjectInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes both keys on every call, even when a value equals its default.
    writer.beginObject()
    writer.name("subjectId")
    stringAdapter.toJson(writer, value_.subjectId)
    writer.name("subjectName")
    stringAdapter.toJson(writer, value_.subjectName)
    writer.endObject()
  }
}
