/*
 * Converts PreClassPreparation to and from a JSON object whose keys code, icon, title and schema
 * map onto code, btnIcon, btnName and schema, all through one String adapter. fromJson clears one
 * mask bit for each key it finds. When the object ends, it builds the value directly if all four
 * keys arrived. Otherwise it uses a cached reflective constructor that fills the missing
 * properties with their empty-string defaults. toJson writes the four keys in that same order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PreClassPreparationJsonAdapter(moshi: Moshi) : JsonAdapter<PreClassPreparation>() {
    /**
     * Indices 0 to 3 follow this key order and select the branches below. Any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "icon", "title",
            "schema")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
            "code")

    /**
     * Filled on the first object that lacks a key, then reused. Because it is volatile, a
     * constructor stored by one thread is seen by the others.
     */
    @Volatile
    private var constructorRef: Constructor<PreClassPreparation>? = null

    /**
     * The capacity 41 is the 21 prefix characters, plus 19 for the class name, plus one
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("PreClassPreparation").append(')')
    }

    override fun fromJson(reader: JsonReader): PreClassPreparation {
        var code: String? = null
        var btnIcon: String? = null
        var btnName: String? = null
        var schema: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = stringAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    btnIcon = stringAdapter.fromJson(reader)
                    if (btnIcon == null) {
                        // Errors name the Kotlin property first and the JSON key second, so a null
                        // icon is reported as btnIcon and icon.
                        throw Util.unexpectedNull("btnIcon", "icon", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    btnName = stringAdapter.fromJson(reader)
                    if (btnName == null) {
                        throw Util.unexpectedNull("btnName", "title", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    schema = stringAdapter.fromJson(reader)
                    if (schema == null) {
                        throw Util.unexpectedNull("schema", "schema", reader)
                    }
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means bits 0 to 3 are all cleared. For JSON holding only code and title, the
        // mask is 0xfffffffa: bits 1 and 3 stay set, so btnIcon and schema become empty strings.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PreClassPreparation(
                    code = code!!,
                    btnIcon = btnIcon!!,
                    btnName = btnName!!,
                    schema = schema!!
                )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<PreClassPreparation> = this.constructorRef ?:
                    PreClassPreparation::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Missing properties are passed as null but ignored, because their set mask bits tell
            // the constructor to use the defaults. The final null is the marker argument.
            return localConstructor.newInstance(
                    code,
                    btnIcon,
                    btnName,
                    schema,
                    mask0,
                    null
                )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PreClassPreparation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.btnIcon)
        writer.name("title")
        stringAdapter.toJson(writer, value_.btnName)
        writer.name("schema")
        stringAdapter.toJson(writer, value_.schema)
        writer.endObject()
    }
}
