/*
 * Reads and writes RoomLabelModel as a JSON object with four named fields. fromJson matches names
 * through the options table and decodes them through a String adapter or an Int adapter. It tracks
 * which fields appeared in a bit mask. If all four appear, it calls the primary constructor.
 * Otherwise it looks up the Kotlin defaults constructor by reflection, caches it, and passes the
 * mask so that absent fields take their declared defaults. toJson always writes all four fields.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * RoomLabelModel 的 JsonAdapter。
 *
 * 在 fromJson 方法中，我们使用 JsonReader 读取每个字段的值，并根据字段名称使用相应的 JsonAdapter 进行转换。
 * 在 toJson 方法中，我们使用 JsonWriter 将每个字段的值写入 JSON。
 */
class RoomLabelModelJsonAdapter(moshi: Moshi) : JsonAdapter<RoomLabelModel>() {

    /**
     * selectName returns the position of a name in this list, so the cases 0 to 3 in fromJson must
     * follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "roomLabelKey",
        "roomLabelValue",
        "roomLabelUnit",
        "labelType"
    )

    /**
     * Shared by all three String fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "roomLabelKey"
    )

    private val labelTypeAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "labelType"
    )

    /**
     * Volatile so that a constructor cached by one thread is visible to others; if two threads
     * race, the lookup simply repeats.
     */
    @Volatile
    private var constructorRef: Constructor<RoomLabelModel>? = null

    override fun fromJson(reader: JsonReader): RoomLabelModel {
        var roomLabelKey: String? = null
        var roomLabelValue: String? = null
        var roomLabelUnit: String? = null
        // Needs a non-null placeholder because the reflected constructor takes a primitive int;
        // when labelType is absent, bit 3 stays set and the constructor uses -1 instead of this 0.
        var labelType: Int? = 0
        // Each cleared bit marks a field read from JSON; unset bits fall back to defaults
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    roomLabelKey = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "roomLabelKey",
                            "roomLabelKey",
                            reader
                        )
                    // Clearing bit 0 turns -1 into -2; a repeated key clears the bit again, and
                    // the last value read wins.
                    mask = mask and 0x00000001.inv()
                }

                1 -> {
                    roomLabelValue = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "roomLabelValue",
                            "roomLabelValue",
                            reader
                        )
                    mask = mask and 0x00000002.inv()
                }

                2 -> {
                    roomLabelUnit = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "roomLabelUnit",
                            "roomLabelUnit",
                            reader
                        )
                    mask = mask and 0x00000004.inv()
                }

                3 -> {
                    labelType = labelTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "labelType",
                            "labelType",
                            reader
                        )
                    mask = mask and 0x00000008.inv()
                }

                -1 -> {
                    // Names not in options are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All four fields present
        return if (mask == -16) {
            // Clearing bits 0 to 3 of -1 gives 0xFFFFFFF0, which is -16; a missing roomLabelUnit
            // leaves the mask at -12, so the reflective branch runs.
            RoomLabelModel(
                roomLabelKey as String,
                roomLabelValue as String,
                roomLabelUnit as String,
                labelType as Int
            )
        } else {
            // The lookup is done once and then reused through constructorRef.
            val constructor = constructorRef ?: RoomLabelModel::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Set bits in the mask tell the constructor which arguments to replace with defaults;
            // the trailing null fills the marker parameter.
            constructor.newInstance(
                roomLabelKey,
                roomLabelValue,
                roomLabelUnit,
                labelType,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RoomLabelModel?) {
        if (value == null) {
            // Null values are refused; callers must wrap this adapter in nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("roomLabelKey")
        stringAdapter.toJson(writer, value.roomLabelKey)
        writer.name("roomLabelValue")
        stringAdapter.toJson(writer, value.roomLabelValue)
        writer.name("roomLabelUnit")
        stringAdapter.toJson(writer, value.roomLabelUnit)
        writer.name("labelType")
        labelTypeAdapter.toJson(writer, value.labelType)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RoomLabelModel)"
    }
}
