/*
 * Converts ReplyParam values to and from JSON objects with Moshi. fromJson matches each key
 * against options and reads the values through one shared String adapter and one Int adapter. It
 * records in mask0 which of momentNumber, commentNumber and teacherNumber appeared. When all three
 * appeared it calls the constructor directly; otherwise it calls Kotlin's synthetic defaults
 * constructor, which is looked up once and cached in constructorRef, so the missing ones get their
 * defaults. content, userPosterNumber, posterType and pgcNumber must be present, none of the seven
 * keys may hold JSON null, and toJson writes all seven keys in a fixed order.
 */
package com.callaria.shortvideo.api.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReplyParamJsonAdapter(moshi: Moshi) : JsonAdapter<ReplyParam>() {
    public override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ReplyParam").append(')')
    }

    /**
     * The key order here sets the index that selectName returns: 0 for content through 6 for
     * pgcNumber, and -1 for any other name. The when branches and the mask bits in fromJson depend
     * on this order, so adding or reordering keys means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "momentNumber",
        "commentNumber", "userPosterNumber", "posterType", "teacherNumber", "pgcNumber")

    /**
     * This single String adapter is shared by all six string properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "content")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "posterType")

    @Volatile
    private var constructorRef: Constructor<ReplyParam>? = null

    public override fun fromJson(reader: JsonReader): ReplyParam {
        var content: String? = null
        var momentNumber: String? = null
        var commentNumber: String? = null
        var userPosterNumber: String? = null
        var posterType: Int? = null
        var teacherNumber: String? = null
        var pgcNumber: String? = null
        // Bit i stands for constructor parameter i. All bits start set, and a bit is cleared only
        // when a parameter with a default (index 1, 2 or 5) is read, so a bit still set later
        // tells the defaults constructor to use that default.
        var mask0 = -1
        reader.beginObject()
        // If a key repeats, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // content was not null.
                    content = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("content", "content", reader)
                }
                1 -> {
                    // momentNumber was not null.
                    momentNumber = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("momentNumber", "momentNumber", reader)
                    // Clears bit 1 (0x2) to record that momentNumber was supplied.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // commentNumber was not null.
                    commentNumber = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("commentNumber", "commentNumber", reader)
                    // Clears bit 2 (0x4) to record that commentNumber was supplied.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // userPosterNumber was not null.
                    userPosterNumber = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("userPosterNumber", "userPosterNumber", reader)
                }
                4 -> {
                    // posterType was not null.
                    posterType = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("posterType", "posterType", reader)
                }
                5 -> {
                    // teacherNumber was not null.
                    teacherNumber = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("teacherNumber", "teacherNumber", reader)
                    // Clears bit 5 (0x20) to record that teacherNumber was supplied.
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // pgcNumber was not null.
                    pgcNumber = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("pgcNumber", "pgcNumber", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also skips a nested object or array in full.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffd9 is -1 with bits 1, 2 and 5 cleared (0x2 + 0x4 + 0x20 = 0x26), so all three
        // defaulted properties were read. The casts below rely on this, because each of those
        // locals is non-null exactly when its bit is cleared.
        if (mask0 == 0xffffffd9.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly.
            return ReplyParam(
                    content = content ?: throw Util.missingProperty("content", "content", reader),
                    momentNumber = momentNumber as String,
                    commentNumber = commentNumber as String,
                    userPosterNumber = userPosterNumber ?:
                            throw Util.missingProperty("userPosterNumber", "userPosterNumber",
                                    reader),
                    posterType = posterType ?:
                            throw Util.missingProperty("posterType", "posterType", reader),
                    teacherNumber = teacherNumber as String,
                    pgcNumber = pgcNumber ?:
                            throw Util.missingProperty("pgcNumber", "pgcNumber", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<ReplyParam> = this.constructorRef ?:
                ReplyParam::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // Absent defaulted properties are passed as null and ignored because their bits are
            // still set. For example, JSON that lacks only teacherNumber leaves mask0 =
            // 0xfffffff9, with bit 5 set, so teacherNumber takes its default. newInstance unboxes
            // posterType and mask0 for the int parameters.
            return localConstructor.newInstance(
                    content ?: throw Util.missingProperty("content", "content", reader),
                    momentNumber,
                    commentNumber,
                    userPosterNumber ?:
                            throw Util.missingProperty("userPosterNumber", "userPosterNumber",
                                    reader),
                    posterType ?:
                            throw Util.missingProperty("posterType", "posterType", reader),
                    teacherNumber,
                    pgcNumber ?:
                            throw Util.missingProperty("pgcNumber", "pgcNumber", reader),
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Every property is written, including values equal to their defaults, in the same order as
     * options. A null value throws instead of writing JSON null, so nullable use needs nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value_: ReplyParam?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("momentNumber")
        stringAdapter.toJson(writer, value_.momentNumber)
        writer.name("commentNumber")
        stringAdapter.toJson(writer, value_.commentNumber)
        writer.name("userPosterNumber")
        stringAdapter.toJson(writer, value_.userPosterNumber)
        writer.name("posterType")
        intAdapter.toJson(writer, value_.posterType)
        writer.name("teacherNumber")
        stringAdapter.toJson(writer, value_.teacherNumber)
        writer.name("pgcNumber")
        stringAdapter.toJson(writer, value_.pgcNumber)
        writer.endObject()
    }
}
