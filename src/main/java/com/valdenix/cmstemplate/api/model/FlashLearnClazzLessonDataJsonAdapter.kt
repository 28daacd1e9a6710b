/*
 * Converts FlashLearnClazzLessonData to and from JSON with Moshi, using nested adapters obtained
 * from the Moshi instance when the adapter is constructed. fromJson matches keys against a fixed
 * option list and clears one bit in an Int mask for each of the twelve properties it reads. It
 * then uses the primary constructor when every key was seen, and otherwise a reflective
 * default-arguments constructor cached in a volatile field. toJson writes all twelve properties in
 * option order. Three JSON keys differ from the properties they fill: preClazzPreparation,
 * extraHandbookInfo and floatingWindow.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlashLearnClazzLessonDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FlashLearnClazzLessonData>() {
    /**
     * The order here is the contract with the when branches in fromJson, because selectName
     * returns the index of the matched key; inserting or reordering a key shifts every later
     * branch and mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("clazzNumber",
            "courseNumber", "title", "icon", "bgUrl", "iconAnimUrl", "lectureTeacherDesc",
            "rewardStars", "preClazzPreparation", "extraHandbookInfo", "recommendClazz",
            "floatingWindow")

    /**
     * All seven string properties share this one adapter; the last argument is a property name for
     * Moshi's lookup, not a JSON key.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "clazzNumber")

    private val rewardStarsAdapter: JsonAdapter<RewardStarsX> =
        moshi.adapter(RewardStarsX::class.java, emptySet(), "rewardStars")

    /**
     * A parameterized List type makes Moshi supply a list adapter that reads each element as
     * PreClassPreparation.
     */
    private val preClassPreparationAdapter: JsonAdapter<List<PreClassPreparation>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PreClassPreparation::class.java),
            emptySet(), "preClassPreparation")

    private val extraInfoAdapter: JsonAdapter<ExtraInfo> =
        moshi.adapter(ExtraInfo::class.java, emptySet(), "extraInfo")

    private val recommendClazzAdapter: JsonAdapter<RecommendClazz> =
        moshi.adapter(RecommendClazz::class.java, emptySet(), "recommendClazz")

    private val floatingDataAdapter: JsonAdapter<FloatingData> =
        moshi.adapter(FloatingData::class.java, emptySet(), "floatingData")

    /**
     * Caches the reflective default-arguments constructor. It is volatile so a value stored by one
     * thread is seen by others; threads that start at the same time may each look it up, and
     * either result is kept.
     */
    @Volatile
    private var constructorRef: Constructor<FlashLearnClazzLessonData>? = null

    /**
     * The capacity of 47 is the exact result length: 21 characters of prefix, 25 for the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("FlashLearnClazzLessonData").append(')')
    }

    /**
     * A required property that is present with a JSON null throws through Util.unexpectedNull,
     * which names both the property and its JSON key; a property whose key is missing falls to the
     * class default instead.
     */
    override fun fromJson(reader: JsonReader): FlashLearnClazzLessonData {
        var clazzNumber: String? = null
        var courseNumber: String? = null
        var title: String? = null
        var icon: String? = null
        var bgUrl: String? = null
        var iconAnimUrl: String? = null
        var lectureTeacherDesc: String? = null
        var rewardStars: RewardStarsX? = null
        var preClassPreparation: List<PreClassPreparation>? = null
        var extraInfo: ExtraInfo? = null
        var recommendClazz: RecommendClazz? = null
        var floatingData: FloatingData? = null
        // All 32 bits start set, and each property read clears its own bit, from bit 0 for
        // clazzNumber to bit 11 for floatingData, so a bit still set afterwards means that key
        // never appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // A key not in options is skipped together with its value, so extra payload
                    // fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    clazzNumber = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("clazzNumber", "clazzNumber", reader)
                    // 0xfffffffe is every bit except bit 0, so this clears only the clazzNumber
                    // bit; each later branch clears the next single bit. A repeated key overwrites
                    // the earlier value and leaves the mask unchanged.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    courseNumber = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("courseNumber", "courseNumber", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    title = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    icon = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("icon", "icon", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    bgUrl = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("bgUrl", "bgUrl", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    iconAnimUrl = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("iconAnimUrl", "iconAnimUrl", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    lectureTeacherDesc = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("lectureTeacherDesc", "lectureTeacherDesc", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    rewardStars = this.rewardStarsAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("rewardStars", "rewardStars", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    preClassPreparation = this.preClassPreparationAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("preClassPreparation", "preClazzPreparation", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    extraInfo = this.extraInfoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("extraInfo", "extraHandbookInfo", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    recommendClazz = this.recommendClazzAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("recommendClazz", "recommendClazz", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    // floatingData is the only property that accepts a JSON null, since there is
                    // no unexpectedNull check; its bit is cleared even when the value read is
                    // null.
                    floatingData = this.floatingDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffff000 means bits 0 through 11 are all cleared, so every key was seen and the casts
        // hold for the eleven non-null properties; floatingData is passed exactly as read.
        return if (mask0 == 0xfffff000.toInt()) {
            FlashLearnClazzLessonData(
                clazzNumber = clazzNumber as String,
                courseNumber = courseNumber as String,
                title = title as String,
                icon = icon as String,
                bgUrl = bgUrl as String,
                iconAnimUrl = iconAnimUrl as String,
                lectureTeacherDesc = lectureTeacherDesc as String,
                rewardStars = rewardStars as RewardStarsX,
                preClassPreparation = preClassPreparation as List<PreClassPreparation>,
                extraInfo = extraInfo as ExtraInfo,
                recommendClazz = recommendClazz as RecommendClazz,
                floatingData = floatingData
            )
        } else {
            // Some fields were absent: use the synthetic default-arguments constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: FlashLearnClazzLessonData::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, RewardStarsX::class.java, List::class.java, ExtraInfo::class.java, RecommendClazz::class.java, FloatingData::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the synthetic constructor which parameters to replace with defaults.
            // For example, a payload lacking only floatingWindow leaves mask0 at 0xfffff800, so
            // bit 11 is set and floatingData gets its default while the other values are used as
            // read. The trailing null fills the marker parameter.
            localConstructor.newInstance(
                clazzNumber,
                courseNumber,
                title,
                icon,
                bgUrl,
                iconAnimUrl,
                lectureTeacherDesc,
                rewardStars,
                preClassPreparation,
                extraInfo,
                recommendClazz,
                floatingData,
                mask0,
                null)
        }
    }

    /**
     * A null value_ throws instead of writing JSON null; callers that need nullable output must
     * wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: FlashLearnClazzLessonData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("clazzNumber")
        this.stringAdapter.toJson(writer, value_.clazzNumber)
        writer.name("courseNumber")
        this.stringAdapter.toJson(writer, value_.courseNumber)
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.name("icon")
        this.stringAdapter.toJson(writer, value_.icon)
        writer.name("bgUrl")
        this.stringAdapter.toJson(writer, value_.bgUrl)
        writer.name("iconAnimUrl")
        this.stringAdapter.toJson(writer, value_.iconAnimUrl)
        writer.name("lectureTeacherDesc")
        this.stringAdapter.toJson(writer, value_.lectureTeacherDesc)
        writer.name("rewardStars")
        this.rewardStarsAdapter.toJson(writer, value_.rewardStars)
        // The names written are JSON keys rather than property names, so the output uses
        // preClazzPreparation, extraHandbookInfo and floatingWindow, the same keys fromJson
        // expects.
        writer.name("preClazzPreparation")
        this.preClassPreparationAdapter.toJson(writer, value_.preClassPreparation)
        writer.name("extraHandbookInfo")
        this.extraInfoAdapter.toJson(writer, value_.extraInfo)
        writer.name("recommendClazz")
        this.recommendClazzAdapter.toJson(writer, value_.recommendClazz)
        writer.name("floatingWindow")
        this.floatingDataAdapter.toJson(writer, value_.floatingData)
        writer.endObject()
    }
}
