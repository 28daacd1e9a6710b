/*
 * Converts ExpansionConfigParam to and from a JSON object keyed by its property names, using
 * separate int, string and map adapters. fromJson clears one mask bit per property it reads. When
 * all four are read it calls the primary constructor; otherwise a reflected defaults constructor
 * cached in constructorRef fills in the rest. toJson writes all four properties in declaration
 * order.
 */
package com.callaria.superclass.live.api.bean.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class ExpansionConfigParamJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ExpansionConfigParam>() {
    /**
     * Option indexes map to when branches and mask bits: 0 verticalTeamType, 1 userId, 2
     * clazzLessonNumber, 3 verticalParams.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("verticalTeamType",
            "userId", "clazzLessonNumber", "verticalParams")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "verticalTeamType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "userId")

    /**
     * Map values use the boxed Integer type because generic type arguments cannot be primitive.
     */
    private val mapOfStringIntAdapter: JsonAdapter<Map<String, Int>> = moshi.adapter<Map<String,
            Int>>(Types.newParameterizedType(Map::class.java, String::class.java,
            Int::class.javaObjectType), emptySet(), "verticalParams")

    @Volatile
    private var constructorRef: Constructor<ExpansionConfigParam>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ExpansionConfigParam").append(')')
    }

    override fun fromJson(reader: JsonReader): ExpansionConfigParam {
        // Starts at 0, not null, because reflection passes it to a primitive int parameter; when
        // unread, its set mask bit makes the constructor use -1 instead.
        var verticalTeamType: Int? = 0
        var userId: String? = null
        var clazzLessonNumber: String? = null
        var verticalParams: Map<String, Int>? = null
        // Each cleared bit marks a property read from JSON; set bits fall back to defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    verticalTeamType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verticalTeamType",
                            "verticalTeamType", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                            "userId", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    clazzLessonNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clazzLessonNumber",
                            "clazzLessonNumber", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    // A JSON null for this or any property throws rather than restoring the
                    // default.
                    verticalParams = mapOfStringIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verticalParams",
                            "verticalParams", reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // -16 equals -1 with bits 0 to 3 cleared, so every property came from JSON.
        if (mask0 == -16) {
            // The casts and !! hold here because each branch either assigned a non-null value or
            // threw.
            return ExpansionConfigParam(verticalTeamType!!, userId as String, clazzLessonNumber as String,
                    verticalParams as Map<String, Int>)
        } else {
            // The signature lists the four property types, then an int mask and the defaults
            // marker, matching the Kotlin defaults constructor.
            val localConstructor = constructorRef ?:
            ExpansionConfigParam::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, Map::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            // For example, reading only verticalTeamType and userId leaves mask0 at -4, so
            // clazzLessonNumber becomes empty and verticalParams gets its one-entry default.
            return localConstructor.newInstance(verticalTeamType, userId, clazzLessonNumber, verticalParams, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExpansionConfigParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("verticalTeamType")
        intAdapter.toJson(writer, value_.verticalTeamType)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("clazzLessonNumber")
        stringAdapter.toJson(writer, value_.clazzLessonNumber)
        writer.name("verticalParams")
        mapOfStringIntAdapter.toJson(writer, value_.verticalParams)
        writer.endObject()
    }
}
