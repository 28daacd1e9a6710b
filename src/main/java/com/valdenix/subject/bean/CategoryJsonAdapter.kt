/*
 * Converts Category to and from a JSON object with the keys subjectId, name, icon, subSubjects and
 * identityGradeRelationList, handing each value to a Moshi adapter built once in the constructor.
 * fromJson records in a bit mask which fields appeared and rejects explicit JSON nulls. When all
 * five fields are present it calls the constructor directly; otherwise it calls a reflected
 * constructor that also takes the mask, and caches it in constructorRef. toJson always writes all
 * five keys in a fixed order.
 */
package com.valdenix.subject.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CategoryJsonAdapter(moshi: Moshi) : JsonAdapter<Category>() {
  /**
   * selectName returns a name's index here, so this order must match the when branches in fromJson
   * and the mask bit each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subjectId", "name", "icon",
      "subSubjects", "identityGradeRelationList")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "subjectId")

  /**
   * Shared by the name and icon fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val listOfSubjectAdapter: JsonAdapter<List<Subject>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Subject::class.java), emptySet(),
      "subSubjects")

  private val listOfIdentityGradeRelationModelAdapter: JsonAdapter<List<IdentityGradeRelationModel>>
      =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      IdentityGradeRelationModel::class.java), emptySet(), "identityGradeRelationList")

  /**
   * Set after the first reflective lookup; volatile so a constructor stored by one thread is seen
   * by others.
   */
  @Volatile
  private var constructorRef: Constructor<Category>? = null

  /**
   * Capacity 30 is exactly the length of GeneratedJsonAdapter(Category).
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Category").append(')') }

  override fun fromJson(reader: JsonReader): Category {
    // Starts at 0L, not null, because it goes to a primitive long parameter on the reflective
    // path, where a null argument would make newInstance fail.
    var subjectId: Long? = 0L
    var name: String? = null
    var icon: String? = null
    var subSubjects: List<Subject>? = null
    var identityGradeRelationList: List<IdentityGradeRelationModel>? = null
    // All bits start set; reading a field clears its bit, bit 0 for subjectId through bit 4 for
    // identityGradeRelationList.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          subjectId = longAdapter.fromJson(reader)
          if (subjectId == null) {
            throw Util.unexpectedNull("subjectId", "subjectId", reader)
          }
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          icon = stringAdapter.fromJson(reader)
          if (icon == null) {
            throw Util.unexpectedNull("icon", "icon", reader)
          }
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          subSubjects = listOfSubjectAdapter.fromJson(reader)
          if (subSubjects == null) {
            throw Util.unexpectedNull("subSubjects", "subSubjects", reader)
          }
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          identityGradeRelationList = listOfIdentityGradeRelationModelAdapter.fromJson(reader)
          if (identityGradeRelationList == null) {
            throw Util.unexpectedNull("identityGradeRelationList", "identityGradeRelationList",
                reader)
          }
          mask = mask and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown keys are skipped with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means bits 0 to 4 are all cleared, so every field was read.
    if (mask == 0xffffffe0.toInt()) {
      return Category(
          subjectId = subjectId!!,
          name = name!!,
          icon = icon!!,
          subSubjects = subSubjects!!,
          identityGradeRelationList = identityGradeRelationList!!
      )
    } else {
      // With only name and icon in the input, the mask is 0xfffffff9, leaving bits 0, 3 and 4 set;
      // it is passed as the int argument, followed by a null marker.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?: Category::class.java.getDeclaredConstructor(
          Long::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          List::class.java,
          List::class.java,
          Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return localConstructor.newInstance(
          subjectId,
          name,
          icon,
          subSubjects,
          identityGradeRelationList,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Category?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subjectId")
    longAdapter.toJson(writer, value.subjectId)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("icon")
    stringAdapter.toJson(writer, value.icon)
    writer.name("subSubjects")
    listOfSubjectAdapter.toJson(writer, value.subSubjects)
    writer.name("identityGradeRelationList")
    listOfIdentityGradeRelationModelAdapter.toJson(writer, value.identityGradeRelationList)
    writer.endObject()
  }
}
