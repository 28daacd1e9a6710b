/*
 * Reads and writes a TodayRecommendItem as a JSON object with seventeen named fields, converting
 * each value through a String, Boolean or TodayRecommendItemRightTag adapter obtained from the
 * Moshi instance. fromJson matches each incoming name to an index in the options table, stores the
 * value in a local variable and clears that field's bit in an int mask. Once the object ends, the
 * mask decides between a direct constructor call, when every field arrived, and a reflective call
 * to the defaults-filling constructor otherwise. That reflective constructor is looked up once and
 * kept in constructorRef for later reads. toJson writes every property back in the same order as
 * the options table.
 */
package com.valdenix.study2.homepage.todayrecommend.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [TodayRecommendItem].
 */
@OptIn(ExperimentalStdlibApi::class)
@Suppress(
    "DEPRECATION",
    "UNCHECKED_CAST",
    "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
)
public class TodayRecommendItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TodayRecommendItem>() {
    /**
     * The position of each name here is the index selectName returns, and it must match both the
     * when branch and the mask bit: taskId is 0 and clears bit 0, bottomRightTagList is 16 and
     * clears bit 16. Reordering names without moving the branches and masks would put values into
     * the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("taskId",
        "taskType", "clazzNumber", "clazzLessonNumber", "tag", "subTag", "title",
        "subTitle", "buttonType", "buttonDesc", "jumpUrl", "bottomTagIcon",
        "bottomTag", "hasBottomTag", "hasButton", "hasBottomRightTag",
        "bottomRightTagList")

    /**
     * One String adapter is shared by all thirteen string fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "taskId")
    /**
     * Shared by the three boolean flags.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "hasBottomTag")
    private val todayRecommendItemRightTagAdapter: JsonAdapter<TodayRecommendItemRightTag> =
        moshi.adapter<TodayRecommendItemRightTag>(TodayRecommendItemRightTag::class.java,
        emptySet(), "bottomRightTagList")

    /**
     * Stays null until the first read that has a missing field. Volatile makes a value stored by
     * one thread visible to others; concurrent first reads may each look the constructor up, and
     * later reads reuse whichever one was stored.
     */
    @Volatile
    private var constructorRef: Constructor<TodayRecommendItem>? = null

    /**
     * Throws JsonDataException when any field holds an explicit JSON null, because each branch
     * rejects null instead of treating it as absent. A repeated name overwrites the earlier value
     * and clears the same bit again, so the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): TodayRecommendItem {
        var taskId: String? = null
        var taskType: String? = null
        var clazzNumber: String? = null
        var clazzLessonNumber: String? = null
        var tag: String? = null
        var subTag: String? = null
        var title: String? = null
        var subTitle: String? = null
        var buttonType: String? = null
        var buttonDesc: String? = null
        var jumpUrl: String? = null
        var bottomTagIcon: String? = null
        var bottomTag: String? = null
        // The booleans start at false rather than null because they may be passed to primitive
        // boolean constructor parameters through reflection, which cannot take null; when the mask
        // bit marks the field as absent, the constructor uses the default instead of this false.
        var hasBottomTag: Boolean? = false
        var hasButton: Boolean? = false
        var hasBottomRightTag: Boolean? = false
        var bottomRightTagList: TodayRecommendItemRightTag? = null
        // A set bit marks a parameter that was absent and takes its default value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the option index, or -1 for a name not in the table, leaving that
            // name unconsumed.
            when (reader.selectName(options)) {
                0 -> {
                    taskId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("taskId", "taskId", reader)
                    // Clears only bit 0: -1 and 0xfffffffe gives 0xfffffffe. Each later branch
                    // clears the next bit up, ending with bit 16 for bottomRightTagList.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    taskType = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("taskType", "taskType", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    clazzNumber = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("clazzNumber", "clazzNumber", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    clazzLessonNumber = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("clazzLessonNumber", "clazzLessonNumber", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    tag = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("tag", "tag", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    subTag = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("subTag", "subTag", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    title = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("title", "title", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    subTitle = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("subTitle", "subTitle", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    buttonType = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("buttonType", "buttonType", reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    buttonDesc = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("buttonDesc", "buttonDesc", reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    jumpUrl = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("jumpUrl", "jumpUrl", reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    bottomTagIcon = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("bottomTagIcon", "bottomTagIcon", reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    bottomTag = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("bottomTag", "bottomTag", reader)
                    mask = mask and 0xffffefff.toInt()
                }
                13 -> {
                    hasBottomTag = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("hasBottomTag", "hasBottomTag", reader)
                    mask = mask and 0xffffdfff.toInt()
                }
                14 -> {
                    hasButton = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("hasButton", "hasButton", reader)
                    mask = mask and 0xffffbfff.toInt()
                }
                15 -> {
                    hasBottomRightTag = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("hasBottomRightTag", "hasBottomRightTag", reader)
                    mask = mask and 0xffff7fff.toInt()
                }
                16 -> {
                    bottomRightTagList = todayRecommendItemRightTagAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("bottomRightTagList", "bottomRightTagList", reader)
                    mask = mask and 0xfffeffff.toInt()
                }
                -1 -> {
                    // The unmatched name is still pending, so it has to be skipped before its
                    // value; skipValue then discards the whole value, including any nested object
                    // or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffe0000 only when bits 0 to 16 were all cleared, meaning all
        // seventeen fields arrived; the casts below cannot fail then, because each branch rejected
        // null. A missing subTitle, for example, leaves bit 7 set and the mask at 0xfffe0080,
        // which takes the reflective path.
        if (mask == 0xfffe0000.toInt()) {
            return TodayRecommendItem(
                taskId = taskId as String,
                taskType = taskType as String,
                clazzNumber = clazzNumber as String,
                clazzLessonNumber = clazzLessonNumber as String,
                tag = tag as String,
                subTag = subTag as String,
                title = title as String,
                subTitle = subTitle as String,
                buttonType = buttonType as String,
                buttonDesc = buttonDesc as String,
                jumpUrl = jumpUrl as String,
                bottomTagIcon = bottomTagIcon as String,
                bottomTag = bottomTag as String,
                hasBottomTag = hasBottomTag as Boolean,
                hasButton = hasButton as Boolean,
                hasBottomRightTag = hasBottomRightTag as Boolean,
                bottomRightTagList = bottomRightTagList as TodayRecommendItemRightTag
            )
        } else {
            // Looks up the constructor that takes the seventeen properties followed by an int mask
            // and a marker parameter; Kotlin fills in the declared default for each parameter
            // whose mask bit is set.
            val localConstructor: Constructor<TodayRecommendItem> = this.constructorRef ?:
                TodayRecommendItem::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, TodayRecommendItemRightTag::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The arguments must follow the parameter order of the lookup above. Absent fields are
            // passed as null or false, and their set mask bits tell the constructor to use
            // defaults instead. The final null fills the marker slot.
            return localConstructor.newInstance(
                taskId,
                taskType,
                clazzNumber,
                clazzLessonNumber,
                tag,
                subTag,
                title,
                subTitle,
                buttonType,
                buttonDesc,
                jumpUrl,
                bottomTagIcon,
                bottomTag,
                hasBottomTag,
                hasButton,
                hasBottomRightTag,
                bottomRightTagList,
                mask,
                null
            )
        }
    }

    /**
     * Always writes all seventeen names, including properties that still hold their defaults, and
     * in the same order as the options table. A null value is rejected rather than written as JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: TodayRecommendItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("taskId")
        stringAdapter.toJson(writer, value_.taskId)
        writer.name("taskType")
        stringAdapter.toJson(writer, value_.taskType)
        writer.name("clazzNumber")
        stringAdapter.toJson(writer, value_.clazzNumber)
        writer.name("clazzLessonNumber")
        stringAdapter.toJson(writer, value_.clazzLessonNumber)
        writer.name("tag")
        stringAdapter.toJson(writer, value_.tag)
        writer.name("subTag")
        stringAdapter.toJson(writer, value_.subTag)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("subTitle")
        stringAdapter.toJson(writer, value_.subTitle)
        writer.name("buttonType")
        stringAdapter.toJson(writer, value_.buttonType)
        writer.name("buttonDesc")
        stringAdapter.toJson(writer, value_.buttonDesc)
        writer.name("jumpUrl")
        stringAdapter.toJson(writer, value_.jumpUrl)
        writer.name("bottomTagIcon")
        stringAdapter.toJson(writer, value_.bottomTagIcon)
        writer.name("bottomTag")
        stringAdapter.toJson(writer, value_.bottomTag)
        writer.name("hasBottomTag")
        booleanAdapter.toJson(writer, value_.hasBottomTag)
        writer.name("hasButton")
        booleanAdapter.toJson(writer, value_.hasButton)
        writer.name("hasBottomRightTag")
        booleanAdapter.toJson(writer, value_.hasBottomRightTag)
        writer.name("bottomRightTagList")
        todayRecommendItemRightTagAdapter.toJson(writer, value_.bottomRightTagList)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming TodayRecommendItem; 40 is only the builder's starting capacity.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("TodayRecommendItem").append(')')
    }
}
