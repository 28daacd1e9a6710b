/*
 * Converts between JSON objects and CorrectParam instances for Moshi, with seven required
 * properties and no defaults. fromJson walks the object once, sending each key through its options
 * index to the String, Boolean or Int delegate and rejecting explicit nulls as it goes. After the
 * object closes, it rejects any property it never saw, then calls the constructor with named
 * arguments. toJson emits the same seven keys in declaration order. Because every property must be
 * present, no bit mask or reflective constructor is needed.
 */
package com.valdenix.study2.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Moshi adapter for [CorrectParam]. */
class CorrectParamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CorrectParam>() {
    /**
     * Index order must match the branches in fromJson: 0 is imageUrl and 6 is subject.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "imageUrl",
            "searchId",
            "getExample",
            "correctionType",
            "bookId",
            "grade",
            "subject",
        )
    /**
     * Shared by the five string properties: imageUrl, searchId, bookId, grade and subject.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "imageUrl",
        )
    /**
     * Requested with primitive types, yet fromJson still returns nullable values, which is why
     * each read is null-checked.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "getExample")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "correctionType")

    override fun toString(): String =
        StringBuilder(34).append("GeneratedJsonAdapter(").append("CorrectParam").append(')').toString()

    override fun fromJson(reader: JsonReader): CorrectParam {
        reader.beginObject()
        // Each local stays null until its key is read, so null after the loop means the key was
        // absent.
        var imageUrl: String? = null
        var searchId: String? = null
        var getExample: Boolean? = null
        var correctionType: Int? = null
        var bookId: String? = null
        var grade: String? = null
        var subject: String? = null
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their values; a key that appears
            // twice keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present key holding JSON null fails here with unexpectedNull, before the
                    // rest of the object is read.
                    imageUrl = stringAdapter.fromJson(reader)
                    if (imageUrl == null) {
                        throw Util.unexpectedNull("imageUrl", "imageUrl", reader)
                    }
                }
                1 -> {
                    searchId = stringAdapter.fromJson(reader)
                    if (searchId == null) {
                        throw Util.unexpectedNull("searchId", "searchId", reader)
                    }
                }
                2 -> {
                    getExample = booleanAdapter.fromJson(reader)
                    if (getExample == null) {
                        throw Util.unexpectedNull("getExample", "getExample", reader)
                    }
                }
                3 -> {
                    // correctionType goes through the Int delegate, so its JSON value must be an
                    // integer that fits in an Int.
                    correctionType = intAdapter.fromJson(reader)
                    if (correctionType == null) {
                        throw Util.unexpectedNull("correctionType", "correctionType", reader)
                    }
                }
                4 -> {
                    bookId = stringAdapter.fromJson(reader)
                    if (bookId == null) {
                        throw Util.unexpectedNull("bookId", "bookId", reader)
                    }
                }
                5 -> {
                    grade = stringAdapter.fromJson(reader)
                    if (grade == null) {
                        throw Util.unexpectedNull("grade", "grade", reader)
                    }
                }
                6 -> {
                    subject = stringAdapter.fromJson(reader)
                    if (subject == null) {
                        throw Util.unexpectedNull("subject", "subject", reader)
                    }
                }
            }
        }
        // Missing-property checks run only after endObject, so the position of a key within the
        // object never matters.
        reader.endObject()
        // Example: a body with every key except grade gets through the loop, then fails at the
        // grade check with missingProperty. Checks run in declaration order, so the first absent
        // property in that order is the one reported.
        if (imageUrl == null) {
            throw Util.missingProperty("imageUrl", "imageUrl", reader)
        }
        if (searchId == null) {
            throw Util.missingProperty("searchId", "searchId", reader)
        }
        if (getExample == null) {
            throw Util.missingProperty("getExample", "getExample", reader)
        }
        if (correctionType == null) {
            throw Util.missingProperty("correctionType", "correctionType", reader)
        }
        if (bookId == null) {
            throw Util.missingProperty("bookId", "bookId", reader)
        }
        if (grade == null) {
            throw Util.missingProperty("grade", "grade", reader)
        }
        if (subject == null) {
            throw Util.missingProperty("subject", "subject", reader)
        }
        // The checks above smart-cast every local to non-null, so this call needs no casts.
        return CorrectParam(
            imageUrl = imageUrl,
            searchId = searchId,
            getExample = getExample,
            correctionType = correctionType,
            bookId = bookId,
            grade = grade,
            subject = subject,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CorrectParam?,
    ) {
        // Null is refused rather than written as JSON null; wrap the adapter with nullSafe() to
        // write nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as options, and all seven always appear.
        writer.beginObject()
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("searchId")
        stringAdapter.toJson(writer, value_.searchId)
        writer.name("getExample")
        booleanAdapter.toJson(writer, value_.getExample)
        writer.name("correctionType")
        intAdapter.toJson(writer, value_.correctionType)
        writer.name("bookId")
        stringAdapter.toJson(writer, value_.bookId)
        writer.name("grade")
        stringAdapter.toJson(writer, value_.grade)
        writer.name("subject")
        stringAdapter.toJson(writer, value_.subject)
        writer.endObject()
    }
}
