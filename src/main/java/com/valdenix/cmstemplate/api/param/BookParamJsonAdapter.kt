/*
 * Reads and writes a BookParam as a JSON object whose only recognised key is "moduleConfig". The
 * nested value is handed to a BookModuleConfig adapter that Moshi supplies once, in the
 * constructor. fromJson skips every other key and builds the result only after the closing brace.
 * toJson writes the same one-key shape and rejects a null BookParam.
 */
package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BookParamJsonAdapter(moshi: Moshi) : JsonAdapter<BookParam>() {
    private val options: JsonReader.Options
    private val bookModuleConfigAdapter: JsonAdapter<BookParam.BookModuleConfig>

    init {
        options = JsonReader.Options.of("moduleConfig")
        val emptySet = emptySet<Annotation>()
        bookModuleConfigAdapter = moshi.adapter(BookParam.BookModuleConfig::class.java, emptySet, "moduleConfig")
    }

    override fun fromJson(reader: JsonReader): BookParam {
        var bookModuleConfig: BookParam.BookModuleConfig? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "moduleConfig" and -1 for any other name. Unknown names and
            // their values are consumed with skipName and skipValue, so the reader stays aligned
            // for the next key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    bookModuleConfig = bookModuleConfigAdapter.fromJson(reader)
                    if (bookModuleConfig == null) {
                        // An explicit JSON null fails here instead of being treated as absent. A
                        // repeated key simply overwrites the earlier value.
                        throw Util.unexpectedNull("moduleConfig", "moduleConfig", reader)
                    }
                }
            }
        }
        reader.endObject()
        if (bookModuleConfig == null) {
            // This is checked only after endObject, so a missing key is reported once the whole
            // object has been read.
            throw Util.missingProperty("moduleConfig", "moduleConfig", reader)
        }
        return BookParam(bookModuleConfig)
    }

    override fun toJson(writer: JsonWriter, bookParam: BookParam?) {
        if (bookParam == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("moduleConfig")
        bookModuleConfigAdapter.toJson(writer, bookParam.moduleConfig)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "BookParam" + ')'
    }

}
