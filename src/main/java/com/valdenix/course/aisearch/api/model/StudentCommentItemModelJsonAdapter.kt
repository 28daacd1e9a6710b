/*
 * Converts StudentCommentItemModel to and from a JSON object with the string keys label and count,
 * and both keys go through one shared String adapter. fromJson records in a bit mask which keys
 * arrived. It then calls either the plain constructor or a cached reflective defaults constructor.
 * toJson always writes both keys, in a fixed order.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class StudentCommentItemModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StudentCommentItemModel>() {
  /**
   * selectName returns the index into this list, so 0 means label, 1 means count and -1 means any
   * other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("label", "count")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "label")

  /**
   * Filled on first use of the defaults path. Threads that race may each look it up, and the last
   * write stays.
   */
  @Volatile
  private var constructorRef: Constructor<StudentCommentItemModel>? = null

  /**
   * Capacity 45 is the exact length: 21 for the prefix, 23 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("StudentCommentItemModel").append(')')
    }

  override fun fromJson(reader: JsonReader): StudentCommentItemModel {
    var label: String? = null
    var count: String? = null
    // Starts with every bit set. Reading label clears bit 0 and reading count clears bit 1, so a
    // bit still set marks a parameter left to its default. For example, if only label is present
    // the mask ends as 0xfffffffe.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws instead of storing null, and a repeated key overwrites the earlier
          // value.
          label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          count = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both low bits were cleared, so both locals are non-null and the casts below
    // hold.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      StudentCommentItemModel(
        label = label as String,
        count = count as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<StudentCommentItemModel> = this.constructorRef ?:
          StudentCommentItemModel::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells this constructor which arguments to replace with defaults, and the trailing
      // marker argument is passed as null.
      localConstructor.newInstance(
          label, count,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: StudentCommentItemModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("count")
    stringAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
