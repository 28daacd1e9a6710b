/*
 * Converts IdentityGradeRelationModel to and from a JSON object with the keys identityId and
 * gradeIdList, using string and string-list adapters obtained from the Moshi instance at
 * construction. While reading, a bit mask records which keys appeared. When both appeared, the
 * model's constructor is called directly. Otherwise a reflectively found constructor that takes
 * the mask supplies the rest, and that constructor is looked up once and then cached in
 * constructorRef. Writing emits both keys in a fixed order.
 */
package com.valdenix.subject.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IdentityGradeRelationModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<IdentityGradeRelationModel>() {
  /**
   * The index order here is what selectName returns and what the when branches in fromJson match:
   * 0 for identityId and 1 for gradeIdList.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("identityId", "gradeIdList")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "identityId")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "gradeIdList")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("IdentityGradeRelationModel").append(')')
  }

  @Volatile
  private var constructorRef: Constructor<IdentityGradeRelationModel>? = null

  override fun fromJson(reader: JsonReader): IdentityGradeRelationModel {
    var identityId: String? = null
    var gradeIdList: List<String>? = null
    // Every bit starts set. Bit 0 is cleared once identityId is read, and bit 1 once gradeIdList
    // is read, so with only identityId present the mask ends as 0xfffffffe.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null throws here instead of being stored, and the error names both
            // the property and the key.
            identityId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identityId",
                "identityId", reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            gradeIdList = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "gradeIdList", "gradeIdList", reader)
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
    // 0xfffffffc means both low bits were cleared, so both locals hold non-null values and the
    // casts below succeed.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      IdentityGradeRelationModel(
        identityId = identityId as String,
        gradeIdList = gradeIdList as List<String>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: IdentityGradeRelationModel::class.java.getDeclaredConstructor(String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      // The trailing null fills the marker parameter, and any mask bit still set tells that
      // constructor to use its default for the matching argument.
      localConstructor.newInstance(
        identityId,
        gradeIdList,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: IdentityGradeRelationModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("identityId")
    stringAdapter.toJson(writer, value_.identityId)
    writer.name("gradeIdList")
    listOfStringAdapter.toJson(writer, value_.gradeIdList)
    writer.endObject()
  }
}
