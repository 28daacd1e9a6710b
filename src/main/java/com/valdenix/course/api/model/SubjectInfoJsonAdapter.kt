/*
 * Converts SubjectInfo to and from a JSON object with two string fields. fromJson reads each known
 * name through one shared String adapter and clears a bit in an int mask for every field it saw.
 * When both fields were seen it calls the ordinary constructor; otherwise it passes the values and
 * the mask to a reflected constructor cached in constructorRef. toJson writes both fields in a
 * fixed order.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubjectInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubjectInfo>() {
    /**
     * The order here sets the selectName results: 0 is backdropImgUrl and 1 is elementImgUrl,
     * matching the branches in fromJson, while any other name gives -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("backdropImgUrl", "elementImgUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "backdropImgUrl")

    @Volatile
    private var constructorRef: Constructor<SubjectInfo>? = null

    /**
     * Capacity 33 is the exact result length: 21 for the prefix, 11 for SubjectInfo and 1 for the
     * bracket.
     */
    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("SubjectInfo").append(')')
        }

    override fun fromJson(reader: JsonReader): SubjectInfo {
        var backdropImgUrl: String? = null
        var elementImgUrl: String? = null
        // Every bit starts set, and a set bit marks a parameter not yet read; reading only
        // backdropImgUrl leaves 0xfffffffe.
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
                    // A JSON null throws an error naming the field; a repeated key just overwrites
                    // the earlier value.
                    backdropImgUrl = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("backdropImgUrl", "backdropImgUrl", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    elementImgUrl = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("elementImgUrl", "elementImgUrl", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters present
            return SubjectInfo(
                backdropImgUrl = backdropImgUrl as String,
                elementImgUrl = elementImgUrl as String,
            )
        } else {
            val localConstructor = this.constructorRef ?:
                    SubjectInfo::class.java.getDeclaredConstructor(java.lang.String::class.java,
                java.lang.String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }

            // The mask tells the constructor which parameters to replace with their default
            // values, and the trailing null fills the marker slot.
            return localConstructor.newInstance(backdropImgUrl, elementImgUrl, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SubjectInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("backdropImgUrl")
        stringAdapter.toJson(writer, value_.backdropImgUrl)
        writer.name("elementImgUrl")
        stringAdapter.toJson(writer, value_.elementImgUrl)
        writer.endObject()
    }
}
