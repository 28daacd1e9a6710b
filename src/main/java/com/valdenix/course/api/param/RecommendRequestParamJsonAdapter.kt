/*
 * Converts RecommendRequestParam to and from JSON objects with Moshi, handing each property value
 * to a per-type adapter built once in the constructor. Reading matches each name against a fixed
 * options table and records which defaulted properties arrived in a bit mask. It then calls either
 * the primary constructor or, when some are absent, a defaults constructor found by reflection and
 * cached across calls. Writing emits all thirteen properties in options order. Unknown names are
 * skipped on read, but an explicit JSON null for any known property throws.
 */
package com.valdenix.course.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class RecommendRequestParamJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendRequestParam>() {
  /**
   * The order of these names is what fromJson's when branches rely on: selectName returns 0 for
   * lastId through 12 for trackReportInfo, and the branch for index n clears bit n of mask0
   * (except lastPageInfo).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lastId", "requestId",
      "subjectIds", "lastType", "area", "gradeId", "lastPageInfo", "algorithmRockGroup",
      "momentAbGroup", "isMultiAdsense", "exposureMomentIds", "channelIds", "trackReportInfo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "lastId")

  /**
   * javaObjectType gives the boxed Integer element type, since a List holds objects rather than
   * primitive ints.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "subjectIds")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "lastType")

  private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "lastPageInfo")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isMultiAdsense")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "exposureMomentIds")

  /**
   * Holds the defaults constructor after the first partial read so later reads skip
   * getDeclaredConstructor. Volatile makes a stored value visible across threads; concurrent first
   * calls may each look it up, and the last assignment wins.
   */
  @Volatile
  private var constructorRef: Constructor<RecommendRequestParam>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "RecommendRequestParam" + ")"

  /**
   * Reads one JSON object, tracking which properties were seen, and builds the result by one of
   * two constructor paths.
   */
  override fun fromJson(reader: JsonReader): RecommendRequestParam {
    var lastId: String? = null
    var requestId: String? = null
    var subjectIds: List<Int>? = null
    // lastType, gradeId and isMultiAdsense start at 0, 0 and false rather than null because the
    // defaults constructor takes primitive int and boolean slots that newInstance cannot fill with
    // null. When their mask bit is still set, these placeholders are replaced by the declared
    // defaults.
    var lastType: Int? = 0
    var area: String? = null
    var gradeId: Int? = 0
    var lastPageInfo: Map<String, Any>? = null
    var algorithmRockGroup: String? = null
    var momentAbGroup: String? = null
    var isMultiAdsense: Boolean? = false
    var exposureMomentIds: List<String>? = null
    var channelIds: List<String>? = null
    var trackReportInfo: List<String>? = null
    // -1 sets every bit, so every defaulted parameter counts as missing until its name is read.
    // Each branch ANDs with a mask that has a single zero bit, so a repeated key keeps the bit
    // cleared and its later value overwrites the earlier one.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed, or the next hasNext/selectName would
          // land mid-entry.
          reader.skipValue()
        }
        0 -> {
          lastId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastId", "lastId",
              reader)
          // 0xfffffffe has only bit 0 zero. Each later branch clears the bit equal to its option
          // index; for example, branch 5 uses 0xffffffdf to clear bit 5, which has the value 32.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
              "requestId", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          subjectIds = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subjectIds",
              "subjectIds", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          lastType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastType",
              "lastType", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          area = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("area", "area", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          gradeId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gradeId", "gradeId",
              reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        // lastPageInfo has no default, so this branch leaves bit 6 of mask0 set. If the name is
        // absent, missingProperty is thrown on whichever constructor path runs.
        6 -> lastPageInfo = mapOfStringAnyAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("lastPageInfo", "lastPageInfo", reader)
        7 -> {
          algorithmRockGroup = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("algorithmRockGroup", "algorithmRockGroup", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          momentAbGroup = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("momentAbGroup", "momentAbGroup", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          isMultiAdsense = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isMultiAdsense", "isMultiAdsense", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          exposureMomentIds = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("exposureMomentIds", "exposureMomentIds", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          channelIds = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("channelIds", "channelIds", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          trackReportInfo = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("trackReportInfo", "trackReportInfo", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffe040 means bits 0–5 and 7–12 were all cleared, so every defaulted property was
    // present. For example, if only lastPageInfo and lastId arrive, mask0 is 0xfffffffe and the
    // reflective path runs.
    if (mask0 == 0xffffe040.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RecommendRequestParam(
          lastId = lastId!!,
          requestId = requestId!!,
          subjectIds = subjectIds!!,
          lastType = lastType!!,
          area = area!!,
          gradeId = gradeId!!,
          lastPageInfo = lastPageInfo ?: throw Util.missingProperty("lastPageInfo",
              "lastPageInfo", reader),
          algorithmRockGroup = algorithmRockGroup!!,
          momentAbGroup = momentAbGroup!!,
          isMultiAdsense = isMultiAdsense!!,
          exposureMomentIds = exposureMomentIds!!,
          channelIds = channelIds!!,
          trackReportInfo = trackReportInfo!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (using cached constructor)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RecommendRequestParam> =
          this.constructorRef ?: RecommendRequestParam::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, List::class.java, Int::class.java, String::class.java,
          Int::class.java, Map::class.java, String::class.java, String::class.java,
          Boolean::class.java, List::class.java, List::class.java, List::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the constructor's parameter order, then mask0, whose still-set bits
      // select defaults, then null for the marker slot. Reference arguments left null are not used
      // where their bits are set.
      return localConstructor.newInstance(
          lastId,
          requestId,
          subjectIds,
          lastType,
          area,
          gradeId,
          lastPageInfo ?: throw Util.missingProperty("lastPageInfo", "lastPageInfo", reader),
          algorithmRockGroup,
          momentAbGroup,
          isMultiAdsense,
          exposureMomentIds,
          channelIds,
          trackReportInfo,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes every property, including ones equal to their defaults, in the same order as options. A
   * null value_ throws unless the adapter is wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: RecommendRequestParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lastId")
    stringAdapter.toJson(writer, value_.lastId)
    writer.name("requestId")
    stringAdapter.toJson(writer, value_.requestId)
    writer.name("subjectIds")
    listOfIntAdapter.toJson(writer, value_.subjectIds)
    writer.name("lastType")
    intAdapter.toJson(writer, value_.lastType)
    writer.name("area")
    stringAdapter.toJson(writer, value_.area)
    writer.name("gradeId")
    intAdapter.toJson(writer, value_.gradeId)
    writer.name("lastPageInfo")
    mapOfStringAnyAdapter.toJson(writer, value_.lastPageInfo)
    writer.name("algorithmRockGroup")
    stringAdapter.toJson(writer, value_.algorithmRockGroup)
    writer.name("momentAbGroup")
    stringAdapter.toJson(writer, value_.momentAbGroup)
    writer.name("isMultiAdsense")
    booleanAdapter.toJson(writer, value_.isMultiAdsense)
    writer.name("exposureMomentIds")
    listOfStringAdapter.toJson(writer, value_.exposureMomentIds)
    writer.name("channelIds")
    listOfStringAdapter.toJson(writer, value_.channelIds)
    writer.name("trackReportInfo")
    listOfStringAdapter.toJson(writer, value_.trackReportInfo)
    writer.endObject()
  }
}
