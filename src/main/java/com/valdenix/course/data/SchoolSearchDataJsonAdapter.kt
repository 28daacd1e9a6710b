/*
 * Converts SchoolSearchData to and from a JSON object with schools, page, pageSize and hasMore.
 * The school list is read through a List<School> adapter from Moshi, so each School goes through
 * whatever adapter Moshi holds for that type. Reading uses the same bitmask scheme as the School
 * adapter: each matched name clears its bit. A mask with any bit left set sends construction
 * through a cached defaults constructor.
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
 * 学校搜索数据
 */
public class SchoolSearchDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SchoolSearchData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("schools", "page", "pageSize",
      "hasMore")

  private val listOfSchoolAdapter: JsonAdapter<List<School>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, School::class.java), emptySet(),
      "schools")

  /**
   * Shared by page and pageSize.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "page")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "hasMore")

  @Volatile
  private var constructorRef: Constructor<SchoolSearchData>? = null

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SchoolSearchData").append(')') }

  public override fun fromJson(reader: JsonReader): SchoolSearchData {
    // page and hasMore start at 0 and false, and pageSize copies page, so the primitive
    // constructor parameters never receive null, which would make the reflective call fail.
    var page: Int? = 0
    var hasMore: Boolean? = false
    reader.beginObject()
    var schools: List<School>? = null
    // Each bit still set marks a property that was not read, so its default is used.
    var mask0 = -1
    var pageSize: Int? = page
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          schools = listOfSchoolAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("schools", "schools", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize",
              "pageSize", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          hasMore = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasMore",
              "hasMore", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
      }
    }
    reader.endObject()
    // All four properties were present.
    if (mask0 == -16) {
      // -16 is -1 with bits 0 to 3 cleared; with hasMore absent, bit 3 stays set, mask0 is -8, and
      // hasMore takes its declared default through the constructor below.
      return SchoolSearchData(
          schools = schools as List<School>,
          page = page as Int,
          pageSize = pageSize as Int,
          hasMore = hasMore as Boolean
      )
    }
    // Cached as in the School adapter, with the four properties followed by the mask and the
    // marker.
    val localConstructor: Constructor<SchoolSearchData> = this.constructorRef
        ?: SchoolSearchData::class.java.getDeclaredConstructor(List::class.java,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // schools may still be null here, and a set bit 0 makes the constructor use the empty-list
    // default.
    return localConstructor.newInstance(schools, page, pageSize, hasMore, mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value_: SchoolSearchData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All four properties are always written, defaults included, in options order.
    writer.beginObject()
    writer.name("schools")
    listOfSchoolAdapter.toJson(writer, value_.schools)
    writer.name("page")
    intAdapter.toJson(writer, value_.page)
    writer.name("pageSize")
    intAdapter.toJson(writer, value_.pageSize)
    writer.name("hasMore")
    booleanAdapter.toJson(writer, value_.hasMore)
    writer.endObject()
  }
}
