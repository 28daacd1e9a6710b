/*
 * Converts LearningDataTotalData to and from JSON by streaming over the keys title, content and
 * background. fromJson reads the object key by key and hands each value to a per-field adapter
 * taken from the Moshi instance at construction. A bit mask records which keys were seen. With all
 * three present it calls the plain constructor; otherwise it looks up the Kotlin defaults
 * constructor by reflection, caches it in constructorRef and passes it the mask. toJson writes all
 * three fields in a fixed order.
 */
package com.valdenix.study2.history_learning.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LearningDataTotalDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LearningDataTotalData>() {
    /**
     * The order of the keys fixes what selectName returns: 0 for title, 1 for content and 2 for
     * background, with -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "content",
        "background")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "title")

    /**
     * Built from the parameterized type List<LearningDataTotalContentData> so that each element is
     * read through the adapter Moshi holds for that class.
     */
    private val nullableListOfLearningDataTotalContentDataAdapter:
            JsonAdapter<List<LearningDataTotalContentData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            LearningDataTotalContentData::class.java), emptySet(), "content")

    private val learningDataTotalBgDataAdapter: JsonAdapter<LearningDataTotalBgData> =
        moshi.adapter(LearningDataTotalBgData::class.java, emptySet(), "background")

    @Volatile
    private var constructorRef: Constructor<LearningDataTotalData>? = null

    /**
     * A capacity of 43 fits the finished text exactly: 21 characters of prefix, 21 of class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("LearningDataTotalData").append(')')
        }

    override fun fromJson(reader: JsonReader): LearningDataTotalData {
        var title: String? = null
        var content: List<LearningDataTotalContentData>? = null
        var background: LearningDataTotalBgData? = null
        // Starts as -1, with every bit set; bits 0, 1 and 2 are cleared as title, content and
        // background are read, so a bit still set marks a parameter that must take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with its value so the reader lands on the
                    // next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    // An explicit JSON null throws instead of using the default, since only a
                    // missing key gets the default; a repeated key simply overwrites the earlier
                    // value.
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    content = nullableListOfLearningDataTotalContentDataAdapter.fromJson(reader)
                    if (content == null) {
                        throw Util.unexpectedNull("content", "content", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    background = learningDataTotalBgDataAdapter.fromJson(reader)
                    if (background == null) {
                        throw Util.unexpectedNull("background", "background", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with its low three bits cleared, reached only when each of the three
        // keys appeared at least once.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return LearningDataTotalData(
                title = title as String,
                content = content as List<LearningDataTotalContentData>,
                background = background as LearningDataTotalBgData
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<LearningDataTotalData> =
                this.constructorRef ?: LearningDataTotalData::class.java.getDeclaredConstructor(
                    String::class.java, List::class.java, LearningDataTotalBgData::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Example: JSON with only title leaves mask0 = 0xfffffffe, so bits 1 and 2 make the
            // constructor ignore the nulls passed for content and background and use their
            // defaults; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                title,
                content,
                background,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LearningDataTotalData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are written even when a field still holds its empty default, so reading
        // this output back clears every bit and takes the direct-constructor branch.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("content")
        nullableListOfLearningDataTotalContentDataAdapter.toJson(writer, value_.content)
        writer.name("background")
        learningDataTotalBgDataAdapter.toJson(writer, value_.background)
        writer.endObject()
    }
}
