/*
 * Converts FlashTask objects to and from JSON objects with Moshi, sharing one String, one Int and
 * one Boolean adapter across all fourteen properties. fromJson walks the object's names and
 * matches each against a fixed name table. It stores each decoded value in a local and clears one
 * bit for that property. When every bit is cleared it calls the primary constructor; otherwise it
 * uses a defaults constructor found by reflection and cached in constructorRef. Three JSON names
 * differ from property names: "flashLearnLessonNumber" feeds clazzLessonNumber,
 * "clazzLessonNumber" feeds oesLessonNumber, and "bookId" feeds contentId.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class FlashTaskJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FlashTask>() {
  /**
   * The position of each name here is the index selectName returns, so the branches in fromJson
   * depend on this order; inserting or reordering a name shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("icon", "taskId",
      "flashLearnLessonNumber", "clazzLessonNumber", "progress", "title", "status", "lockToast",
      "taskType", "schema", "bookId", "videoUrl", "progressBefore", "showUpgradeDialog")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "icon")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "progress")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "showUpgradeDialog")

  @Volatile
  private var constructorRef: Constructor<FlashTask>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(FlashTask)"

  public override fun fromJson(reader: JsonReader): FlashTask {
    var icon: String? = null
    var taskId: String? = null
    var clazzLessonNumber: String? = null
    var oesLessonNumber: String? = null
    // Primitive properties start at 0 or false instead of null because the defaults constructor
    // takes primitive parameters. These placeholders are passed for missing keys and replaced by
    // the class defaults, because their bit stays set.
    var progress: Int? = 0
    var title: String? = null
    var status: Int? = 0
    var lockToast: String? = null
    var taskType: Int? = 0
    var schema: String? = null
    var contentId: String? = null
    var videoUrl: String? = null
    var progressBefore: Int? = 0
    var showUpgradeDialog: Boolean? = false
    // Each cleared bit marks a property that was read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit JSON null for any known key throws from unexpectedNull, which names both the
      // property and the JSON key. A repeated key simply overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
              reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          taskId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskId",
              "taskId", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          clazzLessonNumber = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("clazzLessonNumber", "flashLearnLessonNumber", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          oesLessonNumber = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("oesLessonNumber", "clazzLessonNumber", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          progress = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("progress",
              "progress", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          lockToast = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lockToast",
              "lockToast", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          taskType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskType",
              "taskType", reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          schema = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("schema",
              "schema", reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          contentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentId",
              "bookId", reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          videoUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoUrl",
              "videoUrl", reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          progressBefore = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("progressBefore", "progressBefore", reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          showUpgradeDialog = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("showUpgradeDialog", "showUpgradeDialog", reader)
          mask0 = mask0 and 0x2000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffc000 has its low fourteen bits, one per property, all zero. For example, a JSON object
    // lacking only "title" leaves bit 0x20 set, so mask0 is 0xffffc020 and the else branch runs.
    if (mask0 == 0xffffc000.toInt()) {
      // All properties were present.
      return FlashTask(
          icon = icon as String,
          taskId = taskId as String,
          clazzLessonNumber = clazzLessonNumber as String,
          oesLessonNumber = oesLessonNumber as String,
          progress = progress as Int,
          title = title as String,
          status = status as Int,
          lockToast = lockToast as String,
          taskType = taskType as Int,
          schema = schema as String,
          contentId = contentId as String,
          videoUrl = videoUrl as String,
          progressBefore = progressBefore as Int,
          showUpgradeDialog = showUpgradeDialog as Boolean
      )
    } else {
      // Some properties are missing; let the defaults constructor fill them in.
      val localConstructor: Constructor<FlashTask> = this.constructorRef
          ?: FlashTask::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              String::class.java, Int::class.javaPrimitiveType, String::class.java,
              Int::class.javaPrimitiveType, String::class.java, String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Arguments follow the parameter types listed above one for one, then mask0, whose set bits
      // tell the Kotlin-generated constructor which parameters to replace with their declared
      // defaults. In the title example only title gets its default. The trailing null fills the
      // DefaultConstructorMarker parameter.
      return localConstructor.newInstance(
          icon,
          taskId,
          clazzLessonNumber,
          oesLessonNumber,
          progress,
          title,
          status,
          lockToast,
          taskType,
          schema,
          contentId,
          videoUrl,
          progressBefore,
          showUpgradeDialog,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: FlashTask?) {
    // Null is rejected here instead of being written as JSON null; callers that need nulls must
    // wrap the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is always written, in the same order as the name table, so the output never
    // omits a key even when a value equals its default.
    writer.beginObject()
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.name("taskId")
    stringAdapter.toJson(writer, value_.taskId)
    // Writing maps names back the same way fromJson reads them, so a written object reads back
    // into the same properties.
    writer.name("flashLearnLessonNumber")
    stringAdapter.toJson(writer, value_.clazzLessonNumber)
    writer.name("clazzLessonNumber")
    stringAdapter.toJson(writer, value_.oesLessonNumber)
    writer.name("progress")
    intAdapter.toJson(writer, value_.progress)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.name("lockToast")
    stringAdapter.toJson(writer, value_.lockToast)
    writer.name("taskType")
    intAdapter.toJson(writer, value_.taskType)
    writer.name("schema")
    stringAdapter.toJson(writer, value_.schema)
    writer.name("bookId")
    stringAdapter.toJson(writer, value_.contentId)
    writer.name("videoUrl")
    stringAdapter.toJson(writer, value_.videoUrl)
    writer.name("progressBefore")
    intAdapter.toJson(writer, value_.progressBefore)
    writer.name("showUpgradeDialog")
    booleanAdapter.toJson(writer, value_.showUpgradeDialog)
    writer.endObject()
  }
}
