/*
 * Reads and writes SubjectV2TeacherListData as a JSON object with six keys, using one shared
 * String adapter for the four string fields and Moshi adapters for SourceConfig and the
 * TeacherCardData list. fromJson clears one mask bit per key it reads, skips unknown keys and
 * rejects explicit nulls. If all six keys arrived it calls the constructor directly; otherwise it
 * reflectively calls the defaults constructor with the mask, so absent fields get "",
 * SourceConfig() or an empty list. toJson always emits all six keys in declaration order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubjectV2TeacherListDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubjectV2TeacherListData>() {

  /**
   * The index selectName returns for a key is the bit that key clears in mask0, so this order must
   * match the bit constants in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("moduleName", "module",
      "subjectName", "sourceConfig", "moreTeacherUrl", "teacherList")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "moduleName")

  private val sourceConfigAdapter: JsonAdapter<SourceConfig> =
      moshi.adapter(SourceConfig::class.java, emptySet(), "sourceConfig")

  /**
   * Built from a parameterized List type so each element is decoded with the TeacherCardData
   * adapter.
   */
  private val teacherListAdapter: JsonAdapter<List<TeacherCardData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TeacherCardData::class.java),
      emptySet(), "teacherList")

  /**
   * Cached after the first reflective lookup and volatile, so concurrent readers at worst repeat
   * the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SubjectV2TeacherListData>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("SubjectV2TeacherListData").append(')') }

  override fun fromJson(reader: JsonReader): SubjectV2TeacherListData {
    var moduleName: String? = null
    var module: String? = null
    var subjectName: String? = null
    var sourceConfig: SourceConfig? = null
    var moreTeacherUrl: String? = null
    var teacherList: List<TeacherCardData>? = null
    // Starts with every bit set; each constant below has exactly one zero bit, from 0xfffffffe for
    // index 0 up to 0xffffffdf for index 5.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws a JsonDataException that names the field, instead of
          // falling back to the default.
          moduleName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleName",
              "moduleName", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          module = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("module", "module",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          subjectName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subjectName",
              "subjectName", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          sourceConfig = sourceConfigAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("sourceConfig", "sourceConfig", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          moreTeacherUrl = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("moreTeacherUrl", "moreTeacherUrl", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          teacherList = teacherListAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("teacherList", "teacherList", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is -1 with the low six bits cleared. For JSON holding only moduleName and
    // teacherList the mask is 0xffffffde, so the reflective path runs and module, subjectName,
    // sourceConfig and moreTeacherUrl take their defaults.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SubjectV2TeacherListData(
        moduleName = moduleName!!,
        module = module!!,
        subjectName = subjectName!!,
        sourceConfig = sourceConfig!!,
        moreTeacherUrl = moreTeacherUrl!!,
        teacherList = teacherList!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<SubjectV2TeacherListData> = this.constructorRef ?:
          SubjectV2TeacherListData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, SourceConfig::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The arguments follow the looked-up signature: the six field values, then mask0 for the int
      // slot, then null for the DEFAULT_CONSTRUCTOR_MARKER slot.
      return localConstructor.newInstance(
          moduleName,
          module,
          subjectName,
          sourceConfig,
          moreTeacherUrl,
          teacherList,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SubjectV2TeacherListData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("moduleName")
    stringAdapter.toJson(writer, value_.moduleName)
    writer.name("module")
    stringAdapter.toJson(writer, value_.module)
    writer.name("subjectName")
    stringAdapter.toJson(writer, value_.subjectName)
    writer.name("sourceConfig")
    sourceConfigAdapter.toJson(writer, value_.sourceConfig)
    writer.name("moreTeacherUrl")
    stringAdapter.toJson(writer, value_.moreTeacherUrl)
    writer.name("teacherList")
    teacherListAdapter.toJson(writer, value_.teacherList)
    writer.endObject()
  }
}
