/*
 * Converts MaterialChapterData to and from a JSON object with eight keys, reusing one Moshi
 * adapter per value type. The string adapter serves fileName, fileUrl and folderNumber, the int
 * adapter serves sortNumber, id and status, and separate adapters handle the long and MaterialType
 * values. fromJson clears one mask bit for each key it reads and skips unknown names. When all
 * eight keys were seen it calls the plain constructor; otherwise it uses the reflective defaults
 * constructor cached in constructorRef. toJson always writes all eight keys.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MaterialChapterDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MaterialChapterData>() {
  /**
   * Positions must match the when branches in fromJson and the mask bits: the key at position n
   * clears bit n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "fileName",
      "sortNumber",
      "fileSize",
      "fileType",
      "fileUrl",
      "id",
      "folderNumber",
      "status"
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fileName")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "sortNumber")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "fileSize")

  private val fileTypeAdapter: JsonAdapter<MaterialType> = moshi.adapter(MaterialType::class.java,
      emptySet(), "fileType")

  @Volatile
  private var constructorRef: Constructor<MaterialChapterData>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("MaterialChapterData").append(')') }

  override fun fromJson(reader: JsonReader): MaterialChapterData {
    var fileName: String? = null
    // Primitive slots start at zero rather than null. That zero matters only when the key was
    // read, because a set mask bit makes the constructor substitute the declared default.
    var sortNumber: Int? = 0
    var fileSize: Long? = 0L
    var fileType: MaterialType? = null
    var fileUrl: String? = null
    var chapterId: Int? = 0
    var materialId: String? = null
    var status: Int? = 0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          fileName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileName",
              "fileName", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          sortNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortNumber",
              "sortNumber", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          fileSize = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileSize",
              "fileSize", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          fileType = fileTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileType",
              "fileType", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          fileUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileUrl",
              "fileUrl", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // The error names both the Kotlin property chapterId and the JSON key "id", which differ
          // here, just as materialId and "folderNumber" do.
          chapterId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapterId", "id",
              reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          materialId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("materialId",
              "folderNumber", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff00 is -1 with the eight low bits cleared, meaning every key appeared at least once.
    if (mask0 == 0xffffff00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return MaterialChapterData(
          fileName = fileName as String,
          sortNumber = sortNumber as Int,
          fileSize = fileSize as Long,
          fileType = fileType as MaterialType,
          fileUrl = fileUrl as String,
          chapterId = chapterId as Int,
          materialId = materialId as String,
          status = status as Int
      )
    }
    // Reflectively invoke the synthetic defaults constructor if defaults are used
    val localConstructor: Constructor<MaterialChapterData> = this.constructorRef ?:
        MaterialChapterData::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, MaterialType::class.java,
        String::class.java, Int::class.javaPrimitiveType, String::class.java,
        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // Example: JSON with only "fileName" and "id" leaves mask0 at 0xffffffde. Bits 1 to 4, 6 and 7
    // stay set, so those six parameters take their declared defaults. The constructor signature is
    // the eight field types, then the Int mask, then the marker, which is passed here as null.
    return localConstructor.newInstance(
        fileName,
        sortNumber,
        fileSize,
        fileType,
        fileUrl,
        chapterId,
        materialId,
        status,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: MaterialChapterData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in a fixed order under their JSON names, so chapterId goes out as "id" and
    // materialId as "folderNumber".
    writer.beginObject()
    writer.name("fileName")
    stringAdapter.toJson(writer, value_.fileName)
    writer.name("sortNumber")
    intAdapter.toJson(writer, value_.sortNumber)
    writer.name("fileSize")
    longAdapter.toJson(writer, value_.fileSize)
    writer.name("fileType")
    fileTypeAdapter.toJson(writer, value_.fileType)
    writer.name("fileUrl")
    stringAdapter.toJson(writer, value_.fileUrl)
    writer.name("id")
    intAdapter.toJson(writer, value_.chapterId)
    writer.name("folderNumber")
    stringAdapter.toJson(writer, value_.materialId)
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
