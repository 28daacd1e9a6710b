/*
 * Converts CommentPosterData to and from JSON objects with Moshi. fromJson matches each key
 * against the options table, decodes its value with the string or int adapter, and clears one bit
 * of a mask for each field it reads. When every field is present it calls the primary constructor.
 * Otherwise it calls the defaults-aware constructor, found once by reflection and cached in
 * constructorRef, so absent keys take the data class defaults. toJson writes all seven fields in a
 * fixed order.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class CommentPosterDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CommentPosterData>(){
  /**
   * The index of each name here is what selectName returns in fromJson, from 0 for avatarUrl to 6
   * for posterType, and bit n of the mask belongs to index n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("avatarUrl",
      "name", "officialLabelName", "posterNumber", "pgcNumber", "teacherNumber",
      "posterType")

  /**
   * One String adapter is shared by all six text fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "avatarUrl")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "posterType")

  /**
   * Volatile so that a constructor looked up on one thread is seen by the others; if two threads
   * race, each does the lookup and either result is stored.
   */
  @Volatile
  private var constructorRef: Constructor<CommentPosterData>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CommentPosterData").append(')')
  }

  override fun fromJson(reader: JsonReader): CommentPosterData {
      var result: CommentPosterData? = null
      var avatarUrl: String? = null
      var name: String? = null
      var officialLabelName: String? = null
      var posterNumber: String? = null
      var pgcNumber: String? = null
      var teacherNumber: String? = null
      var posterType: Int? = 0
      // All bits set means no field has been read yet; each key found clears its own bit, so a
      // repeated key leaves the bit cleared and keeps the last value read.
      var mask: Int = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          -1 -> {
            // Unknown keys are skipped together with their values, so extra JSON fields are
            // ignored.
            reader.skipName()
            reader.skipValue()
          }
          0 ->  {
            // An explicit JSON null for a non-null property throws instead of falling back to the
            // default.
            avatarUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarUrl", "avatarUrl", reader)
            mask = mask and 0xfffffffe.toInt()
        }
          1 ->  {
            name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
            mask = mask and 0xfffffffd.toInt()
        }
          2 ->  {
            officialLabelName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("officialLabelName", "officialLabelName", reader)
            mask = mask and 0xfffffffb.toInt()
        }
          3 ->  {
            posterNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("posterNumber", "posterNumber", reader)
            mask = mask and 0xfffffff7.toInt()
        }
          4 ->  {
            pgcNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pgcNumber", "pgcNumber", reader)
            mask = mask and 0xffffffef.toInt()
        }
          5 ->  {
            teacherNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teacherNumber", "teacherNumber", reader)
            mask = mask and 0xffffffdf.toInt()
        }
          6 ->  {
            posterType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("posterType", "posterType", reader)
            mask = mask and 0xffffffbf.toInt()
        }
        }
      }
      reader.endObject()
      // Reading all seven keys clears bits 0 to 6 and leaves 0xffffff80; this is the only mask
      // that uses the primary constructor.
      when (mask) {
          0xffffff80.toInt() ->  {
            result = CommentPosterData(avatarUrl!!, name!!, officialLabelName!!, posterNumber!!, pgcNumber!!, teacherNumber!!, posterType!!)
          }
        else ->  {
          @Suppress("DEPRECATION")
          val localConstructorRef = this.constructorRef
          // The looked-up constructor takes the seven values, the mask and a marker, and each set
          // bit makes it use that parameter's default. For example, JSON with only name gives mask
          // 0xfffffffd, so every field except name takes its default and the nulls passed for the
          // missing strings are ignored.
          val constructorRef = localConstructorRef ?: CommentPosterData::class.java.getDeclaredConstructor(
              String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
          result = constructorRef.newInstance(avatarUrl, name, officialLabelName,
              posterNumber, pgcNumber, teacherNumber, posterType, mask, null)
        }
      }
    return result!!
  }

  override fun toJson(writer: JsonWriter, value_: CommentPosterData?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }

      // Every property is written, defaults included, so the output always holds all seven keys,
      // even when a value is an empty string or posterType is 0.
      writer.beginObject()
      writer.name("avatarUrl")
      stringAdapter.toJson(writer, value_.avatarUrl)
      writer.name("name")
      stringAdapter.toJson(writer, value_.name)
      writer.name("officialLabelName")
      stringAdapter.toJson(writer, value_.officialLabelName)
      writer.name("posterNumber")
      stringAdapter.toJson(writer, value_.posterNumber)
      writer.name("pgcNumber")
      stringAdapter.toJson(writer, value_.pgcNumber)
      writer.name("teacherNumber")
      stringAdapter.toJson(writer, value_.teacherNumber)
      writer.name("posterType")
      intAdapter.toJson(writer, value_.posterType)
      writer.endObject()
    }
}
