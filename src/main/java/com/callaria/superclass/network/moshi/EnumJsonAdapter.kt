/*
 * Maps JSON scalars to enum constants by each constant's @Json name, or its Kotlin name when there
 * is none. originType decides whether the token is read as Int, Double, Long or String, and the
 * value is then compared by its text form. When nothing matches, the constant named by
 * fallbackValue is returned. The names are computed once at construction and stored in declaration
 * order, so nameStrings, options and constants share the same index, and toJson can look names up
 * by ordinal.
 */
package com.callaria.superclass.network.moshi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal class EnumJsonAdapter<T : Enum<T>>(
    private val enumType: Class<Enum<*>>,
    private val fallbackValue: String,
    private val originType: EnumRawType,
) :
    JsonAdapter<T>() {
    private val constants: Array<T>
    private val nameStrings: Array<String>
    private val options: JsonReader.Options

    init {
        try {
            // enumConstants come back in declaration order, so an index here equals the constant's
            // ordinal.
            constants = enumType.enumConstants as Array<T>
            val size = constants.size
            nameStrings = Array(size) {
                ""
            }
            for (index in 0 until size) {
                var name = constants[index].name
                val field = enumType.getField(name)
                val annotation = field.getAnnotation(Json::class.java)
                // An annotated constant takes its wire name from @Json. For example, a constant
                // ONE marked @Json(name = "1") is matched by the text "1".
                annotation?.let {
                    name = it.name ?: name
                }
                nameStrings[index] = name
            }

            options = JsonReader.Options.of(*nameStrings)
        } catch (e: NoSuchFieldException) {
            throw AssertionError("Missing field in " + enumType.name, e)
        }
    }

    override fun fromJson(reader: JsonReader): T {
        // This check runs on every read, before any token is consumed. So a fallbackValue that
        // names no constant makes every read fail, even for values that would match.
        if (!nameStrings.contains(fallbackValue)) {
            throw JsonDataException("Expected one of ${nameStrings.toList()} but the fallbackValue was $fallbackValue")
        }
        // The comparison is by string, so a Double read of 1 becomes "1.0" and only matches a name
        // written "1.0". The name "1" matches only with Int or Long.
        val value = when (originType) {
            EnumRawType.Int -> reader.nextInt()
            EnumRawType.Double -> reader.nextDouble()
            EnumRawType.Long -> reader.nextLong()
            EnumRawType.String -> reader.nextString()
        }.toString()

        val index = options.strings().indexOf(value)
        return if (index != -1) {
            constants[index]
        } else {
            val fallbackIndex = options.strings().indexOf(fallbackValue)
            if (fallbackIndex == -1) {
                throw JsonDataException("Expected one of ${nameStrings.toList()} but was $value at path ${reader.path}")
            } else {
                constants[fallbackIndex]
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: T?) {
        // A null value is written as JSON null. Numeric enums are written back as strings.
        value?.let { writer.value(nameStrings[it.ordinal]) } ?: writer.nullValue()
    }
}
