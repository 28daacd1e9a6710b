/*
 * Reads and writes ClazzLessonCard as a JSON object with seven keys, passing each value to a child
 * adapter taken from the given Moshi. fromJson records in a bit mask which keys appeared. If all
 * seven appeared, it calls the plain constructor. Otherwise it calls Kotlin's synthetic defaults
 * constructor, which it finds once by reflection and then caches. toJson writes all seven keys in
 * a fixed order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClazzLessonCardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClazzLessonCard>() {
    /**
     * The index selectName returns follows this order, 0 for cardType through 6 for taskList, and
     * the when branches in fromJson match on it; the key subTitle feeds the subtitle property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cardType",
        "clazzLessonNumber",
        "title",
        "subTitle",
        "titleTag",
        "button",
        "taskList")

    /**
     * One adapter serves cardType, title and subtitle, since all three are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "cardType")

    /**
     * Typed nullable because clazzLessonNumber is the only field here that keeps a JSON null
     * instead of throwing.
     */
    private val clazzLessonNumberAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "clazzLessonNumber")

    private val titleTagAdapter: JsonAdapter<TitleTag> =
        moshi.adapter<TitleTag>(TitleTag::class.java, emptySet(), "titleTag")

    private val buttonAdapter: JsonAdapter<LessonCardBtn> =
        moshi.adapter<LessonCardBtn>(LessonCardBtn::class.java, emptySet(), "button")

    private val taskListAdapter: JsonAdapter<List<FlashTask>> =
        moshi.adapter<List<FlashTask>>(Types.newParameterizedType(List::class.java,
            FlashTask::class.java), emptySet(), "taskList")

    /**
     * Set on the first read that lacks a key; volatile so other threads see it, and concurrent
     * first lookups each store an equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ClazzLessonCard>? = null

    /**
     * Capacity 37 is the exact length: 21 for the prefix, 15 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String
        = StringBuilder(37).append("GeneratedJsonAdapter(").append("ClazzLessonCard").append(')')
        .toString()

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ClazzLessonCard {
        reader.beginObject()
        var cardType: String? = null
        var clazzLessonNumber: String? = null
        var title: String? = null
        var subtitle: String? = null
        var titleTag: TitleTag? = null
        var button: LessonCardBtn? = null
        var taskList: List<FlashTask>? = null
        // All bits start set and each key read clears its own bit, bit 0 for cardType up to bit 6
        // for taskList, so any set bit marks an absent key.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Index -1 is a key not in options, so both its name and its value are skipped
                    // and the mask is untouched.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here, naming both the property and the JSON
                    // key, instead of falling back to a default.
                    cardType = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardType",
                        "cardType", reader)

                    // $mask is inverted
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    // A null is kept and the bit is still cleared, so an explicit null differs
                    // from an absent key, which uses the constructor default.
                    clazzLessonNumber = this.clazzLessonNumberAdapter.fromJson(reader)

                    // $mask is inverted
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    title = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)

                    // $mask is inverted
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    subtitle = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitle",
                        "subTitle", reader)

                    // $mask is inverted
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    titleTag = this.titleTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titleTag",
                        "titleTag", reader)

                    // $mask is inverted
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    button = this.buttonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("button",
                        "button", reader)

                    // $mask is inverted
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    taskList = this.taskListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskList",
                        "taskList", reader)

                    // $mask is inverted
                    mask = mask and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 has exactly the low seven bits clear, so every key was read.
        if (mask == 0xffffff80.toInt()) {
            return ClazzLessonCard(
                cardType = cardType as String,
                clazzLessonNumber = clazzLessonNumber,
                title = title as String,
                subtitle = subtitle as String,
                titleTag = titleTag as TitleTag,
                button = button as LessonCardBtn,
                taskList = taskList as List<FlashTask>
            )
        } else {
            // For example, if only title is missing, the mask is 0xffffff84, and the set bit 2
            // tells the synthetic constructor to use title's default instead of the null passed
            // for it.
            val localConstructor: Constructor<ClazzLessonCard> =
                this.constructorRef ?: ClazzLessonCard::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    TitleTag::class.java, LessonCardBtn::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter that follows the
            // mask.
            return localConstructor.newInstance(
                cardType,
                clazzLessonNumber,
                title,
                subtitle,
                titleTag,
                button,
                taskList,
                mask,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ClazzLessonCard?) {
        if (value_ == null) {
            // A null card must be handled by a nullSafe wrapper, because this adapter never writes
            // a JSON null for the whole object.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cardType")
        this.stringAdapter.toJson(writer, value_.cardType)
        writer.name("clazzLessonNumber")
        this.clazzLessonNumberAdapter.toJson(writer, value_.clazzLessonNumber)
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        // Written under subTitle so that fromJson reads it back into subtitle.
        writer.name("subTitle")
        this.stringAdapter.toJson(writer, value_.subtitle)
        writer.name("titleTag")
        this.titleTagAdapter.toJson(writer, value_.titleTag)
        writer.name("button")
        this.buttonAdapter.toJson(writer, value_.button)
        writer.name("taskList")
        this.taskListAdapter.toJson(writer, value_.taskList)
        writer.endObject()
    }
}
