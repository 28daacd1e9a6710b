/*
 * Converts PsychologyCategory to and from a JSON object with the single key
 * psyInformationCategory, whose array goes through a Moshi list-of-Long adapter. fromJson records
 * in one mask bit whether that key appeared. It then either passes the list to the constructor or,
 * when the key was missing, uses the cached reflective constructor so the property falls back to
 * an empty list. toJson writes the key on every call, even for an empty list.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PsychologyCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<PsychologyCategory>() {
    private val options: JsonReader.Options = JsonReader.Options.of("psyInformationCategory")

    /**
     * Long is requested as its boxed class because a generic List holds objects, not primitive
     * longs.
     */
    private val listOfLongAdapter: JsonAdapter<List<Long>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
            emptySet(), "psyInformationCategory")

    @Volatile
    private var constructorRef: Constructor<PsychologyCategory>? = null

    /**
     * The capacity 40 is the 21 prefix characters, plus 18 for the class name, plus one
     * parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("PsychologyCategory").append(')')
    }

    override fun fromJson(reader: JsonReader): PsychologyCategory {
        var psyInformationCategory: List<Long>? = null
        // Only bit 0 is used here: a present key gives 0xfffffffe, and an absent key leaves -1.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    psyInformationCategory = listOfLongAdapter.fromJson(reader)
                    if (psyInformationCategory == null) {
                        // A null for this key is rejected instead of being treated as an empty
                        // list.
                        throw Util.unexpectedNull("psyInformationCategory",
                            "psyInformationCategory", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any mask other than 0xfffffffe can only be -1 here, which means the key never appeared.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            PsychologyCategory(
                psyInformationCategory = psyInformationCategory!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<PsychologyCategory> = this.constructorRef ?:
                PsychologyCategory::class.java.getDeclaredConstructor(List::class.java,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            localConstructor.newInstance(
                psyInformationCategory,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PsychologyCategory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("psyInformationCategory")
        listOfLongAdapter.toJson(writer, value_.psyInformationCategory)
        writer.endObject()
    }
}
