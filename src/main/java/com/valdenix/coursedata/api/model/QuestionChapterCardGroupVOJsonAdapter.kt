/*
 * Converts QuestionChapterCardGroupVO to and from a JSON object with two keys,
 * questionChapterCardGroupTitle and questionChapterCardVOList. The values are handled by a String
 * adapter and a list adapter, both taken from the Moshi instance when the adapter is built. While
 * reading, a bit mask records which keys arrived. If both arrived, the two-argument constructor is
 * called directly; otherwise a cached reflective constructor receives the mask, so missing
 * properties take their declared defaults. Writing always emits both keys in a fixed order.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class QuestionChapterCardGroupVOJsonAdapter(moshi: Moshi) :
    JsonAdapter<QuestionChapterCardGroupVO>() {
    /**
     * Order matters: selectName returns the index of the matched key in this list, so 0 is the
     * title and 1 is the list in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("questionChapterCardGroupTitle", "questionChapterCardVOList")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "questionChapterCardGroupTitle")

    private val chapterListAdapter: JsonAdapter<List<QuestionChapter>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, QuestionChapter::class.java),
            emptySet(), "questionChapterCardVOList"
        )

    @Volatile
    private var constructorRef: Constructor<QuestionChapterCardGroupVO>? = null

    /**
     * 48 is the exact length of the result: 21 characters of prefix, 26 of class name and 1
     * parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("QuestionChapterCardGroupVO").append(')')
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun fromJson(reader: JsonReader): QuestionChapterCardGroupVO {
        var questionChapterCardGroupTitle: String? = null
        var questionChapterCardVOList: List<QuestionChapter>? = null
        // Starts with every bit set. Bit 0 is cleared once the title is read and bit 1 once the
        // list is read, so a set bit marks a property still missing. A duplicate key overwrites
        // the earlier value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here fails the whole parse instead of leaving the property
                    // unset, so a null value never reaches the constructor.
                    questionChapterCardGroupTitle = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("questionChapterCardGroupTitle", "questionChapterCardGroupTitle", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    questionChapterCardVOList = chapterListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("questionChapterCardVOList", "questionChapterCardVOList", reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared, reached only when both keys were read, which
        // is why the casts below cannot fail. If only the title is present, the mask is 0xfffffffe
        // and the reflective branch runs.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            QuestionChapterCardGroupVO(
                questionChapterCardGroupTitle as String,
                questionChapterCardVOList as List<QuestionChapter>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = constructorRef ?:
            QuestionChapterCardGroupVO::class.java.getDeclaredConstructor(
                String::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The trailing null fills the marker parameter. The mask tells the constructor which
            // arguments to replace with defaults; in the example above, that is the still-null
            // list.
            localConstructor.newInstance(
				questionChapterCardGroupTitle,
				questionChapterCardVOList,
				mask0,
				null
            )
        }
    }

    /**
     * Both properties are always written, so reading this output back gives a full mask and takes
     * the direct-constructor path.
     */
    override fun toJson(writer: JsonWriter, value_: QuestionChapterCardGroupVO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("questionChapterCardGroupTitle")
        stringAdapter.toJson(writer, value_.questionChapterCardGroupTitle)
        writer.name("questionChapterCardVOList")
        chapterListAdapter.toJson(writer, value_.questionChapterCardVOList)
        writer.endObject()
    }
}
