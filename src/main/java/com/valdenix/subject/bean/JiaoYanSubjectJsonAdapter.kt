/*
 * Reads and writes JiaoYanSubject as a JSON object with jiaoyanCategoryId, jiaoyanCategoryName and
 * isSelected. The two constructor values use a bit-mask scheme. When both keys appear the
 * constructor is called directly; otherwise a cached reflective constructor receives the mask and
 * fills the missing ones. isSelected is not a constructor parameter, so it is applied to the built
 * object afterwards.
 */
package com.valdenix.subject.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JiaoYanSubjectJsonAdapter(moshi: Moshi) : JsonAdapter<JiaoYanSubject>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("jiaoyanCategoryId", "jiaoyanCategoryName", "isSelected")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "jiaoYanCategoryId")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "jiaoYanCategoryName")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isSelected")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("JiaoYanSubject").append(')')
  }

  @Volatile
  private var constructorRef: Constructor<JiaoYanSubject>? = null

  override fun fromJson(reader: JsonReader): JiaoYanSubject {
    // This starts at 0 rather than null because the reflective call passes it to a primitive int
    // parameter, which cannot take null even when bit 0 tells the constructor to use its default.
    var jiaoYanCategoryId: Int? = 0
    var jiaoYanCategoryName: String? = null
    var isSelected: Boolean? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            jiaoYanCategoryId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "jiaoYanCategoryId", "jiaoyanCategoryId", reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            jiaoYanCategoryName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "jiaoYanCategoryName", "jiaoyanCategoryName", reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        // isSelected leaves the mask untouched, since it has no constructor parameter to default.
        2 -> {
            isSelected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSelected",
                "isSelected", reader)
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"jiaoyanCategoryId":5} ends with mask 0xfffffffe, so the reflective path runs
    // with id 5 and bit 1 still set, and the name takes its default.
    val result = if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      JiaoYanSubject(
        jiaoYanCategoryId = jiaoYanCategoryId as Int,
        jiaoYanCategoryName = jiaoYanCategoryName as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: JiaoYanSubject::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      localConstructor.newInstance(
        jiaoYanCategoryId,
        jiaoYanCategoryName,
        mask0,
        null
      )
    }
    result.apply {
      // A missing isSelected key keeps the value the object already holds instead of overwriting
      // it.
      this.isSelected = isSelected ?: this.isSelected
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: JiaoYanSubject?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("jiaoyanCategoryId")
    intAdapter.toJson(writer, value_.jiaoYanCategoryId)
    writer.name("jiaoyanCategoryName")
    stringAdapter.toJson(writer, value_.jiaoYanCategoryName)
    // The flag is written out so that a round trip through JSON keeps the selection state.
    writer.name("isSelected")
    booleanAdapter.toJson(writer, value_.isSelected)
    writer.endObject()
  }
}
