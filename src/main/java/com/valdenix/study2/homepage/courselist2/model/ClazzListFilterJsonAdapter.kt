/*
 * Converts ClazzListFilter to and from a JSON object with the keys "type" and "desc", using Moshi.
 * The init block builds the key options and the two delegate adapters. fromJson reads the keys in
 * any order, skips unknown ones, and clears one mask bit per field it reads. When some key is
 * missing, it builds the object through the Kotlin default-arguments constructor, which it finds
 * by reflection on the first such call and then caches for later calls.
 */
package com.valdenix.study2.homepage.courselist2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class ClazzListFilterJsonAdapter(moshi: Moshi) : JsonAdapter<ClazzListFilter>() {
    private val options: JsonReader.Options

    private val typeAdapter: JsonAdapter<Int>

    private val descAdapter: JsonAdapter<String>

    @Volatile
    private var cachedConstructor: Constructor<ClazzListFilter>? = null
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ClazzListFilter {
        var type: Int? = 0
        var desc: String? = null
        // Each field read clears its bit; -4 means every field was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is "type", 1 is "desc", and -1 is any unlisted key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    // A null "desc" fails here, so only a missing key leads to the empty-string
                    // default.
                    desc = descAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc",
                            "desc", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        return if (mask0 == -4) {
            ClazzListFilter(type!!, desc as String)
        } else {
            // Example: for {"desc":"x"} only bit 0 stays set, so mask0 is -3 and type takes its
            // default of 0. The local type value is also 0, but the constructor ignores it because
            // its bit is set.
            val localConstructor: Constructor<ClazzListFilter> =
                    this.cachedConstructor ?: ClazzListFilter::class.java.getDeclaredConstructor(Int::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
            localConstructor.newInstance(type, desc, mask0, null)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ClazzListFilter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("desc")
        descAdapter.toJson(writer, value_.desc)
        writer.endObject()
    }

    override fun toString(): String {
        // 37 is exactly 21 characters of prefix, 15 for the class name and 1 for the parenthesis.
        val sb = StringBuilder(37)
        sb.append("GeneratedJsonAdapter(").append("ClazzListFilter").append(')')
        return sb.toString()
    }

    init {
        val options = JsonReader.Options.of("type", "desc")
        this.options = options
        val typeAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "type")
        this.typeAdapter = typeAdapter
        val descAdapter = moshi.adapter<String>(String::class.java, emptySet(), "desc")
        this.descAdapter = descAdapter
    }
}
