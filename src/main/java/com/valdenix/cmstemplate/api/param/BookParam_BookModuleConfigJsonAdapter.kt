/*
 * Converts BookParam.BookModuleConfig to and from a JSON object that holds a single integer,
 * "maxShowCount". The Int adapter is resolved from Moshi once, in the constructor. fromJson
 * ignores other keys and requires the field to appear with a non-null value. toJson writes the
 * field back and refuses a null config.
 */
package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BookParam_BookModuleConfigJsonAdapter(moshi: Moshi) : JsonAdapter<BookParam.BookModuleConfig>() {
    private val options: JsonReader.Options
    private val intAdapter: JsonAdapter<Int>

    init {
        options = JsonReader.Options.of("maxShowCount")
        val emptySet = emptySet<Annotation>()
        intAdapter = moshi.adapter(Int::class.java, emptySet, "maxShowCount")
    }

    override fun fromJson(reader: JsonReader): BookParam.BookModuleConfig {
        var maxShowCount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"maxShowCount": 5, "x": 1} selects index 0 for the first key and -1
            // for "x". "x" is skipped, and the result is a config with maxShowCount 5.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    maxShowCount = intAdapter.fromJson(reader)
                    if (maxShowCount == null) {
                        // A present but null value is rejected here. A later duplicate key
                        // replaces an earlier value.
                        throw Util.unexpectedNull("maxShowCount", "maxShowCount", reader)
                    }
                }
            }
        }
        reader.endObject()
        if (maxShowCount == null) {
            // An object with no "maxShowCount", such as {}, ends up here after endObject and
            // fails.
            throw Util.missingProperty("maxShowCount", "maxShowCount", reader)
        }
        return BookParam.BookModuleConfig(maxShowCount = maxShowCount)
    }

    override fun toJson(writer: JsonWriter, bookModuleConfig: BookParam.BookModuleConfig?) {
        if (bookModuleConfig == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("maxShowCount")
        intAdapter.toJson(writer, bookModuleConfig.maxShowCount)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "BookParam.BookModuleConfig" + ')'
    }

}
