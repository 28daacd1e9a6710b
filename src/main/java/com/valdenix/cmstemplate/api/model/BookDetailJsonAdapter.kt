/*
 * Converts JSON objects to BookDetail and back using Moshi, delegating the list to a
 * List<BookData> adapter and the pager to a CMSPager adapter. fromJson tracks the two fields in a
 * bitmask; when either field is missing it builds the object through the defaults constructor, so
 * a missing list becomes listOf() and a missing pager becomes CMSPager().
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookDetail>() {
    /**
     * Index 0 corresponds to mask bit 0 and index 1 to bit 1 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bookDetailList", "pager")

    private val bookDetailListAdapter: JsonAdapter<List<BookData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BookData::class.java), emptySet(),
            "bookDetailList")

    private val pagerAdapter: JsonAdapter<CMSPager> = moshi.adapter(CMSPager::class.java,
        emptySet(), "pager")

    @Volatile
    private var constructorRef: Constructor<BookDetail>? = null

    /**
     * 32 is the exact length of "GeneratedJsonAdapter(BookDetail)".
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("BookDetail").append(')')
    }

    override fun fromJson(reader: JsonReader): BookDetail {
        var bookDetailList: List<BookData>? = null
        var pager: CMSPager? = null
        // Starts with all bits set; reading bookDetailList clears bit 0 and reading pager clears
        // bit 1. Unknown keys are skipped and an explicit null throws.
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
                    bookDetailList = bookDetailListAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("bookDetailList", "bookDetailList", reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    pager = pagerAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("pager", "pager", reader)
                    mask = mask and (1 shl 1).inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc has only bits 0 and 1 cleared, so it matches only when both keys were read.
        // If "pager" is absent, the mask is 0xfffffffe and the defaults constructor supplies
        // CMSPager().
        if (mask == 0xfffffffc.toInt()) {
            // Every property was read, so the primary constructor can be called directly.
            @Suppress("UNCHECKED_CAST")
            return BookDetail(
                bookDetailList = bookDetailList as List<BookData>,
                pager = pager as CMSPager
            )
        }

        // Parameters of the defaults constructor: list, pager, the int mask of absent fields, and
        // the marker.
        val localConstructor: Constructor<BookDetail> = this.constructorRef ?:
                BookDetail::class.java.getDeclaredConstructor(List::class.java, CMSPager::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            bookDetailList,
            pager,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: BookDetail?) {
        // nullSafe() is the way to write a null BookDetail.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookDetailList")
        bookDetailListAdapter.toJson(writer, value_.bookDetailList)
        writer.name("pager")
        pagerAdapter.toJson(writer, value_.pager)
        writer.endObject()
    }
}
