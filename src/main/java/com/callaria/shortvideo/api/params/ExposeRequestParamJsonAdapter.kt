/*
 * Converts ExposeRequestParam to and from a JSON object with one key, allContents, holding an
 * array of CardContent. fromJson hands the array to a parameterized MutableList<CardContent>
 * adapter from Moshi, skips unknown keys and throws on an explicit null. If the key was absent,
 * the cached synthetic defaults constructor supplies the class's empty list. toJson always writes
 * the list.
 */
package com.callaria.shortvideo.api.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExposeRequestParamJsonAdapter(moshi: Moshi) : JsonAdapter<ExposeRequestParam>() {
    
    @Volatile
    private var constructorRef: Constructor<ExposeRequestParam>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("allContents")

    /**
     * Built from a parameterized type so Moshi resolves the element adapter for CardContent rather
     * than treating the items as untyped values.
     */
    private val cardContentListAdapter: JsonAdapter<MutableList<CardContent>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, CardContent::class.java),
            emptySet(), "allContents")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ExposeRequestParam").append(')') }

    override fun fromJson(reader: JsonReader): ExposeRequestParam {
        reader.beginObject()
        var allContents: MutableList<CardContent>? = null
        // Bit 0 stands for allContents and is cleared once the key is read.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    allContents = cardContentListAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("allContents", "allContents", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means allContents was present. An input of {} keeps mask0 at -1, so bit 0
        // stays set and the defaults constructor replaces the null list with mutableListOf().
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ExposeRequestParam(
                allContents = allContents!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ExposeRequestParam> =
                this.constructorRef ?: ExposeRequestParam::class.java.getDeclaredConstructor(
                    MutableList::class.java, 
                    Int::class.javaPrimitiveType, 
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                allContents,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * A null value throws; wrap the adapter with nullSafe() to write nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: ExposeRequestParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("allContents")
        cardContentListAdapter.toJson(writer, value_.allContents)
        writer.endObject()
    }
}
