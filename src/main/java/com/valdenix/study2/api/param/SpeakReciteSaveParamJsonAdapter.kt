/*
 * Converts SpeakReciteSaveParam to and from a JSON object whose eight keys are listed in options,
 * using one Moshi delegate adapter per value type. fromJson reads keys in any order into nullable
 * locals, then checks them after endObject. While reading, it records in mask0 whether questionId
 * was seen. That choice decides between the primary constructor and a cached reflective
 * constructor that lets questionId take its Kotlin default. toJson always writes all eight keys in
 * one fixed order.
 */
package com.valdenix.study2.api.param

import com.ixtavan.lib.speech.response.EvaluatorResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SpeakReciteSaveParamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SpeakReciteSaveParam>() {
    /**
     * The position of each name is the index selectName returns, so this order must match the
     * branch numbers 0 to 7 in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("bookId", "qrcodeId", "questionId", "paragraphIndexList",
            "speechEvaluationResult", "hintWordPosition", "evaluationType", "reciteType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "bookId")

    /**
     * javaObjectType gives the boxed Integer element type, because a parameterized List type
     * cannot hold primitive int.
     */
    private val listOfIntegerAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(), "paragraphIndexList")

    private val evaluatorResultAdapter: JsonAdapter<EvaluatorResult> =
        moshi.adapter(EvaluatorResult::class.java, emptySet(), "speechEvaluationResult")

    private val listOfListOfIntegerAdapter: JsonAdapter<List<List<Int>>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, Int::class.javaObjectType)), emptySet(), "hintWordPosition")

    /**
     * Shared by evaluationType and reciteType, since both are plain Int values.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "evaluationType")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("SpeakReciteSaveParam").append(')')
    }

    /**
     * Filled on the first fromJson call that lacks questionId, then reused; concurrent first calls
     * may each look it up, and the last write stays.
     */
    @Volatile
    private var constructorRef: Constructor<SpeakReciteSaveParam>? = null

    override fun fromJson(reader: JsonReader): SpeakReciteSaveParam {
        var bookId: String? = null
        var qrcodeId: String? = null
        var questionId: String? = null
        var paragraphIndexList: List<Int>? = null
        var speechEvaluationResult: EvaluatorResult? = null
        var hintWordPosition: List<List<Int>>? = null
        var evaluationType: Int? = null
        var reciteType: Int? = null
        // Each bit stands for one constructor parameter, and a set bit asks the default-argument
        // constructor to use that parameter's default; starting at -1 sets every bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read twice, and the later value overwrites the earlier
            // one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed with their values so that the reader stays aligned
                    // on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null fails here at once, while an absent key is reported
                    // only after the object ends.
                    bookId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId",
                        "bookId", reader)
                }

                1 -> {
                    qrcodeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("qrcodeId",
                        "qrcodeId", reader)
                }

                2 -> {
                    questionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "questionId", "questionId", reader)
                    // 0xfffffffb is -1 with bit 2 (value 4) cleared, which marks the third
                    // parameter, questionId, as supplied rather than defaulted.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    paragraphIndexList = listOfIntegerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paragraphIndexList", "paragraphIndexList", reader)
                }

                4 -> {
                    speechEvaluationResult = evaluatorResultAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "speechEvaluationResult", "speechEvaluationResult", reader)

                }

                5 -> {
                    hintWordPosition = listOfListOfIntegerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hintWordPosition", "hintWordPosition", reader)
                }

                6 -> {
                    evaluationType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "evaluationType", "evaluationType", reader)

                }

                7 -> {
                    reciteType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "reciteType", "reciteType", reader)

                }

            }
        }
        reader.endObject()
        // With questionId present, mask0 equals -5 and the plain constructor is used. Without it,
        // mask0 stays -1 and the reflective branch runs. The other values are checked in argument
        // order, so the first absent one is the property named in the error.
        if (mask0 == 0xfffffffb.toInt()) {
            return SpeakReciteSaveParam(
                bookId = bookId ?: throw Util.missingProperty("bookId", "bookId", reader),
                qrcodeId = qrcodeId ?: throw Util.missingProperty("qrcodeId", "qrcodeId", reader),
                questionId = questionId!!,
                paragraphIndexList = paragraphIndexList ?: throw Util.missingProperty(
                    "paragraphIndexList", "paragraphIndexList", reader),
                speechEvaluationResult = speechEvaluationResult ?: throw Util.missingProperty(
                    "speechEvaluationResult", "speechEvaluationResult", reader),
                hintWordPosition = hintWordPosition ?: throw Util.missingProperty("hintWordPosition", "hintWordPosition", reader),
                evaluationType = evaluationType ?: throw Util.missingProperty("evaluationType",
                    "evaluationType", reader),
                reciteType = reciteType ?: throw Util.missingProperty("reciteType", "reciteType",
                    reader),
            )
        } else {
            // The parameter list is the eight property types plus an Int mask and the marker type;
            // it must match SpeakReciteSaveParam's default-argument constructor.
            val localConstructor: Constructor<SpeakReciteSaveParam> = constructorRef ?:
            SpeakReciteSaveParam::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, List::class.java, EvaluatorResult::class.java,
                List::class.java, Int::class.java, Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // questionId is passed as null here, and the mask bit tells the constructor to
            // substitute its default; the final null fills the marker slot.
            return localConstructor.newInstance(
                bookId ?: throw Util.missingProperty("bookId", "bookId", reader),
                qrcodeId ?: throw Util.missingProperty("qrcodeId", "qrcodeId", reader),
                questionId,
                paragraphIndexList ?: throw Util.missingProperty("paragraphIndexList",
                    "paragraphIndexList", reader),
                speechEvaluationResult ?: throw Util.missingProperty("speechEvaluationResult",
                    "speechEvaluationResult", reader),
                hintWordPosition ?: throw Util.missingProperty("hintWordPosition", "hintWordPosition", reader),
                evaluationType ?: throw Util.missingProperty("evaluationType", "evaluationType",
                    reader),
                reciteType ?: throw Util.missingProperty("reciteType", "reciteType", reader),
                mask0,
                null,
            )
        }
    }

    /**
     * Each value goes through the same delegate adapter that fromJson used for that key, so
     * written output can be read back by fromJson.
     */
    override fun toJson(writer: JsonWriter, value_: SpeakReciteSaveParam?) {
        if (value_ == null) {
            // A null value throws instead of writing JSON null; wrapping this adapter with
            // nullSafe() handles nulls before this method is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookId")
        stringAdapter.toJson(writer, value_.bookId)
        writer.name("qrcodeId")
        stringAdapter.toJson(writer, value_.qrcodeId)
        writer.name("questionId")
        stringAdapter.toJson(writer, value_.questionId)
        writer.name("paragraphIndexList")
        listOfIntegerAdapter.toJson(writer, value_.paragraphIndexList)
        writer.name("speechEvaluationResult")
        evaluatorResultAdapter.toJson(writer, value_.speechEvaluationResult)
        writer.name("hintWordPosition")
        listOfListOfIntegerAdapter.toJson(writer, value_.hintWordPosition)
        writer.name("evaluationType")
        intAdapter.toJson(writer, value_.evaluationType)
        writer.name("reciteType")
        intAdapter.toJson(writer, value_.reciteType)
        writer.endObject()
    }
}
