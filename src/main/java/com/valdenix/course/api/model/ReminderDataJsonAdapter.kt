/*
 * Reads and writes ReminderData as a JSON object with one boolean key, newMoment. fromJson marks
 * in a mask whether the key was read, then calls the plain constructor or a reflected, cached
 * defaults constructor. toJson always writes the key.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReminderDataJsonAdapter(moshi: Moshi): JsonAdapter<ReminderData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("newMoment")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "newMoment")

    @Volatile
    private var constructorRef: Constructor<ReminderData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "ReminderData" + ')'

    override fun fromJson(reader: JsonReader): ReminderData {
        val result: ReminderData
        // This starts as false rather than null. When the key is absent, bit 0 stays set and the
        // defaults constructor ignores this value.
        var newMoment: Boolean? = false
        reader.beginObject()
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws instead of falling back to false.
                    newMoment = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newMoment", "newMoment", reader)
                    mask = mask and 1.inv()
                }

            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared, meaning newMoment was present.
        if (mask == -2) {
            result = ReminderData(
                newMoment!!,
            )
        } else {
            // Field was absent: use the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            ReminderData::class.java.getDeclaredConstructor(kotlin.Boolean::class.java, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // With no key, the mask stays -1, so the constructor fills newMoment with its default
            // of false.
            result = localConstructor.newInstance(newMoment, mask, null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: ReminderData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("newMoment")
        booleanAdapter.toJson(writer, value.newMoment)
        writer.endObject()
    }
}
