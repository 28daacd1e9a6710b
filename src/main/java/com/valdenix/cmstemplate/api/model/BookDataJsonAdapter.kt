/*
 * Converts JSON objects to BookData and back using Moshi. The adapters for each property type are
 * resolved once, in the constructor, from the given Moshi instance. fromJson reads the fields in
 * any order and records in a bitmask which of the 14 properties were present. It then calls the
 * primary constructor when all of them were present, and otherwise a reflective defaults
 * constructor. toJson writes all 14 properties in a fixed order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookData>() {
    /**
     * The index of each name here is the value that selectName returns, and it is also the mask
     * bit cleared in fromJson, so reordering this list means renumbering the when branches and the
     * bit shifts.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("equityNumber", "bookId",
        "bookName", "overview", "coverUrl", "gradeList", "subjectInfo", "pClient", "showProgress",
        "progress", "newTagLink", "jumpScheme", "equityCodeStatus", "freezeInfo")

    /**
     * A single String adapter serves all seven String properties; the property name passed here is
     * used only in the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "equityNumber")

    private val gradeListAdapter: JsonAdapter<List<Grade>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        Grade::class.java), emptySet(), "gradeList")

    private val subjectInfoAdapter: JsonAdapter<SubjectInfo> = moshi.adapter(SubjectInfo::class.java,
        emptySet(), "subjectInfo")

    /**
     * Shared by pClient and progress.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "pClient")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "showProgress")

    private val equityCodeStatusAdapter: JsonAdapter<BookEquityCodeStatus> =
        moshi.adapter(BookEquityCodeStatus::class.java, emptySet(), "equityCodeStatus")

    private val freezeInfoAdapter: JsonAdapter<FreezeInfo> = moshi.adapter(FreezeInfo::class.java,
        emptySet(), "freezeInfo")

    @Volatile
    private var constructorRef: Constructor<BookData>? = null

    /**
     * The capacity of 30 equals the length of "GeneratedJsonAdapter(BookData)", so the builder
     * never grows.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("BookData").append(')')
    }

    override fun fromJson(reader: JsonReader): BookData {
        var equityNumber: String? = null
        var bookId: String? = null
        var bookName: String? = null
        var overview: String? = null
        var coverUrl: String? = null
        var gradeList: List<Grade>? = null
        var subjectInfo: SubjectInfo? = null
        // The primitive properties start at 0 or false instead of null because newInstance unboxes
        // them into int and boolean parameters, and a null there would fail. When the key is
        // absent these values are passed but ignored, because their mask bit stays set.
        var pClient: Int? = 0
        var showProgress: Boolean? = false
        var progress: Int? = 0
        var newTagLink: String? = null
        var jumpScheme: String? = null
        var equityCodeStatus: BookEquityCodeStatus? = null
        var freezeInfo: FreezeInfo? = null
        // All bits start set, and each property that is read clears its own bit (bits 0 to 13).
        // Bits that are still set mark properties that were missing from the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the matching index in options, or -1 for a name that is not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown name and its whole value, including any nested object or array,
                    // are consumed so that the next hasNext sees the following key.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected with a data exception rather than being
                    // treated as absent. If a key occurs twice, the later value overwrites the
                    // earlier one.
                    equityNumber = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("equityNumber", "equityNumber", reader)
                    // Clears bit 0; the later branches clear bit n with (1 shl n).inv().
                    mask = mask and (1.inv())
                }
                1 -> {
                    bookId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("bookId", "bookId", reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    bookName = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("bookName", "bookName", reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    overview = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("overview", "overview", reader)
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    coverUrl = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("coverUrl", "coverUrl", reader)
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    gradeList = gradeListAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("gradeList", "gradeList", reader)
                    mask = mask and (1 shl 5).inv()
                }
                6 -> {
                    subjectInfo = subjectInfoAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("subjectInfo", "subjectInfo", reader)
                    mask = mask and (1 shl 6).inv()
                }
                7 -> {
                    pClient = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("pClient", "pClient", reader)
                    mask = mask and (1 shl 7).inv()
                }
                8 -> {
                    showProgress = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("showProgress", "showProgress", reader)
                    mask = mask and (1 shl 8).inv()
                }
                9 -> {
                    progress = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("progress", "progress", reader)
                    mask = mask and (1 shl 9).inv()
                }
                10 -> {
                    newTagLink = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("newTagLink", "newTagLink", reader)
                    mask = mask and (1 shl 10).inv()
                }
                11 -> {
                    jumpScheme = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("jumpScheme", "jumpScheme", reader)
                    mask = mask and (1 shl 11).inv()
                }
                12 -> {
                    equityCodeStatus = equityCodeStatusAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("equityCodeStatus", "equityCodeStatus", reader)
                    mask = mask and (1 shl 12).inv()
                }
                13 -> {
                    freezeInfo = freezeInfoAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("freezeInfo", "freezeInfo", reader)
                    mask = mask and (1 shl 13).inv()
                }
            }
        }
        reader.endObject()
        // 0xffffc000 has only the low 14 bits cleared, so the mask equals it only when all 14 keys
        // were seen. For example, if progress is missing, bit 9 stays set, the mask is 0xffffc200,
        // and reading falls through to the reflective path.
        if (mask == 0xffffc000.toInt()) {
            // Every property was read, so the primary constructor can be called directly.
            @Suppress("UNCHECKED_CAST")
            return BookData(
                equityNumber = equityNumber as String,
                bookId = bookId as String,
                bookName = bookName as String,
                overview = overview as String,
                coverUrl = coverUrl as String,
                gradeList = gradeList as List<Grade>,
                subjectInfo = subjectInfo as SubjectInfo,
                pClient = pClient as Int,
                showProgress = showProgress as Boolean,
                progress = progress as Int,
                newTagLink = newTagLink as String,
                jumpScheme = jumpScheme as String,
                equityCodeStatus = equityCodeStatus as BookEquityCodeStatus,
                freezeInfo = freezeInfo as FreezeInfo
            )
        }

        // Kotlin's constructor for default arguments takes the 14 values, then an int mask and a
        // marker parameter; set bits in the mask make it use BookData's declared default for that
        // position. The lookup is cached in constructorRef, so a concurrent first call may at
        // worst resolve it twice.
        val localConstructor: Constructor<BookData> = this.constructorRef ?:
                BookData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, List::class.java,
                    SubjectInfo::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java, String::class.java,
                    BookEquityCodeStatus::class.java, FreezeInfo::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // Absent reference properties are passed as null, which the defaults constructor replaces
        // according to the mask; the trailing null fills the marker slot.
        return localConstructor.newInstance(
            equityNumber,
            bookId,
            bookName,
            overview,
            coverUrl,
            gradeList,
            subjectInfo,
            pClient,
            showProgress,
            progress,
            newTagLink,
            jumpScheme,
            equityCodeStatus,
            freezeInfo,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: BookData?) {
        // A null BookData cannot be written here; nullSafe() produces a wrapper that writes a JSON
        // null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written on each call, including values that equal their defaults, so a
        // written object contains all keys that fromJson reads.
        writer.beginObject()
        writer.name("equityNumber")
        stringAdapter.toJson(writer, value_.equityNumber)
        writer.name("bookId")
        stringAdapter.toJson(writer, value_.bookId)
        writer.name("bookName")
        stringAdapter.toJson(writer, value_.bookName)
        writer.name("overview")
        stringAdapter.toJson(writer, value_.overview)
        writer.name("coverUrl")
        stringAdapter.toJson(writer, value_.coverUrl)
        writer.name("gradeList")
        gradeListAdapter.toJson(writer, value_.gradeList)
        writer.name("subjectInfo")
        subjectInfoAdapter.toJson(writer, value_.subjectInfo)
        writer.name("pClient")
        intAdapter.toJson(writer, value_.pClient)
        writer.name("showProgress")
        booleanAdapter.toJson(writer, value_.showProgress)
        writer.name("progress")
        intAdapter.toJson(writer, value_.progress)
        writer.name("newTagLink")
        stringAdapter.toJson(writer, value_.newTagLink)
        writer.name("jumpScheme")
        stringAdapter.toJson(writer, value_.jumpScheme)
        writer.name("equityCodeStatus")
        equityCodeStatusAdapter.toJson(writer, value_.equityCodeStatus)
        writer.name("freezeInfo")
        freezeInfoAdapter.toJson(writer, value_.freezeInfo)
        writer.endObject()
    }
}
