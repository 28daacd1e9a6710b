/*
 * Converts between JSON objects and FlashLearnClassDetailStageVideoModel with Moshi. fromJson
 * matches keys against options, reads values through delegate adapters built once from the Moshi
 * instance, and records in a bitmask which fields arrived. If all five arrived the primary
 * constructor is used; otherwise a reflectively found default-arguments constructor is cached and
 * given the mask. toJson writes all five fields in a fixed order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlashLearnClassDetailStageVideoModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FlashLearnClassDetailStageVideoModel>() {
    /**
     * Order must match the when branches in fromJson: selectName returns the matched key's index,
     * or -1 for unlisted keys, which are skipped.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "processDetailList",
            "currentProcessNumber",
            "nextStageUrl",
            "openVideo",
            "bookDetailVO",
        )
    /**
     * The parameterized List type lets Moshi resolve an adapter for the elements; the field name
     * is passed for Moshi's error reporting.
     */
    private val nullableListOfFlashLearnClassDetailStageVideoProcessListModelAdapter: JsonAdapter<List<FlashLearnClassDetailStageVideoProcessListModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                FlashLearnClassDetailStageVideoProcessListModel::class.java,
            ),
            emptySet<Annotation>(),
            "processDetailList",
        )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet<Annotation>(),
            "currentProcessNumber",
        )
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(
            Boolean::class.java,
            emptySet<Annotation>(),
            "openVideo",
        )
    private val bookDetailVOAdapter: JsonAdapter<BookDetailVO> =
        moshi.adapter<BookDetailVO>(
            BookDetailVO::class.java,
            emptySet<Annotation>(),
            "bookDetailVO",
        )

    @Volatile
    private var constructorRef: Constructor<FlashLearnClassDetailStageVideoModel>? = null

    override fun fromJson(reader: JsonReader): FlashLearnClassDetailStageVideoModel {
        var processDetailList: List<FlashLearnClassDetailStageVideoProcessListModel>? = null
        var currentProcessNumber: String? = null
        var nextStageUrl: String? = null
        // Starts as false, not null, so the reflective call passes a Boolean for the primitive
        // parameter; the mask bit still selects the declared default.
        var openVideo: Boolean? = false
        var bookDetailVO: BookDetailVO? = null
        // All bits set means every field is missing; each parsed field clears its bit (1, 2, 4, 8,
        // 16), and any bit left set makes the constructor use that default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws rather than falling back; only an absent key gets
                // the default.
                0 -> { processDetailList = nullableListOfFlashLearnClassDetailStageVideoProcessListModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("processDetailList", "processDetailList", reader); mask0 = mask0 and 1.inv() }
                1 -> { currentProcessNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentProcessNumber", "currentProcessNumber", reader); mask0 = mask0 and 2.inv() }
                2 -> { nextStageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nextStageUrl", "nextStageUrl", reader); mask0 = mask0 and 4.inv() }
                3 -> { openVideo = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("openVideo", "openVideo", reader); mask0 = mask0 and 8.inv() }
                4 -> { bookDetailVO = bookDetailVOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookDetailVO", "bookDetailVO", reader); mask0 = mask0 and 16.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the low five bits cleared, so all keys were present; a body with
        // only openVideo leaves 0xfffffff7 and goes reflective.
        if (mask0 == 0xffffffe0.toInt()) {
            return FlashLearnClassDetailStageVideoModel(
                processDetailList = processDetailList as List<FlashLearnClassDetailStageVideoProcessListModel>,
                currentProcessNumber = currentProcessNumber as String,
                nextStageUrl = nextStageUrl as String,
                openVideo = openVideo as Boolean,
                bookDetailVO = bookDetailVO as BookDetailVO,
            )
        }
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // Kotlin's synthetic default-arguments constructor: the five parameters, then an Int
            // mask and a DefaultConstructorMarker.
            localConstructor = FlashLearnClassDetailStageVideoModel::class.java.getDeclaredConstructor(
                *arrayOf(List::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, BookDetailVO::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER),
            )
            constructorRef = localConstructor
        }
        return localConstructor!!.newInstance(processDetailList, currentProcessNumber, nextStageUrl, openVideo, bookDetailVO, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: FlashLearnClassDetailStageVideoModel?) {
        // Nulls are refused; wrap the adapter with nullSafe() to write them.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("processDetailList")
        nullableListOfFlashLearnClassDetailStageVideoProcessListModelAdapter.toJson(writer, value_.processDetailList)
        writer.name("currentProcessNumber")
        stringAdapter.toJson(writer, value_.currentProcessNumber)
        writer.name("nextStageUrl")
        stringAdapter.toJson(writer, value_.nextStageUrl)
        writer.name("openVideo")
        booleanAdapter.toJson(writer, value_.openVideo)
        writer.name("bookDetailVO")
        bookDetailVOAdapter.toJson(writer, value_.bookDetailVO)
        writer.endObject()
    }

    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("FlashLearnClassDetailStageVideoModel").append(')')
    }
}
