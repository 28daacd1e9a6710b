/*
 * Converts between JSON objects and [TopButton] values for Moshi, using one String adapter for
 * five fields and one primitive boolean adapter for displayIcon and isExam. fromJson tracks the
 * keys it sees in a bit mask and calls the primary constructor only when all seven appeared.
 * Otherwise it passes the mask to a cached reflective constructor so the declared defaults fill
 * the gaps. toJson always writes all seven fields in declaration order.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [TopButton].
 */
class TopButtonJsonAdapter(moshi: Moshi) : JsonAdapter<TopButton>() {

  /**
   * Index n in this list selects the fromJson branch that clears mask bit 1 shl n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "text",
    "icon",
    "displayIcon",
    "schema",
    "taskNumber",
    "taskType",
    "isExam",
  )

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "text")

  private val booleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "displayIcon")

  @Volatile private var constructorRef: Constructor<TopButton>? = null

  // Cached synthetic constructor that applies Kotlin default values for fields missing from the JSON.
  private fun constructor(): Constructor<TopButton> {
    constructorRef?.let { return it }
    // The parameter list mirrors TopButton's properties, with both Booleans as primitives,
    // followed by the Int mask and the marker. Later calls reuse the cached result.
    val ctor = TopButton::class.java.getDeclaredConstructor(
      String::class.java,
      String::class.java,
      Boolean::class.javaPrimitiveType,
      String::class.java,
      String::class.java,
      String::class.java,
      Boolean::class.javaPrimitiveType,
      Int::class.javaPrimitiveType,
      Util.DEFAULT_CONSTRUCTOR_MARKER,
    )
    constructorRef = ctor
    return ctor
  }

  override fun fromJson(reader: JsonReader): TopButton {
    var text: String? = null
    var icon: String? = null
    // This starts at false rather than null, so the reflective call still gets a value for the
    // primitive boolean parameter when the key is absent. The mask bit left set then makes the
    // constructor use the declared default: true for displayIcon and false for isExam.
    var displayIcon: Boolean? = false
    var schema: String? = null
    var taskNumber: String? = null
    var taskType: String? = null
    var isExam: Boolean? = false
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> { text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader); mask = mask and 0x01.inv() }
        1 -> { icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader); mask = mask and 0x02.inv() }
        2 -> { displayIcon = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayIcon", "displayIcon", reader); mask = mask and 0x04.inv() }
        3 -> { schema = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("schema", "schema", reader); mask = mask and 0x08.inv() }
        4 -> { taskNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskNumber", "taskNumber", reader); mask = mask and 0x10.inv() }
        5 -> { taskType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskType", "taskType", reader); mask = mask and 0x20.inv() }
        6 -> { isExam = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isExam", "isExam", reader); mask = mask and 0x40.inv() }
        -1 -> reader.skipName().also { reader.skipValue() }
      }
    }
    reader.endObject()

    // For example, JSON with only text and isExam clears bits 0x01 and 0x40, giving a mask of -66.
    // The reflective path then sets icon, schema, taskNumber and taskType to "" and displayIcon to
    // true.
    return if (mask == -0x80) {
      TopButton(
        text = text!!,
        icon = icon!!,
        displayIcon = displayIcon!!,
        schema = schema!!,
        taskNumber = taskNumber!!,
        taskType = taskType!!,
        isExam = isExam!!,
      )
    } else {
      constructor().newInstance(
        text,
        icon,
        displayIcon,
        schema,
        taskNumber,
        taskType,
        isExam,
        mask,
        null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TopButton?) {
    // Null input throws, so callers writing nullable values need the nullSafe wrapper named in the
    // message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text"); stringAdapter.toJson(writer, value_.text)
    writer.name("icon"); stringAdapter.toJson(writer, value_.icon)
    writer.name("displayIcon"); booleanAdapter.toJson(writer, value_.displayIcon)
    writer.name("schema"); stringAdapter.toJson(writer, value_.schema)
    writer.name("taskNumber"); stringAdapter.toJson(writer, value_.taskNumber)
    writer.name("taskType"); stringAdapter.toJson(writer, value_.taskType)
    writer.name("isExam"); booleanAdapter.toJson(writer, value_.isExam)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TopButton)"
}
