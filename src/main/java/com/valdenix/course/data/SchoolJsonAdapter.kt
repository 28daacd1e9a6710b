/*
 * Converts School objects to and from JSON objects with seven named properties. It uses one string
 * adapter and one List<Int> adapter, both taken from the Moshi instance when the adapter is built.
 * fromJson matches each name against the options table and records in a bitmask which properties
 * arrived. It then builds School either directly or through a cached defaults constructor, and
 * toJson writes all seven properties in a fixed order.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * 学校数据
 */
public class SchoolJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<School>() {
  /**
   * The position of each name here is the number selectName returns, so this order must match the
   * when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("schoolId", "schoolName",
      "gradeIdList", "province", "city", "district", "firstLetter")

  /**
   * This one adapter serves all six string properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "schoolId")

  private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, Int::class.javaObjectType), emptySet(), "gradeIdList")

  /**
   * Volatile so a constructor cached by one thread is seen by others; if two threads race, each
   * looks it up and writes the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<School>? = null

  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("School").append(')') }

  public override fun fromJson(reader: JsonReader): School {
    reader.beginObject()
    // Each bit still set marks a property that was not read, so its default is used.
    var mask0 = -1
    var schoolId: String? = null
    var schoolName: String? = null
    var gradeIdList: List<Int>? = null
    var province: String? = null
    var city: String? = null
    var district: String? = null
    var firstLetter: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null here throws instead of storing null, and every branch below does the same.
          schoolId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("schoolId", "schoolId", reader)
          // Clearing bit n records that property n was read, and the bit positions follow the
          // options order.
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          schoolName = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("schoolName", "schoolName", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          gradeIdList = listOfIntAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("gradeIdList", "gradeIdList", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          province = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("province", "province", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          city = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("city", "city", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          district = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("district", "district", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          firstLetter = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("firstLetter", "firstLetter", reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
      }
    }
    reader.endObject()
    // All seven properties were present.
    if (mask0 == -128) {
      // -128 is -1 with bits 0 to 6 cleared; if firstLetter is missing, bit 6 stays set, mask0 is
      // -64 and the constructor path below runs instead, so here every cast succeeds.
      return School(
          schoolId = schoolId as String,
          schoolName = schoolName as String,
          gradeIdList = gradeIdList as List<Int>,
          province = province as String,
          city = city as String,
          district = district as String,
          firstLetter = firstLetter as String
      )
    }
    // Takes the seven values plus the int mask and a marker, and Kotlin fills each parameter whose
    // bit is set with its declared default.
    val localConstructor: Constructor<School> = this.constructorRef
        ?: School::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            List::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // Properties that were never read are passed as null, and their set bits make the constructor
    // ignore those nulls.
    return localConstructor.newInstance(schoolId, schoolName, gradeIdList, province, city,
        district, firstLetter, mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value_: School?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, in the same order as the options table.
    writer.beginObject()
    writer.name("schoolId")
    stringAdapter.toJson(writer, value_.schoolId)
    writer.name("schoolName")
    stringAdapter.toJson(writer, value_.schoolName)
    writer.name("gradeIdList")
    listOfIntAdapter.toJson(writer, value_.gradeIdList)
    writer.name("province")
    stringAdapter.toJson(writer, value_.province)
    writer.name("city")
    stringAdapter.toJson(writer, value_.city)
    writer.name("district")
    stringAdapter.toJson(writer, value_.district)
    writer.name("firstLetter")
    stringAdapter.toJson(writer, value_.firstLetter)
    writer.endObject()
  }
}
