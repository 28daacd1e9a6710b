/*
 * Converts Subject objects to and from JSON objects with thirteen keys, passing each value to an
 * adapter taken from the Moshi instance given to the constructor. Reading walks the object once
 * and stores each known value in a local. It also clears one bit per key in a mask. That mask then
 * decides between calling Subject's constructor directly, when every key was present, and
 * reflectively calling its default-argument constructor, whose lookup is cached in constructorRef.
 * Writing emits the same thirteen keys in a fixed order from the object's properties.
 */
package com.valdenix.subject.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubjectJsonAdapter(moshi: Moshi) : JsonAdapter<Subject>() {
  /**
   * The index of each name here is what selectName returns, and the when branches and mask bits in
   * fromJson rely on it: the key at index n clears bit n, so a new key must be appended and given
   * the next bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subjectId", "name",
      "resourceRelationInfo", "gradeId", "sectionId", "subSubjects", "parentId",
      "examAreaInfo", "examAreaId", "examAreaName", "firstLevelSubjectId",
      "firstLevelSubjectName", "isSelected")

  /**
   * Shared by subjectId and parentId, both read as required non-null longs.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "subjectId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val resourceRelationDataAdapter: JsonAdapter<ResourceRelationData> =
      moshi.adapter(ResourceRelationData::class.java, emptySet(), "resourceRelationInfo")

  /**
   * Shared by gradeId and sectionId.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "gradeId")

  /**
   * Built for List<Subject>, so each element is read and written by whatever adapter this Moshi
   * instance supplies for Subject.
   */
  private val nullableListOfSubjectAdapter: JsonAdapter<List<Subject>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Subject::class.java), emptySet(),
      "subSubjects")

  private val nullableExamAreaInfoAdapter: JsonAdapter<ExamAreaInfo?> =
      moshi.adapter(ExamAreaInfo::class.java, emptySet(), "examAreaInfo")

  /**
   * Looked up with the boxed Long class rather than the primitive, so JSON null is accepted;
   * shared by examAreaId and firstLevelSubjectId.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.java,
      emptySet(), "examAreaId")

  /**
   * Shared by examAreaName and firstLevelSubjectName.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "examAreaName")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isSelected")

  @Volatile
  private var constructorRef: Constructor<Subject>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"Subject"})"

  override fun fromJson(reader: JsonReader): Subject {
    // Required primitive slots start at placeholders (0L, 0, false) so the `as Any` casts below
    // never meet null; sectionId and parentId copy those same zeros, and the default-argument
    // constructor ignores them when the key's bit stays set.
    var subjectId: Long? = 0L
    var name: String? = null
    var resourceRelationInfo: ResourceRelationData? = null
    var gradeId: Int? = 0
    var sectionId: Int? = gradeId
    var subSubjects: List<Subject>? = null
    var parentId: Long? = subjectId
    var examAreaInfo: ExamAreaInfo? = null
    var examAreaId: Long? = null
    var examAreaName: String? = null
    var firstLevelSubjectId: Long? = null
    var firstLevelSubjectName: String? = null
    var isSelected: Boolean? = false
    // Starts with all 32 bits set, and a bit still set at the end marks a key absent from the
    // JSON; for example, an object lacking only gradeId leaves mask at 0xffffe008.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are dropped along with their whole value, however deeply nested.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a required key fails through Util.unexpectedNull with the key name; a
          // repeated key simply overwrites the earlier value.
          subjectId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subjectId",
              "subjectId", reader)

          // Mask is inverted the the mask out the binary 1.
          mask = mask and 0x01.inv()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          // Mask is inverted the the mask out the binary 10.
          mask = mask and 0x02.inv()
        }
        2 -> {
          resourceRelationInfo = resourceRelationDataAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("resourceRelationInfo", "resourceRelationInfo", reader)
          // Mask is inverted the the mask out the binary 100.
          mask = mask and 0x04.inv()
        }
        3 -> {
          gradeId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gradeId",
              "gradeId", reader)
          // Mask is inverted the the mask out the binary 1000.
          mask = mask and 0x08.inv()
        }
        4 -> {
          sectionId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sectionId",
              "sectionId", reader)
          // Mask is inverted the the mask out the binary 10000.
          mask = mask and 0x10.inv()
        }
        5 -> {
          // Nullable keys accept an explicit JSON null and still clear their bit, so a present
          // null replaces the constructor default instead of falling back to it.
          subSubjects = nullableListOfSubjectAdapter.fromJson(reader)
          // Mask is inverted the the mask out the binary 100000.
          mask = mask and 0x20.inv()
        }
        6 -> {
          parentId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parentId",
              "parentId", reader)
          // Mask is inverted the the mask out the binary 1000000.
          mask = mask and 0x40.inv()
        }
        7 -> {
          examAreaInfo = nullableExamAreaInfoAdapter.fromJson(reader)
          // Mask is inverted the the mask out the binary 10000000.
          mask = mask and 0x80.inv()
        }
        8 -> {
          examAreaId = nullableLongAdapter.fromJson(reader)
          // Mask is inverted the the mask out the binary 100000000.
          mask = mask and 0x100.inv()
        }
        9 -> {
          examAreaName = nullableStringAdapter.fromJson(reader)
          // Mask is inverted the the mask out the binary 1000000000.
          mask = mask and 0x200.inv()
        }
        10 -> {
          firstLevelSubjectId = nullableLongAdapter.fromJson(reader)
          // Mask is inverted the the mask out the binary 10000000000.
          mask = mask and 0x400.inv()
        }
        11 -> {
          firstLevelSubjectName = nullableStringAdapter.fromJson(reader)
          // Mask is inverted the the mask out the binary 100000000000.
          mask = mask and 0x800.inv()
        }
        12 -> {
          isSelected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSelected",
              "isSelected", reader)
          // Mask is inverted the the mask out the binary 1000000000000.
          mask = mask and 0x1000.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()

    // 0xffffe000 is the mask with the thirteen low bits cleared, meaning every key appeared; the
    // !! assertions hold because each required branch either assigned a non-null value or threw.
    return if (mask == 0xffffe000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Subject(
          subjectId = subjectId!!,
          name = name!!,
          resourceRelationInfo = resourceRelationInfo!!,
          gradeId = gradeId!!,
          sectionId = sectionId!!,
          subSubjects = subSubjects,
          parentId = parentId!!,
          examAreaInfo = examAreaInfo,
          examAreaId = examAreaId,
          examAreaName = examAreaName,
          firstLevelSubjectId = firstLevelSubjectId,
          firstLevelSubjectName = firstLevelSubjectName,
          isSelected = isSelected!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily bound & cached)
      @Suppress("UNCHECKED_CAST")
      var localConstructorRef = this.constructorRef
      if (localConstructorRef == null) {
        // Types must match Subject's primary constructor in order, with boxed Long for the
        // nullable longs, followed by the Int mask and the marker type; any mismatch makes
        // getDeclaredConstructor throw NoSuchMethodException.
        localConstructorRef = Subject::class.java.getDeclaredConstructor(
            Long::class.javaPrimitiveType, String::class.java, ResourceRelationData::class.java,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java,
            Long::class.javaPrimitiveType, ExamAreaInfo::class.java, Long::class.javaObjectType,
            String::class.java, Long::class.javaObjectType, String::class.java, Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            )
        this.constructorRef = localConstructorRef
      }
      // Every local is passed, including nulls or placeholders for missing keys, and the
      // constructor substitutes the declared default wherever mask has that parameter's bit set,
      // e.g. bit 3 (0x08) for gradeId.
      localConstructorRef!!.newInstance(
          subjectId as Any,
          name,
          resourceRelationInfo,
          gradeId as Any,
          sectionId as Any,
          subSubjects,
          parentId as Any,
          examAreaInfo,
          examAreaId,
          examAreaName,
          firstLevelSubjectId,
          firstLevelSubjectName,
          isSelected as Any,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes all thirteen keys in options order; whether null values of the nullable properties
   * appear depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: Subject?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subjectId")
    longAdapter.toJson(writer, value_.subjectId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("resourceRelationInfo")
    resourceRelationDataAdapter.toJson(writer, value_.resourceRelationInfo)
    writer.name("gradeId")
    intAdapter.toJson(writer, value_.gradeId)
    writer.name("sectionId")
    intAdapter.toJson(writer, value_.sectionId)
    writer.name("subSubjects")
    nullableListOfSubjectAdapter.toJson(writer, value_.subSubjects)
    writer.name("parentId")
    longAdapter.toJson(writer, value_.parentId)
    writer.name("examAreaInfo")
    nullableExamAreaInfoAdapter.toJson(writer, value_.examAreaInfo)
    writer.name("examAreaId")
    nullableLongAdapter.toJson(writer, value_.examAreaId)
    writer.name("examAreaName")
    nullableStringAdapter.toJson(writer, value_.examAreaName)
    writer.name("firstLevelSubjectId")
    nullableLongAdapter.toJson(writer, value_.firstLevelSubjectId)
    writer.name("firstLevelSubjectName")
    nullableStringAdapter.toJson(writer, value_.firstLevelSubjectName)
    writer.name("isSelected")
    booleanAdapter.toJson(writer, value_.isSelected)
    writer.endObject()
  }
}
