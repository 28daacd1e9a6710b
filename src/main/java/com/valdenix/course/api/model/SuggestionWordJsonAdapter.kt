/*
 * Serializes SuggestionWord to a JSON object with suggestionWord and htmlSuggestionWord, and
 * parses it back. Parsing skips unknown keys, rejects JSON null for either field, and records in
 * mask0 which fields were seen. Missing fields are filled through a reflected constructor that
 * applies the class defaults of empty strings, so an empty object {} yields a SuggestionWord with
 * both properties empty. Writing always emits both keys.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SuggestionWordJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SuggestionWord>() {
    /**
     * The name order fixes the selectName indices used by fromJson: 0 is suggestionWord and 1 is
     * htmlSuggestionWord.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("suggestionWord",
        "htmlSuggestionWord")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "suggestionWord")

    @Volatile
    private var constructorRef: Constructor<SuggestionWord>? = null

    /**
     * 36 matches the output exactly: 21 for the prefix, 14 for SuggestionWord and 1 for the
     * bracket.
     */
    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("SuggestionWord").append(')')
        }

    override fun fromJson(reader: JsonReader): SuggestionWord {
        var suggestionWord: String? = null
        var htmlSuggestionWord: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    suggestionWord = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("suggestionWord", "suggestionWord", reader)
                    // Clears bit 0, because a cleared bit tells the defaults constructor that the
                    // value was supplied.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    htmlSuggestionWord = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("htmlSuggestionWord", "htmlSuggestionWord", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // For example, {"htmlSuggestionWord":"x"} clears only bit 1, giving 0xfffffffd, so the
        // else branch runs and suggestionWord takes its default.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters present
            return SuggestionWord(
                suggestionWord = suggestionWord as String,
                htmlSuggestionWord = htmlSuggestionWord as String,
            )
        } else {
            val localConstructor = this.constructorRef ?:
                    SuggestionWord::class.java.getDeclaredConstructor(java.lang.String::class.java,
                java.lang.String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }

            // The trailing null fills the marker parameter, and the bits still set in mask0 select
            // which arguments are replaced by defaults.
            return localConstructor.newInstance(suggestionWord, htmlSuggestionWord, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SuggestionWord?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("suggestionWord")
        stringAdapter.toJson(writer, value_.suggestionWord)
        writer.name("htmlSuggestionWord")
        stringAdapter.toJson(writer, value_.htmlSuggestionWord)
        writer.endObject()
    }
}
