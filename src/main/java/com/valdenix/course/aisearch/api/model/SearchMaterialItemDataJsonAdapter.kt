/*
 * Converts SearchMaterialItemData to and from a JSON object with eight keys. It uses one Moshi
 * adapter per value type (Long, String, Boolean, List<String>), shared by every field of that
 * type. fromJson accepts the keys in any order and clears one mask bit for each key it sees. If
 * every key arrived it calls the plain constructor; otherwise it calls a cached reflective
 * constructor that also takes the mask, so the missing fields get their defaults. toJson writes
 * all eight keys in a fixed order and rejects a null value.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchMaterialItemDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SearchMaterialItemData>() {
    /**
     * Looked up on the first input that lacks a key, then reused. It is volatile so a lookup made
     * on one thread is seen by others; if two threads race, each stores the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<SearchMaterialItemData>? = null

    /**
     * The order of these names fixes the indices that selectName returns, and the branches and
     * mask bits in fromJson depend on those indices. Reordering one without the other would send
     * values to the wrong field.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "number",
            "htmlTitle",
            "folderImage",
            "jumpScheme",
            "playButtonVisible",
            "tag",
            "displayBottomLine",
            "hasRadius",
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.javaPrimitiveType,
            emptySet(),
            "number",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "htmlTitle",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "playButtonVisible",
        )

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "tag",
        )

    override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(").append("SearchMaterialItemData").append(')') }

    override fun fromJson(reader: JsonReader): SearchMaterialItemData {
        // Primitive fields start at 0L or false rather than null because they are passed to the
        // reflective constructor even when absent, and null cannot fill a primitive parameter. The
        // mask tells the constructor to ignore these values.
        var number: Long? = 0L
        var htmlTitle: String? = null
        var folderImage: String? = null
        var jumpScheme: String? = null
        var playButtonVisible: Boolean? = false
        var tag: List<String>? = null
        var displayBottomLine: Boolean? = false
        var hasRadius: Boolean? = false
        // All bits set means nothing has been read yet. Each known key clears its bit, so a set
        // bit marks a missing field. A repeated key clears the same bit again and its last value
        // wins.
        var mask: Int = (-1).toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected with an error naming the field; only an
                    // absent key falls back to a default.
                    number = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "number", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    htmlTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("htmlTitle", "htmlTitle", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    folderImage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("folderImage", "folderImage", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    jumpScheme = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpScheme", "jumpScheme", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    playButtonVisible = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("playButtonVisible", "playButtonVisible", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    tag = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    displayBottomLine = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayBottomLine", "displayBottomLine", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    hasRadius = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasRadius", "hasRadius", reader)
                    mask = mask and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // The eight fields use the low eight bits, so seeing every key leaves 0xffffff00. For
        // example, if only number and htmlTitle arrive, mask is 0xfffffffc, this test fails, and
        // the reflective path fills in the other six fields.
        if (mask == 0xffffff00.toInt()) {
            // All parameters with defaults are set, invoke the constuctor directly
            @Suppress("UNCHECKED_CAST")
            return SearchMaterialItemData(
                number = number!!,
                htmlTitle = htmlTitle!!,
                folderImage = folderImage!!,
                jumpScheme = jumpScheme!!,
                playButtonVisible = playButtonVisible!!,
                tag = tag!!,
                displayBottomLine = displayBottomLine!!,
                hasRadius = hasRadius!!,
            )
        } else {
            // This is the constructor Kotlin uses for default arguments: it takes the field
            // values, an Int mask and a marker parameter. Each bit still set in the mask makes the
            // class's own default replace the value passed for that parameter.
            @Suppress("UNCHECKED_CAST", "RedundantCast")
            val constructorRef: Constructor<SearchMaterialItemData> =
                this.constructorRef
                    ?: (SearchMaterialItemData::class.java.getDeclaredConstructor(
                        Long::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        List::class.java,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also {
                        this.constructorRef = it
                    })
            return constructorRef.newInstance(
                number,
                htmlTitle,
                folderImage,
                jumpScheme,
                playButtonVisible,
                tag,
                displayBottomLine,
                hasRadius,
                mask,
                /* DefaultConstructorMarker */ null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: SearchMaterialItemData?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, even one equal to its default, so reading this output back with
        // fromJson takes the direct-constructor path.
        writer.beginObject()
        writer.name("number")
        longAdapter.toJson(writer, value_.number)
        writer.name("htmlTitle")
        stringAdapter.toJson(writer, value_.htmlTitle)
        writer.name("folderImage")
        stringAdapter.toJson(writer, value_.folderImage)
        writer.name("jumpScheme")
        stringAdapter.toJson(writer, value_.jumpScheme)
        writer.name("playButtonVisible")
        booleanAdapter.toJson(writer, value_.playButtonVisible)
        writer.name("tag")
        listOfStringAdapter.toJson(writer, value_.tag)
        writer.name("displayBottomLine")
        booleanAdapter.toJson(writer, value_.displayBottomLine)
        writer.name("hasRadius")
        booleanAdapter.toJson(writer, value_.hasRadius)
        writer.endObject()
    }
}
