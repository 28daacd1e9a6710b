/*
 * Reads and writes StudyBatchDownloadData with Moshi, delegating the list itself to a
 * List<StudyBatchDownloadFileData> adapter. fromJson records in a bitmask whether
 * panDownloadVOList appeared. If it did, the normal constructor is used. Otherwise a constructor
 * found by reflection fills in the empty-list default, and it is cached after the first lookup.
 * Unknown keys are skipped, and an explicit JSON null for the list throws.
 */
package com.callaria.superclass.materials.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class StudyBatchDownloadDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StudyBatchDownloadData>() {
    /**
     * selectName returns 0 for this one name and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("panDownloadVOList")

    /**
     * Resolved once, when the adapter is constructed, and reused for every read and write.
     */
    private val listOfStudyBatchDownloadFileDataAdapter: JsonAdapter<List<StudyBatchDownloadFileData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, StudyBatchDownloadFileData::class.java),
            emptySet(), "panDownloadVOList")

    @Volatile
    private var constructorRef: Constructor<StudyBatchDownloadData>? = null

    override fun toString(): String {
        // 44 is only the initial capacity; the result is
        // "GeneratedJsonAdapter(StudyBatchDownloadData)".
        return StringBuilder(44)
            .append("GeneratedJsonAdapter(").append("StudyBatchDownloadData").append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): StudyBatchDownloadData {
        // Starts with all bits set. Reading the list clears bit 0, so -1 becomes -2.
        var mask0 = -1
        var panDownloadVOList: List<StudyBatchDownloadFileData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    panDownloadVOList = listOfStudyBatchDownloadFileDataAdapter.fromJson(reader)
                    if (panDownloadVOList == null) {
                        throw Util.unexpectedNull("panDownloadVOList", "panDownloadVOList", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A value of -2 means the list was read, so every constructor argument is known.
        return if (mask0 == -2) {
            StudyBatchDownloadData(
                panDownloadVOList = panDownloadVOList!!
            )
        } else {
            // Missing fields fall back to the data class defaults via the synthetic constructor.
            val localConstructor = this.constructorRef ?:
                    StudyBatchDownloadData::class.java.getDeclaredConstructor(List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Passes the mask as is: bit 0 still set tells the constructor to use the default
            // empty list, and the trailing null fills the marker parameter.
            localConstructor.newInstance(
                panDownloadVOList,
               mask0,
                null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: StudyBatchDownloadData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("panDownloadVOList")
        listOfStudyBatchDownloadFileDataAdapter.toJson(writer, value_.panDownloadVOList)
        writer.endObject()
    }
}
