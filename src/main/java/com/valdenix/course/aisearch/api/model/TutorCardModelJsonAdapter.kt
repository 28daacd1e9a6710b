/*
 * Converts TutorCardModel to and from a JSON object through Moshi, matching six property names to
 * fields. Reading fills local variables and clears one bit of a mask for each property found. When
 * every property appears, the data class constructor is called directly. Otherwise the mask goes
 * to the defaults constructor, which is found by reflection and cached, so absent properties keep
 * their Kotlin defaults. Writing emits all six properties in declaration order, using one string
 * adapter for the five text fields and a list adapter for the room labels.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TutorCardModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TutorCardModel>() {
  /**
   * The order of names here fixes the indexes that selectName returns and that the when branches
   * in fromJson match, so inserting a name shifts every branch after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cardTitle", "cardDesc", "roomId",
      "roomMessageRecordJumpTitle", "roomMessageRecordJumpUrl", "roomLabelList")

  /**
   * One adapter instance is reused for all five string properties on both read and write.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cardTitle")

  private val listOfRoomLabelModelAdapter: JsonAdapter<List<RoomLabelModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RoomLabelModel::class.java),
      emptySet(), "roomLabelList")

  @Volatile
  private var constructorRef: Constructor<TutorCardModel>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("TutorCardModel").append(')') }

  override fun fromJson(reader: JsonReader): TutorCardModel {
    var cardTitle: String? = null
    var cardDesc: String? = null
    var roomId: String? = null
    var roomMessageRecordJumpTitle: String? = null
    var roomMessageRecordJumpUrl: String? = null
    var roomLabelList: List<RoomLabelModel>? = null
    // All 32 bits start set; each property read clears its own bit, so a bit still set among the
    // low six marks a property missing from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A name absent from options yields -1; a name repeated in the JSON overwrites the earlier
      // value and clears a bit that is already clear.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here instead of falling back to the default, because the
          // property type is non-null.
          cardTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardTitle",
              "cardTitle", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          cardDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardDesc",
              "cardDesc", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          roomId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roomId", "roomId",
              reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          roomMessageRecordJumpTitle = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("roomMessageRecordJumpTitle", "roomMessageRecordJumpTitle",
              reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          roomMessageRecordJumpUrl = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("roomMessageRecordJumpUrl", "roomMessageRecordJumpUrl",
              reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          roomLabelList = listOfRoomLabelModelAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("roomLabelList", "roomLabelList", reader)
          mask0 = mask0 and 0x20.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value too keeps the reader positioned at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFC0 is -1 with the low six bits cleared, reached only when all six properties were
    // read.
    if (mask0 == 0xFFFFFFC0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TutorCardModel(
        cardTitle = cardTitle!!,
        cardDesc = cardDesc!!,
        roomId = roomId!!,
        roomMessageRecordJumpTitle = roomMessageRecordJumpTitle!!,
        roomMessageRecordJumpUrl = roomMessageRecordJumpUrl!!,
        roomLabelList = roomLabelList!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TutorCardModel> = this.constructorRef ?:
          TutorCardModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells this constructor which arguments to replace with defaults; reading only
      // cardTitle and roomId leaves 0xFFFFFFFA, so the other four take their defaults and the
      // nulls passed for them are ignored.
      return localConstructor.newInstance(
          cardTitle,
          cardDesc,
          roomId,
          roomMessageRecordJumpTitle,
          roomMessageRecordJumpUrl,
          roomLabelList,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: TutorCardModel?) {
    if (value_ == null) {
      // This adapter rejects null; wrapping it with nullSafe writes JSON null instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, even empty defaults, so output always carries all six names.
    writer.beginObject()
    writer.name("cardTitle")
    stringAdapter.toJson(writer, value_.cardTitle)
    writer.name("cardDesc")
    stringAdapter.toJson(writer, value_.cardDesc)
    writer.name("roomId")
    stringAdapter.toJson(writer, value_.roomId)
    writer.name("roomMessageRecordJumpTitle")
    stringAdapter.toJson(writer, value_.roomMessageRecordJumpTitle)
    writer.name("roomMessageRecordJumpUrl")
    stringAdapter.toJson(writer, value_.roomMessageRecordJumpUrl)
    writer.name("roomLabelList")
    listOfRoomLabelModelAdapter.toJson(writer, value_.roomLabelList)
    writer.endObject()
  }
}
