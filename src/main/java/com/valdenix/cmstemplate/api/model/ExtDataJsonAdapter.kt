/*
 * Converts ExtData to and from a JSON object that has one "pageTitle" string. fromJson matches
 * names against the options table and uses mask0 to record whether pageTitle was read. It then
 * calls either the plain constructor or a cached reflective constructor that leaves the value to
 * Kotlin's default handling. toJson always writes the one field.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExtDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExtData>() {
    /**
     * Index 0 in this table is case 0 in fromJson, and any other name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pageTitle")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "pageTitle")

    /**
     * Looked up on first need and reused; volatile so a lookup done on one thread is visible to
     * others.
     */
    @Volatile
    private var constructorRef: Constructor<ExtData>? = null

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("ExtData").append(')') }

    override fun fromJson(reader: JsonReader): ExtData {
        var pageTitle: String? = null
        // All bits start set, meaning "use the default"; reading pageTitle clears bit 0, leaving
        // 0xfffffffe.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws the exception built by Util.unexpectedNull instead of
                    // falling back to a default.
                    pageTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageTitle", "pageTitle", reader)
                    // $mask = $mask and (1 shl 0).inv()
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when pageTitle was read, so it is non-null and the direct call works;
        // otherwise mask0 is still -1 and bit 0 asks the marker constructor for that parameter's
        // default.
        if (mask0 == 0xfffffffe.toInt()) {
            return ExtData(pageTitle!!)
        } else {
            val localConstructor = constructorRef ?:
            ExtData::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
            return localConstructor.newInstance(pageTitle, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExtData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pageTitle")
        stringAdapter.toJson(writer, value_.pageTitle)
        writer.endObject()
    }
}
