/*
 * Converts SearchASuggestionItemData to and from a JSON object with the keys title,
 * suggestionWords and searchWordType. One String adapter serves both text fields, and a list
 * adapter handles the words. fromJson reads the keys in any order and records in a bit mask which
 * ones arrived. It then builds the object either directly or through a cached reflective
 * constructor that receives that mask. toJson always writes all three keys in a fixed order.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchASuggestionItemDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<SearchASuggestionItemData>() {
    /**
     * selectName returns the index into this list, so cases 0, 1 and 2 in fromJson must keep this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "suggestionWords",
        "searchWordType")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * The JSON key is suggestionWords while the property is suggestionSearchWords, so the adapter
     * and the null error messages use the property name.
     */
    private val listOfSuggestionWordAdapter: JsonAdapter<List<SuggestionWord>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SuggestionWord::class.java),
            emptySet(), "suggestionSearchWords")

    /**
     * Stored on the first parse that lacks a key and reused afterwards, so later parses skip the
     * reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SearchASuggestionItemData>? = null

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("SearchASuggestionItemData").append(')')
    }

    override fun fromJson(reader: JsonReader): SearchASuggestionItemData {
        var title: String? = null
        var suggestionSearchWords: List<SuggestionWord>? = null
        var searchWordType: String? = null
        // Each property that was read clears its bit; unset bits select the defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are dropped together with their value instead of causing
                    // a failure.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here rather than falling back to any default.
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                    mask0 = mask0 and (0xffffffff.toInt() xor 0x1)
                }
                1 -> {
                    suggestionSearchWords =
                            listOfSuggestionWordAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("suggestionSearchWords",
                        "suggestionWords", reader)
                    mask0 = mask0 and (0xffffffff.toInt() xor 0x2)
                }
                2 -> {
                    searchWordType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "searchWordType", "searchWordType", reader)
                    mask0 = mask0 and (0xffffffff.toInt() xor 0x4)
                }
            }
        }
        reader.endObject()
        // -1 with bits 0, 1 and 2 cleared equals 0xfffffff8. For example, a payload without
        // searchWordType leaves the mask at 0xfffffffb and takes the reflective path.
        return if (mask0 == 0xfffffff8.toInt()) {
            SearchASuggestionItemData(
                title = title!!,
                suggestionSearchWords = suggestionSearchWords!!,
                searchWordType = searchWordType!!
            )
        } else {
            // Calls the Kotlin synthetic defaults constructor, whose extra Int is the mask and
            // whose last parameter is the marker type, passed as null.
            @Suppress("UNCHECKED_CAST")
            (this.constructorRef ?: SearchASuggestionItemData::class.java.getDeclaredConstructor(
                String::class.java, List::class.java, String::class.java, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }).newInstance(
                title,
                suggestionSearchWords,
                searchWordType,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SearchASuggestionItemData?) {
        if (value == null) {
            // A null value is rejected; callers that need nulls must wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("suggestionWords")
        listOfSuggestionWordAdapter.toJson(writer, value.suggestionSearchWords)
        writer.name("searchWordType")
        stringAdapter.toJson(writer, value.searchWordType)
        writer.endObject()
    }
}
