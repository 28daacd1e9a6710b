/*
 * Converts TodayPlanTaskInfo to and from a JSON object with 21 named keys, using Moshi's streaming
 * reader and writer. fromJson matches each key against options by index and reads its value
 * through one of two shared adapters, one for String and one for Boolean. It rejects explicit
 * nulls and clears that key's bit in an int mask, and it skips unknown keys. If every key was
 * seen, it calls the primary constructor; otherwise it calls the reflective default-argument
 * constructor cached in lateinitex, so missing keys take the class's defaults. toJson writes all
 * 21 properties back in the same order as options.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class TodayPlanTaskInfoJsonAdapter(
        moshi: Moshi   
) : JsonAdapter<TodayPlanTaskInfo>() {
    @Volatile
    private var lateinitex: Constructor<TodayPlanTaskInfo>? = null

    /**
     * The position of each name is the index selectName returns, so the when branches and mask
     * bits in fromJson depend on this exact order. Inserting or reordering a name shifts every
     * later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("taskId", "cardType", "cardContentType", "isRequiredLearning",
            "cardBackgroundUrl", "requiredLearningTag", "isLiving", "title", "tag", "subTitle",
            "jumpUrl", "isStart", "warnToast", "finishStatus", "isSkipLearning", "skipLearningAllowed",
            "isLastLearning", "clazzNumber", "clazzLessonNumber", "lastLearningTag", "date")

    /**
     * One adapter serves all 14 String properties; the name passed here is just the first of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "taskId")

    /**
     * Shared by all 7 Boolean properties.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "isRequiredLearning")

    override fun toString(): String {
        // The capacity of 39 is the exact length of the text built: "GeneratedJsonAdapter(" (21),
        // "TodayPlanTaskInfo" (17) and ")" (1).
        return StringBuilder(39)
                .append("GeneratedJsonAdapter(")
                .append("TodayPlanTaskInfo")
                .append(')')
                .toString()
    }

    /**
     * Reads one JSON object. A key present with a null value throws the exception built by
     * Util.unexpectedNull, naming the field and the reader path, while an absent key is left to
     * the constructor's default.
     */
    override fun fromJson(reader: JsonReader): TodayPlanTaskInfo {
        // The Boolean locals start at false, not null, because newInstance passes them to
        // primitive boolean parameters, where null cannot be unboxed. For an absent key the false
        // is ignored, since its mask bit stays set.
        var isRequiredLearning: Boolean? = false
        reader.beginObject()
        // The String locals start null. For an absent key, that null reaches the default-argument
        // constructor, which substitutes the default because the key's bit is still set.
        var taskId: String? = null
        var cardType: String? = null
        var cardContentType: String? = null
        var cardBackgroundUrl: String? = null
        var requiredLearningTag: String? = null
        var isLiving: Boolean? = false
        var title: String? = null
        var tag: String? = null
        var subTitle: String? = null
        var jumpUrl: String? = null
        var isStart: Boolean? = false
        var warnToast: String? = null
        var finishStatus: Boolean? = false
        var isSkipLearning: Boolean? = false
        var skipLearningAllowed: Boolean? = false
        var isLastLearning: Boolean? = false
        var clazzNumber: String? = null
        var clazzLessonNumber: String? = null
        var lastLearningTag: String? = null
        var date: String? = null
        // Bit i set means the key at options index i has not been read, and -1 starts with every
        // bit set. Each branch ANDs with the inverse of (1 shl i): for example, -2 clears bit 0
        // and -9 clears bit 3. A repeated key overwrites the earlier value and clears an already
        // clear bit.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Keys not in options, and their values of any shape, are consumed so the
                    // reader stays positioned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    taskId = this.stringAdapter.fromJson(reader)
                    if (taskId == null) {
                        // An explicit JSON null is rejected even when the property has a default;
                        // only a missing key falls back to it.
                        throw Util.unexpectedNull("taskId", "taskId", reader)
                    }
                    mask = mask and -2
                }
                1 -> {
                    cardType = this.stringAdapter.fromJson(reader)
                    if (cardType == null) {
                        throw Util.unexpectedNull("cardType", "cardType", reader)
                    }
                    mask = mask and -3
                }
                2 -> {
                    cardContentType = this.stringAdapter.fromJson(reader)
                    if (cardContentType == null) {
                        throw Util.unexpectedNull("cardContentType", "cardContentType",
                                reader)
                    }
                    mask = mask and -5
                }
                3 -> {
                    isRequiredLearning = this.booleanAdapter.fromJson(reader)
                    if (isRequiredLearning == null) {
                        throw Util.unexpectedNull("isRequiredLearning",
                                "isRequiredLearning", reader)
                    }
                    mask = mask and -9
                }
                4 -> {
                    cardBackgroundUrl = this.stringAdapter.fromJson(reader)
                    if (cardBackgroundUrl == null) {
                        throw Util.unexpectedNull("cardBackgroundUrl", "cardBackgroundUrl",
                                reader)
                    }
                    mask = mask and -17
                }
                5 -> {
                    requiredLearningTag = this.stringAdapter.fromJson(reader)
                    if (requiredLearningTag == null) {
                        throw Util.unexpectedNull("requiredLearningTag",
                                "requiredLearningTag", reader)
                    }
                    mask = mask and -33
                }
                6 -> {
                    isLiving = this.booleanAdapter.fromJson(reader)
                    if (isLiving == null) {
                        throw Util.unexpectedNull("isLiving", "isLiving", reader)
                    }
                    mask = mask and -65
                }
                7 -> {
                    title = this.stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask = mask and -129
                }
                8 -> {
                    tag = this.stringAdapter.fromJson(reader)
                    if (tag == null) {
                        throw Util.unexpectedNull("tag", "tag", reader)
                    }
                    mask = mask and -257
                }
                9 -> {
                    subTitle = this.stringAdapter.fromJson(reader)
                    if (subTitle == null) {
                        throw Util.unexpectedNull("subTitle", "subTitle", reader)
                    }
                    mask = mask and -513
                }
                10 -> {
                    jumpUrl = this.stringAdapter.fromJson(reader)
                    if (jumpUrl == null) {
                        throw Util.unexpectedNull("jumpUrl", "jumpUrl", reader)
                    }
                    mask = mask and -1025
                }
                11 -> {
                    isStart = this.booleanAdapter.fromJson(reader)
                    if (isStart == null) {
                        throw Util.unexpectedNull("isStart", "isStart", reader)
                    }
                    mask = mask and -2049
                }
                12 -> {
                    warnToast = this.stringAdapter.fromJson(reader)
                    if (warnToast == null) {
                        throw Util.unexpectedNull("warnToast", "warnToast", reader)
                    }
                    mask = mask and -4097
                }
                13 -> {
                    finishStatus = this.booleanAdapter.fromJson(reader)
                    if (finishStatus == null) {
                        throw Util.unexpectedNull("finishStatus", "finishStatus", reader)
                    }
                    mask = mask and -8193
                }
                14 -> {
                    isSkipLearning = this.booleanAdapter.fromJson(reader)
                    if (isSkipLearning == null) {
                        throw Util.unexpectedNull("isSkipLearning", "isSkipLearning", reader)
                    }
                    mask = mask and -16385
                }
                15 -> {
                    skipLearningAllowed = this.booleanAdapter.fromJson(reader)
                    if (skipLearningAllowed == null) {
                        throw Util.unexpectedNull("skipLearningAllowed",
                                "skipLearningAllowed", reader)
                    }
                    mask = mask and -32769
                }
                16 -> {
                    isLastLearning = this.booleanAdapter.fromJson(reader)
                    if (isLastLearning == null) {
                        throw Util.unexpectedNull("isLastLearning", "isLastLearning", reader)
                    }
                    mask = mask and -65537
                }
                17 -> {
                    clazzNumber = this.stringAdapter.fromJson(reader)
                    if (clazzNumber == null) {
                        throw Util.unexpectedNull("clazzNumber", "clazzNumber", reader)
                    }
                    mask = mask and -131073
                }
                18 -> {
                    clazzLessonNumber = this.stringAdapter.fromJson(reader)
                    if (clazzLessonNumber == null) {
                        throw Util.unexpectedNull("clazzLessonNumber",
                                "clazzLessonNumber", reader)
                    }
                    mask = mask and -262145
                }
                19 -> {
                    lastLearningTag = this.stringAdapter.fromJson(reader)
                    if (lastLearningTag == null) {
                        throw Util.unexpectedNull("lastLearningTag",
                                "lastLearningTag", reader)
                    }
                    mask = mask and -524289
                }
                20 -> {
                    date = this.stringAdapter.fromJson(reader)
                    if (date == null) {
                        throw Util.unexpectedNull("date", "date", reader)
                    }
                    // Bit 20 is the highest one used, since -1048577 equals the inverse of (1 shl
                    // 20).
                    mask = mask and -1048577
                }
            }
        }
        reader.endObject()
        // All 21 properties present: call the primary constructor directly
        return if (mask == -2097152) {
            // -2097152 is -1 shl 21, which means bits 0 through 20 are all cleared. Every local
            // was therefore assigned a non-null value, so these casts and !! cannot fail.
            TodayPlanTaskInfo(taskId as String, cardType as String, cardContentType as String,
                    isRequiredLearning!!, cardBackgroundUrl as String, requiredLearningTag as String,
                    isLiving!!, title as String, tag as String, subTitle as String, jumpUrl as String, isStart!!, warnToast as String,
                    finishStatus!!, isSkipLearning!!, skipLearningAllowed!!, isLastLearning!!,
                    clazzNumber as String, clazzLessonNumber as String, lastLearningTag as String, date as String)
        } else {
            // The synthetic constructor takes the 21 values, then the mask as an int, then a
            // DefaultConstructorMarker. For each set bit, it ignores the passed value and uses the
            // Kotlin default. Example: JSON containing only taskId and title clears bits 0 and 7,
            // so the other 19 properties get their defaults. Later partial objects reuse the
            // cached constructor.
            val localConstructor = lateinitex ?: TodayPlanTaskInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                lateinitex = it
            }
            // The trailing null fills the marker parameter. Any exception thrown inside the
            // constructor reaches the caller wrapped in InvocationTargetException by reflection.
            localConstructor.newInstance(taskId, cardType, cardContentType, isRequiredLearning,
                    cardBackgroundUrl, requiredLearningTag, isLiving, title, tag, subTitle,
                    jumpUrl, isStart, warnToast, finishStatus, isSkipLearning, skipLearningAllowed,
                    isLastLearning, clazzNumber, clazzLessonNumber, lastLearningTag, date, mask,
                    null)
        }
    }

    /**
     * Writes every property, defaults included, under the same names and in the same order as
     * options, so reading the output back supplies every key.
     */
    override fun toJson(writer: JsonWriter, value_: TodayPlanTaskInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("taskId")
        this.stringAdapter.toJson(writer, value_.taskId)
        writer.name("cardType")
        this.stringAdapter.toJson(writer, value_.cardType)
        writer.name("cardContentType")
        this.stringAdapter.toJson(writer, value_.cardContentType)
        writer.name("isRequiredLearning")
        this.booleanAdapter.toJson(writer
                , value_.isRequiredLearning)
        writer.name("cardBackgroundUrl")
        this.stringAdapter.toJson(writer, value_.cardBackgroundUrl)
        writer.name("requiredLearningTag")
        this.stringAdapter.toJson(writer, value_.requiredLearningTag)
        writer.name("isLiving")
        this.booleanAdapter.toJson(writer, value_.isLiving)
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.name("tag")
        this.stringAdapter.toJson(writer, value_.tag)
        writer.name("subTitle")
        this.stringAdapter.toJson(writer, value_.subTitle)
        writer.name("jumpUrl")
        this.stringAdapter.toJson(writer, value_.jumpUrl)
        writer.name("isStart")
        this.booleanAdapter.toJson(writer, value_.isStart)
        writer.name("warnToast")
        this.stringAdapter.toJson(writer, value_.warnToast)
        writer.name("finishStatus")
        this.booleanAdapter.toJson(writer, value_.finishStatus)
        writer.name("isSkipLearning")
        this.booleanAdapter.toJson(writer, value_.isSkipLearning)
        writer.name("skipLearningAllowed")
        this.booleanAdapter.toJson(writer, value_.skipLearningAllowed)
        writer.name("isLastLearning")
        this.booleanAdapter.toJson(writer, value_.isLastLearning)
        writer.name("clazzNumber")
        this.stringAdapter.toJson(writer, value_.clazzNumber)
        writer.name("clazzLessonNumber")
        this.stringAdapter.toJson(writer, value_.clazzLessonNumber)
        writer.name("lastLearningTag")
        this.stringAdapter.toJson(writer, value_.lastLearningTag)
        writer.name("date")
        this.stringAdapter.toJson(writer, value_.date)
        writer.endObject()
    }
}
