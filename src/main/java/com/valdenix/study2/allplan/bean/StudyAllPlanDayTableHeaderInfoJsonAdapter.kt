/*
 * Reads and writes StudyAllPlanDayTableHeaderInfo as a JSON object with four string fields, all
 * handled by one shared string adapter. fromJson tracks which keys appeared in a bit mask. It
 * calls the primary constructor when all four appeared, and otherwise a cached defaults
 * constructor that fills each missing title with its declared empty string.
 */
package com.valdenix.study2.allplan.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StudyAllPlanDayTableHeaderInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<StudyAllPlanDayTableHeaderInfo>() {
  /**
   * Indices 0 to 3 here are the branch numbers in fromJson, so the order matters.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("headerTitle", "tag1HeaderTitle",
      "tag2HeaderTitle", "tag3HeaderTitle")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "headerTitle")

  @Volatile
  private var cachedConstructor: Constructor<StudyAllPlanDayTableHeaderInfo>? = null

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("StudyAllPlanDayTableHeaderInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): StudyAllPlanDayTableHeaderInfo {
    var headerTitle: String? = null
    var tag1HeaderTitle: String? = null
    var tag2HeaderTitle: String? = null
    var tag3HeaderTitle: String? = null
    // All bits start set, and reading headerTitle clears 0x1, tag1HeaderTitle 0x2, tag2HeaderTitle
    // 0x4 and tag3HeaderTitle 0x8.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null throws here instead of becoming an empty string, and a repeated key
            // keeps the last value.
            headerTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headerTitle",
                "headerTitle", reader)
            mask = mask and (0x00000001).inv()
        }
        1 -> {
            tag1HeaderTitle = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("tag1HeaderTitle", "tag1HeaderTitle", reader)
            mask = mask and (0x00000002).inv()
        }
        2 -> {
            tag2HeaderTitle = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("tag2HeaderTitle", "tag2HeaderTitle", reader)
            mask = mask and (0x00000004).inv()
        }
        3 -> {
            tag3HeaderTitle = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("tag3HeaderTitle", "tag3HeaderTitle", reader)
            mask = mask and (0x00000008).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, the input {"headerTitle":"A"} leaves the mask as the inverse of 0x1 rather than
    // of 0xf, so the else branch runs and the three tag titles become empty strings.
    return if (mask == (0x0000000f).inv()) {
      StudyAllPlanDayTableHeaderInfo(
        headerTitle = headerTitle!!,
        tag1HeaderTitle = tag1HeaderTitle!!,
        tag2HeaderTitle = tag2HeaderTitle!!,
        tag3HeaderTitle = tag3HeaderTitle!!
      )
    } else {
      // The reflective lookup runs once and later calls reuse the cached constructor, whose last
      // two arguments are the mask and a null marker.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = cachedConstructor ?: StudyAllPlanDayTableHeaderInfo::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { cachedConstructor = it }
      localConstructor.newInstance(
          headerTitle,
          tag1HeaderTitle,
          tag2HeaderTitle,
          tag3HeaderTitle,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: StudyAllPlanDayTableHeaderInfo?) {
    // Null values are refused, while non-null values are always written with all four keys in a
    // fixed order.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("headerTitle")
    stringAdapter.toJson(writer, value_.headerTitle)
    writer.name("tag1HeaderTitle")
    stringAdapter.toJson(writer, value_.tag1HeaderTitle)
    writer.name("tag2HeaderTitle")
    stringAdapter.toJson(writer, value_.tag2HeaderTitle)
    writer.name("tag3HeaderTitle")
    stringAdapter.toJson(writer, value_.tag3HeaderTitle)
    writer.endObject()
  }
}
