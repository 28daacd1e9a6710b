/*
 * Converts SaveScreenshotParam to and from a JSON object with six string keys using Moshi's
 * streaming reader and writer. fromJson walks the object once, matches each key to a field by its
 * index in options, and records in a bit mask which fields arrived. If all six arrived, it calls
 * the six-argument constructor directly. Otherwise it uses a cached constructor that takes the
 * mask, so missing fields get their declared defaults. toJson always writes all six keys in the
 * order of options.
 */
package com.callaria.superclass.live.api.bean.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SaveScreenshotParamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SaveScreenshotParam>() {

    /**
     * The index of each name here is the number matched in fromJson's when branches, so reordering
     * these names would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "userId",
        "clazzLessonNumber",
        "roomNumber",
        "clazzNumber",
        "screenshotUrl",
        "triggerScene",
    )

    /**
     * One String adapter is reused for all six fields, for both reading and writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")

    @Volatile
    private var constructorRef: Constructor<SaveScreenshotParam>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(SaveScreenshotParam)"

    override fun fromJson(reader: JsonReader): SaveScreenshotParam {
        var userId: String? = null
        var clazzLessonNumber: String? = null
        var roomNumber: String? = null
        var clazzNumber: String? = null
        var screenshotUrl: String? = null
        var triggerScene: String? = null
        // Starts with every bit set, and each arriving field clears its own bit (bit 0 for userId
        // through bit 5 for triggerScene), so once all six are seen the value is -1 with the low
        // six bits cleared, which is -64.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userId = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here instead of falling back to the default,
                    // while a repeated key just overwrites the earlier value.
                    if (userId == null) {
                        throw Util.unexpectedNull("userId", "userId", reader)
                    }
                    mask = mask and -2
                }

                1 -> {
                    clazzLessonNumber = stringAdapter.fromJson(reader)
                    if (clazzLessonNumber == null) {
                        throw Util.unexpectedNull("clazzLessonNumber", "clazzLessonNumber", reader)
                    }
                    mask = mask and -3
                }

                2 -> {
                    roomNumber = stringAdapter.fromJson(reader)
                    if (roomNumber == null) {
                        throw Util.unexpectedNull("roomNumber", "roomNumber", reader)
                    }
                    mask = mask and -5
                }

                3 -> {
                    clazzNumber = stringAdapter.fromJson(reader)
                    if (clazzNumber == null) {
                        throw Util.unexpectedNull("clazzNumber", "clazzNumber", reader)
                    }
                    mask = mask and -9
                }

                4 -> {
                    screenshotUrl = stringAdapter.fromJson(reader)
                    if (screenshotUrl == null) {
                        throw Util.unexpectedNull("screenshotUrl", "screenshotUrl", reader)
                    }
                    mask = mask and -17
                }

                5 -> {
                    triggerScene = stringAdapter.fromJson(reader)
                    if (triggerScene == null) {
                        throw Util.unexpectedNull("triggerScene", "triggerScene", reader)
                    }
                    mask = mask and -33
                }

                -1 -> {
                    // Unknown keys are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: if only userId and roomNumber arrived, bits 0 and 2 are cleared and mask is -6,
        // so this branch is skipped and the other four fields take the empty-string default below.
        if (mask == -64) {
            return SaveScreenshotParam(
                userId as String,
                clazzLessonNumber as String,
                roomNumber as String,
                clazzNumber as String,
                screenshotUrl as String,
                triggerScene as String,
            )
        }
        // Bits still set in mask select the defaults of the synthetic constructor.
        val localConstructor: Constructor<SaveScreenshotParam> = this.constructorRef
            ?: SaveScreenshotParam::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // The arguments match the parameter list looked up above: the six values (null where
        // absent), then the mask, then null for the final marker-typed parameter.
        return localConstructor.newInstance(
            userId,
            clazzLessonNumber,
            roomNumber,
            clazzNumber,
            screenshotUrl,
            triggerScene,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: SaveScreenshotParam?) {
        // A null value is refused, and callers that need null written must use the nullSafe()
        // wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("clazzLessonNumber")
        stringAdapter.toJson(writer, value_.clazzLessonNumber)
        writer.name("roomNumber")
        stringAdapter.toJson(writer, value_.roomNumber)
        writer.name("clazzNumber")
        stringAdapter.toJson(writer, value_.clazzNumber)
        writer.name("screenshotUrl")
        stringAdapter.toJson(writer, value_.screenshotUrl)
        writer.name("triggerScene")
        stringAdapter.toJson(writer, value_.triggerScene)
        writer.endObject()
    }
}
