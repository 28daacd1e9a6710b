/*
 * Converts ResourceRelationData to and from a JSON object with four list-valued keys. fromJson
 * reads keys in any order, skips unknown ones and clears one mask bit per field it reads. When all
 * four keys were present it calls the plain constructor. Otherwise it passes the mask to a cached,
 * reflectively found constructor, so each absent list gets the empty-list default declared on the
 * data class. toJson writes all four keys in a fixed order.
 */
package com.valdenix.subject.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResourceRelationDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResourceRelationData>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson must keep this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bossSubjects",
      "teachCloudSubjects", "contentCenterSubjects", "teachCloudSubjectsWithName")

  /**
   * This single adapter serves bossSubjects, teachCloudSubjects and contentCenterSubjects, because
   * all three have the same List<Int> type. The name passed is bossSubjects.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, Int::class.javaObjectType), emptySet(), "bossSubjects")

  private val listOfJiaoYanSubjectAdapter: JsonAdapter<List<JiaoYanSubject>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, JiaoYanSubject::class.java),
      emptySet(), "teachCloudSubjectsWithName")

  @Volatile
  private var constructorRef: Constructor<ResourceRelationData>? = null

  /**
   * 42 is the exact length: 21 for the prefix, 20 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ResourceRelationData").append(')')
  }

  override fun fromJson(reader: JsonReader): ResourceRelationData {
    var bossSubjects: List<Int>? = null
    var teachCloudSubjects: List<Int>? = null
    var contentCenterSubjects: List<Int>? = null
    var teachCloudSubjectsWithName: List<JiaoYanSubject>? = null
    // Bits 0 to 3 start set and are cleared as bossSubjects, teachCloudSubjects,
    // contentCenterSubjects and teachCloudSubjectsWithName are read.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      -1 -> {
        // Unknown name, skip it.
        reader.skipName()
        reader.skipValue()
      }
      0 -> {
        // A JSON null for any list throws instead of falling back to the empty default. Only a
        // missing key gets the default.
        val bossSubjects_ = listOfIntAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("bossSubjects", "bossSubjects", reader)
        bossSubjects = bossSubjects_
        // A repeated key reads again and overwrites the earlier list; clearing an already clear
        // bit changes nothing.
        mask0 = mask0 and 0xfffffffe.toInt()
      }
      1 -> {
        val teachCloudSubjects_ = listOfIntAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("teachCloudSubjects", "teachCloudSubjects", reader)
        teachCloudSubjects = teachCloudSubjects_
        mask0 = mask0 and 0xfffffffd.toInt()
      }
      2 -> {
        val contentCenterSubjects_ = listOfIntAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("contentCenterSubjects", "contentCenterSubjects", reader)
        contentCenterSubjects = contentCenterSubjects_
        mask0 = mask0 and 0xfffffffb.toInt()
      }
      3 -> {
        val teachCloudSubjectsWithName_ = listOfJiaoYanSubjectAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("teachCloudSubjectsWithName", "teachCloudSubjectsWithName",
            reader)
        teachCloudSubjectsWithName = teachCloudSubjectsWithName_
        mask0 = mask0 and 0xfffffff7.toInt()
      }
      }
    }
    reader.endObject()

    // 0xfffffff0 means all four bits were cleared, so the !! casts below cannot fail. For example,
    // JSON with only bossSubjects and contentCenterSubjects leaves 0xfffffffa. Bits 1 and 3 stay
    // set, so teachCloudSubjects and teachCloudSubjectsWithName become empty lists through the
    // branch below.
    return if (mask0 == 0xfffffff0.toInt()) {
      ResourceRelationData(
        bossSubjects = bossSubjects!!,
        teachCloudSubjects = teachCloudSubjects!!,
        contentCenterSubjects = contentCenterSubjects!!,
        teachCloudSubjectsWithName = teachCloudSubjectsWithName!!
      )
    } else {
      // The looked-up constructor takes the four lists, then the Int mask, then the marker. It is
      // stored in constructorRef so the reflective lookup runs at most once per thread race.
      val localConstructor: Constructor<ResourceRelationData> = this.constructorRef ?:
          ResourceRelationData::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          bossSubjects,
          teachCloudSubjects,
          contentCenterSubjects,
          teachCloudSubjectsWithName,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is refused; callers needing null must use nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: ResourceRelationData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bossSubjects")
    listOfIntAdapter.toJson(writer, value_.bossSubjects)
    writer.name("teachCloudSubjects")
    listOfIntAdapter.toJson(writer, value_.teachCloudSubjects)
    writer.name("contentCenterSubjects")
    listOfIntAdapter.toJson(writer, value_.contentCenterSubjects)
    writer.name("teachCloudSubjectsWithName")
    listOfJiaoYanSubjectAdapter.toJson(writer, value_.teachCloudSubjectsWithName)
    writer.endObject()
  }
}
