/*
 * Converts between JSON objects and PhotoAnalysisData with Moshi, mapping keys such as
 * searchCorrectList and resultItemList onto differently named properties. Reading walks the object
 * once, decodes each known key with its nested adapter and clears one mask bit per field seen. The
 * mask then picks either the plain constructor or Kotlin's default-argument constructor, so absent
 * keys take the class defaults. Writing emits all seven keys in a fixed order, and the reflective
 * constructor is looked up once and cached.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PhotoAnalysisDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PhotoAnalysisData>() {

    /**
     * Key positions here are the indices selectName returns, so they must stay aligned with the
     * when branches in fromJson and with the mask bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rotate",
        "searchCorrectList", "resultItemList", "labelList", "correctionNumber",
        "correctionExampleUrl", "failCheckExampleUrl")

    /**
     * Requested for the primitive int type; fromJson still treats a JSON null for rotate as an
     * error.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "rotate")

    private val subjectAnalysisListAdapter:
            JsonAdapter<List<SubjectAnalysisData>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        SubjectAnalysisData::class.java), emptySet(), "subjectAnalysisList")

    private val calculateListAdapter:
            JsonAdapter<List<CalculateAnalysisData>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        CalculateAnalysisData::class.java), emptySet(), "calculateList")

    private val labelListAdapter: JsonAdapter<List<CorrectLabel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CorrectLabel::class.java),
            emptySet(), "labelList")

    /**
     * This single String adapter serves all three String fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "correctionNumber")

    @Volatile
    private var constructorRef: Constructor<PhotoAnalysisData>? = null

    /**
     * The capacity of 39 is the exact length: 21 characters of GeneratedJsonAdapter( plus 17 of
     * PhotoAnalysisData plus the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("PhotoAnalysisData").append(')') }

    override fun fromJson(reader: JsonReader): PhotoAnalysisData {
        // rotate starts at 0 because the default-argument constructor takes a primitive int and
        // cannot receive null; this value is ignored whenever its mask bit stays set.
        var rotate: Int? = 0
        var subjectAnalysisList: List<SubjectAnalysisData>? = null
        var calculateList: List<CalculateAnalysisData>? = null
        var labelList: List<CorrectLabel>? = null
        var correctionNumber: String? = null
        var correctionExampleUrl: String? = null
        var failCheckExampleUrl: String? = null
        // Starts with every bit set, and bit i is cleared once key i is read, so a bit still set
        // marks a field left to its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present with a JSON null value throws instead of falling back
                    // to the default.
                    rotate = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("rotate", "rotate", reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    subjectAnalysisList = subjectAnalysisListAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("subjectAnalysisList", "searchCorrectList", reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    calculateList = calculateListAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("calculateList", "resultItemList", reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    labelList = labelListAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("labelList", "labelList", reader)
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    correctionNumber = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("correctionNumber", "correctionNumber", reader)
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    correctionExampleUrl = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("correctionExampleUrl", "correctionExampleUrl", reader)
                    mask = mask and (1 shl 5).inv()
                }
                6 -> {
                    failCheckExampleUrl = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("failCheckExampleUrl", "failCheckExampleUrl", reader)
                    mask = mask and (1 shl 6).inv()
                }
            }
        }
        reader.endObject()
        // All seven fields were read: use the primary constructor without defaults
        if (mask == 0xFFFFFF80.toInt()) {
            return PhotoAnalysisData(
                rotate!!,
                subjectAnalysisList!!,
                calculateList!!,
                labelList!!,
                correctionNumber!!,
                correctionExampleUrl!!,
                failCheckExampleUrl!!
            )
        } else {
            // Kotlin's synthetic constructor takes the seven values, an int mask in which each set
            // bit selects that parameter's default, and a marker argument. For example, if only
            // rotate and labelList arrived, bits 0 and 3 are cleared, the mask is 0xFFFFFFF6, and
            // the other five fields get their declared defaults.
            val localConstructor: Constructor<PhotoAnalysisData> =
                this.constructorRef ?: PhotoAnalysisData::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, List::class.java,
                    List::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(
                rotate,
                subjectAnalysisList,
                calculateList,
                labelList,
                correctionNumber,
                correctionExampleUrl,
                failCheckExampleUrl,
                mask,
                null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PhotoAnalysisData?
    ) {
        // Null is rejected here; nullable values need the nullSafe wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written even when it equals its default, under the JSON key names rather
        // than the property names.
        writer.beginObject()
        writer.name("rotate")
        intAdapter.toJson(writer, value_.rotate)
        writer.name("searchCorrectList")
        subjectAnalysisListAdapter.toJson(writer, value_.subjectAnalysisList)
        writer.name("resultItemList")
        calculateListAdapter.toJson(writer, value_.calculateList)
        writer.name("labelList")
        labelListAdapter.toJson(writer, value_.labelList)
        writer.name("correctionNumber")
        stringAdapter.toJson(writer, value_.correctionNumber)
        writer.name("correctionExampleUrl")
        stringAdapter.toJson(writer, value_.correctionExampleUrl)
        writer.name("failCheckExampleUrl")
        stringAdapter.toJson(writer, value_.failCheckExampleUrl)
        writer.endObject()
    }
}
