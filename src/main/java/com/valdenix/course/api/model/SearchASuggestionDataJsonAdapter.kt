/*
 * Converts SearchASuggestionData to and from JSON with Moshi, using an item-list adapter for its
 * single "results" key. fromJson clears bit 0 of an all-ones mask when that key is read. With the
 * key present it calls the primary constructor. Otherwise it passes the mask to the
 * default-argument constructor, found by reflection and cached in constructorRef, so results
 * becomes an empty list.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchASuggestionDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchASuggestionData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("results")

    private val listOfSearchASuggestionItemDataAdapter: JsonAdapter<List<SearchASuggestionItemData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            SearchASuggestionItemData::class.java), emptySet(), "results")

    @Volatile
    private var constructorRef: Constructor<SearchASuggestionData>? = null

    /**
     * A capacity of 43 is the exact length: 21 characters for "GeneratedJsonAdapter(", 21 for the
     * class name and 1 for ')'.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("SearchASuggestionData").append(')')
    }

    override fun fromJson(reader: JsonReader): SearchASuggestionData {
        var results: List<SearchASuggestionItemData>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for results throws rather than yielding the empty default.
                    results =
                        listOfSearchASuggestionItemDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results", "results", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Only bit 0 is tracked, so 0xfffffffe means results was present.
        if (mask == 0xfffffffe.toInt()) {
            return SearchASuggestionData(
                results = results!!
            )
        }
        // For example, an empty object {} leaves the mask at -1. Bit 0 is then set, and the
        // constructor uses the default list.
        val localConstructor = this.constructorRef
        return (localConstructor ?: SearchASuggestionData::class.java.getDeclaredConstructor(
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }).newInstance(
            results,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: SearchASuggestionData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        listOfSearchASuggestionItemDataAdapter.toJson(writer, value_.results)
        writer.endObject()
    }
}
