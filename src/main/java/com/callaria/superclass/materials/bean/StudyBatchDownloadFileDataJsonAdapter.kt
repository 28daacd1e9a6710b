/*
 * Converts StudyBatchDownloadFileData to and from a JSON object with eleven named fields, using
 * Moshi. fromJson matches each key against a fixed name list and decodes its value with a shared
 * String, Int or Long adapter. An explicit null is rejected, and each field that is read clears
 * its own bit in mask0. After the object ends, the mask decides which constructor runs: the
 * primary one when every field was seen, or else the synthetic defaults constructor, called by
 * reflection and cached in constructorRef, so that absent parameters get their declared defaults.
 * toJson writes all eleven fields in the same fixed order.
 */
package com.callaria.superclass.materials.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class StudyBatchDownloadFileDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StudyBatchDownloadFileData>() {
  /**
   * selectName returns a position in this list, and the numbered branches in fromJson rely on it.
   * Inserting or reordering a name shifts every later index and every mask bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("entityNumber", "parentNumber",
      "rootNumber", "subClazzNumber", "name", "entityType", "fileSizeStr", "fileSize", "fileCount",
      "url", "fid")

  /**
   * One adapter serves all eight String fields. The Int adapter below serves entityType and
   * fileCount, and the Long adapter serves only fileSize.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "entityNumber")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "entityType")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "fileSize")

  /**
   * The constructor is looked up on the first partial object and then reused. Because the field is
   * volatile, other threads see the cached value; a race only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<StudyBatchDownloadFileData>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("StudyBatchDownloadFileData").append(')') }

  override fun fromJson(reader: JsonReader): StudyBatchDownloadFileData {
    var entityNumber: String? = null
    var parentNumber: String? = null
    var rootNumber: String? = null
    var subClazzNumber: String? = null
    var name: String? = null
    // The numeric fields start at 0 rather than null because the reflective call passes them into
    // primitive int and long parameters. The defaults constructor ignores these values for fields
    // whose mask bit is still set.
    var entityType: Int? = 0
    var fileSizeStr: String? = null
    var fileSize: Long? = 0
    var fileCount: Int? = 0
    var url: String? = null
    var fid: String? = null
    // All 32 bits start set, and field index i clears bit 1 shl i. For example, fileCount at index
    // 8 clears 0x100.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Keys that are not in options give -1 and are dropped with their value, so extra JSON
          // keys do not cause an error.
          reader.skipValue()
        }
        0 -> {
          // A present key with a JSON null throws here. A missing key never throws in this method
          // and instead leaves its bit set.
          entityNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityNumber",
              "entityNumber", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          parentNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parentNumber",
              "parentNumber", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          rootNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rootNumber",
              "rootNumber", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          subClazzNumber = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("subClazzNumber", "subClazzNumber", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          entityType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityType",
              "entityType", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          fileSizeStr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileSizeStr",
              "fileSizeStr", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          fileSize = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileSize",
              "fileSize", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          fileCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileCount",
              "fileCount", reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          fid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fid", "fid", reader)
          mask0 = mask0 and 0x400.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xfffff800 has only the low eleven bits cleared, so this branch runs only when all eleven
    // fields were read, and the !! operators below cannot fail. If only "url" is missing, bit
    // 0x200 stays set, the mask becomes 0xfffffa00, and the reflective path is taken.
    return if (mask0 == 0xfffff800.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      StudyBatchDownloadFileData(
          entityNumber = entityNumber!!,
          parentNumber = parentNumber!!,
          rootNumber = rootNumber!!,
          subClazzNumber = subClazzNumber!!,
          name = name!!,
          entityType = entityType!!,
          fileSizeStr = fileSizeStr!!,
          fileSize = fileSize!!,
          fileCount = fileCount!!,
          url = url!!,
          fid = fid!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: StudyBatchDownloadFileData::class.java.getDeclaredConstructor(String::
          class.java, String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType, Int::
          class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments must follow the parameter types passed to getDeclaredConstructor: eleven
      // field values, then mask0 as the defaults bitmask, then null for the marker parameter.
      localConstructor.newInstance(
          entityNumber,
          parentNumber,
          rootNumber,
          subClazzNumber,
          name,
          entityType,
          fileSizeStr,
          fileSize,
          fileCount,
          url,
          fid,
          mask0,
          null
      )
    }
  }

  /**
   * This method accepts non-null values only. Callers that need to write null must wrap the
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: StudyBatchDownloadFileData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written each time in options order, whether or not the object was built with
    // defaults.
    writer.beginObject()
    writer.name("entityNumber")
    stringAdapter.toJson(writer, value_.entityNumber)
    writer.name("parentNumber")
    stringAdapter.toJson(writer, value_.parentNumber)
    writer.name("rootNumber")
    stringAdapter.toJson(writer, value_.rootNumber)
    writer.name("subClazzNumber")
    stringAdapter.toJson(writer, value_.subClazzNumber)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("entityType")
    intAdapter.toJson(writer, value_.entityType)
    writer.name("fileSizeStr")
    stringAdapter.toJson(writer, value_.fileSizeStr)
    writer.name("fileSize")
    longAdapter.toJson(writer, value_.fileSize)
    writer.name("fileCount")
    intAdapter.toJson(writer, value_.fileCount)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("fid")
    stringAdapter.toJson(writer, value_.fid)
    writer.endObject()
  }
}
