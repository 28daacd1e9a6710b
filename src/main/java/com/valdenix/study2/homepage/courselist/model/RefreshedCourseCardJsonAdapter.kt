/*
 * Converts a RefreshedCourseCard to and from a JSON object whose only key, clazzItemVO, maps to
 * the courseItem property. The value itself is read and written by a ClazzItemData adapter
 * obtained from Moshi. While reading, a bit mask records whether the key appeared. If it did, the
 * public constructor is called. Otherwise a constructor that fills in defaults is found by
 * reflection and cached in constructorRef for later reads. Writing always emits the key, even when
 * courseItem holds its default.
 */
package com.valdenix.study2.homepage.courselist.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RefreshedCourseCardJsonAdapter : JsonAdapter<RefreshedCourseCard> {
  /**
   * For the clazzItemVO key, selectName returns index 0, which is the only named case fromJson
   * handles.
   */
  private final val options: JsonReader.Options = JsonReader.Options.of("clazzItemVO")

  private final val courseItemAdapter: JsonAdapter<ClazzItemData>

  @Volatile
  private final var constructorRef: Constructor<RefreshedCourseCard>? = null

  public constructor(moshi: Moshi) : super() {
    this.courseItemAdapter = moshi.adapter(ClazzItemData::class.java, emptySet(), "courseItem")
  }

  public override fun toString(): String {
    // Capacity 41 fits the result exactly: 21 characters of prefix, 19 of class name and the
    // closing parenthesis.
    val builder = StringBuilder(41)
    builder.append("GeneratedJsonAdapter(")
    builder.append("RefreshedCourseCard")
    builder.append(')')
    return builder.toString()
  }

  public override fun fromJson(reader: JsonReader): RefreshedCourseCard {
    // Bits still set in the mask mark parameters left at their defaults.
    var mask0: Int = -1
    var courseItem: ClazzItemData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // consume an unknown value
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // courseItem
          courseItem = this.courseItemAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        else -> continue
      }
    }
    reader.endObject()
    val result: RefreshedCourseCard
    // -2 is -1 with only bit 0 cleared, so clazzItemVO was read; if the key was absent the mask
    // stays -1 and the reflective branch lets the declared default apply.
    if (mask0 == -2) {
      result = RefreshedCourseCard(courseItem)
    } else {
      var constructor: Constructor<RefreshedCourseCard>? = this.constructorRef
      if (constructor == null) {
        // The Int parameter receives the mask, and the marker type tells this constructor apart
        // from the public one; null is passed for the marker.
        constructor = RefreshedCourseCard::class.java.getDeclaredConstructor(
            ClazzItemData::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructor
      }
      result = constructor!!.newInstance(courseItem, mask0, null)
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: RefreshedCourseCard?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("clazzItemVO")
    this.courseItemAdapter.toJson(writer, value_.courseItem)
    writer.endObject()
  }
}
