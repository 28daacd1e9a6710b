/*
 * Converts between JSON objects and FlashClazzCard values using Moshi, reading and writing twenty
 * named fields. Reading walks the object once. Each recognised value goes into a local, and that
 * field's bit is cleared in an int mask, so after the loop the mask records which keys never
 * appeared. If none are missing, the primary constructor is called. Otherwise a reflective
 * constructor that also takes the mask is looked up once, cached in a shared volatile field, and
 * called so the class fills in its own defaults. Writing emits every field in a fixed order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlashClazzCardJsonAdapter(moshi: Moshi) : JsonAdapter<FlashClazzCard>() {

    /**
     * selectName returns the position of a matched name in this list, so this order must match the
     * branch numbers in fromJson; moving or inserting a name would send values into the wrong
     * fields. Several JSON names differ from the property names, such as cardTitle for title and
     * cardCover for icon.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "clazzNumber",
        "courseId",
        "clazzLessonNumber",
        "courseNumber",
        "cardTitle",
        "subTitle",
        "cardCover",
        "bgUrl",
        "iconAnimUrl",
        "bgAnimUrl",
        "tagType",
        "updatedLessonCount",
        "totalLessonCount",
        "progress",
        "currentLearnLessonTitle",
        "buttonText",
        "showRedDot",
        "jumpUrl",
        "phaseId",
        "phaseName"
    )

    /**
     * One adapter per value type is shared by every field of that type; the trailing name is the
     * field Moshi reports if the lookup fails.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "clazzNumber")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tagType")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "showRedDot")

    /**
     * Set by the first fromJson call that meets a missing field and reused by later calls.
     * Volatile makes the stored constructor visible across threads; two racing threads look up the
     * same constructor and the last write wins.
     */
    @Volatile
    private var cachedConstructor: Constructor<FlashClazzCard>? = null

    /**
     * An empty object still yields a card, with every property taking its declared default.
     */
    override fun fromJson(reader: JsonReader): FlashClazzCard {
        // Each bit still set marks a field that was absent and takes its default value
        var mask = -1
        var clazzNumber: String? = null
        var courseId: String? = null
        var clazzLessonNumber: String? = null
        var courseNumber: String? = null
        var title: String? = null
        var subTitle: String? = null
        var icon: String? = null
        var bgUrl: String? = null
        var iconAnimUrl: String? = null
        var bgAnimUrl: String? = null
        // The int and boolean locals start non-null because the reflective constructor takes
        // primitive parameters and cannot unbox a null; when the field is absent its set mask bit
        // makes the constructor ignore this value.
        var tagType: Int? = 0
        var updatedLessonCount: Int? = 0
        var totalLessonCount: Int? = 0
        var progress: Int? = 0
        var learnLessonTitle: String? = null
        var buttonText: String? = null
        var showRedDot: Boolean? = false
        var jumpUrl: String? = null
        var phaseId: String? = null
        var phaseName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A name seen twice is read twice, so the later value replaces the earlier one while
            // its bit stays cleared.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws JsonDataException rather than counting as
                    // absent, so only a missing key lets the default apply.
                    clazzNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clazzNumber", "clazzNumber", reader)
                    // Bit n matches option index n: clazzNumber clears 0x01, courseId 0x02, and so
                    // on up to phaseName at 0x80000.
                    mask = mask and 0x01.inv()
                }

                1 -> {
                    courseId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("courseId", "courseId", reader)
                    mask = mask and 0x02.inv()
                }

                2 -> {
                    clazzLessonNumber = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("clazzLessonNumber", "clazzLessonNumber", reader)
                    mask = mask and 0x04.inv()
                }

                3 -> {
                    courseNumber = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("courseNumber", "courseNumber", reader)
                    mask = mask and 0x08.inv()
                }

                4 -> {
                    // The first name given to unexpectedNull is the Kotlin property and the second
                    // the JSON key; here they differ, so the error mentions both title and
                    // cardTitle.
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "cardTitle", reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    subTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subTitle", "subTitle", reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "cardCover", reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    bgUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bgUrl", "bgUrl", reader)
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    iconAnimUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconAnimUrl", "iconAnimUrl", reader)
                    mask = mask and 0x100.inv()
                }

                9 -> {
                    bgAnimUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bgAnimUrl", "bgAnimUrl", reader)
                    mask = mask and 0x200.inv()
                }

                10 -> {
                    tagType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagType", "tagType", reader)
                    mask = mask and 0x400.inv()
                }

                11 -> {
                    updatedLessonCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("updatedLessonCount", "updatedLessonCount", reader)
                    mask = mask and 0x800.inv()
                }

                12 -> {
                    totalLessonCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalLessonCount", "totalLessonCount", reader)
                    mask = mask and 0x1000.inv()
                }

                13 -> {
                    progress = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("progress", "progress", reader)
                    mask = mask and 0x2000.inv()
                }

                14 -> {
                    learnLessonTitle = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("learnLessonTitle", "currentLearnLessonTitle", reader)
                    mask = mask and 0x4000.inv()
                }

                15 -> {
                    buttonText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttonText", "buttonText", reader)
                    mask = mask and 0x8000.inv()
                }

                16 -> {
                    showRedDot = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showRedDot", "showRedDot", reader)
                    mask = mask and 0x10000.inv()
                }

                17 -> {
                    jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpUrl", "jumpUrl", reader)
                    mask = mask and 0x20000.inv()
                }

                18 -> {
                    phaseId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phaseId", "phaseId", reader)
                    mask = mask and 0x40000.inv()
                }

                19 -> {
                    phaseName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phaseName", "phaseName", reader)
                    mask = mask and 0x80000.inv()
                }

                -1 -> {
                    // Both the unmatched name and its whole value, including any nested object or
                    // array, are consumed so the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All twenty fields present: use the primary constructor directly
        if (mask == 0xFFF00000.toInt()) {
            // With bits 0 to 19 cleared, only the twelve unused high bits remain set, giving
            // 0xFFF00000. The casts hold because every local received a non-null value on this
            // path.
            return FlashClazzCard(
                clazzNumber = clazzNumber as String,
                courseId = courseId as String,
                clazzLessonNumber = clazzLessonNumber as String,
                courseNumber = courseNumber as String,
                title = title as String,
                subTitle = subTitle as String,
                icon = icon as String,
                bgUrl = bgUrl as String,
                iconAnimUrl = iconAnimUrl as String,
                bgAnimUrl = bgAnimUrl as String,
                tagType = tagType as Int,
                updatedLessonCount = updatedLessonCount as Int,
                totalLessonCount = totalLessonCount as Int,
                progress = progress as Int,
                learnLessonTitle = learnLessonTitle as String,
                buttonText = buttonText as String,
                showRedDot = showRedDot as Boolean,
                jumpUrl = jumpUrl as String,
                phaseId = phaseId as String,
                phaseName = phaseName as String
            )
        }

        // Example: if only clazzNumber and courseId arrived, the mask is 0xFFFFFFFC, so bits 2
        // through 19 tell the constructor to default the other eighteen parameters.
        var localMask = mask
        var ctor = cachedConstructor
        if (ctor == null) {
            // Kotlin's synthetic defaults constructor takes the properties in declaration order,
            // then one int mask (twenty parameters fit in one), then a DefaultConstructorMarker.
            // If FlashClazzCard's properties change, this list must change with them or the lookup
            // throws NoSuchMethodException.
            ctor = FlashClazzCard::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            cachedConstructor = ctor
        }
        // The final null fills the marker parameter; values of absent fields are passed, but their
        // set mask bits make the constructor replace them with defaults.
        return ctor!!.newInstance(
            clazzNumber,
            courseId,
            clazzLessonNumber,
            courseNumber,
            title,
            subTitle,
            icon,
            bgUrl,
            iconAnimUrl,
            bgAnimUrl,
            tagType,
            updatedLessonCount,
            totalLessonCount,
            progress,
            learnLessonTitle,
            buttonText,
            showRedDot,
            jumpUrl,
            phaseId,
            phaseName,
            localMask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: FlashClazzCard?) {
        // A null card cannot be written here; the message points to wrapping the adapter with
        // nullSafe, which writes JSON null instead.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Every property is written, defaults included, so a card read and written again gains
        // keys that were missing from its input, under the same names fromJson reads.
        writer.name("clazzNumber")
        stringAdapter.toJson(writer, value.clazzNumber)
        writer.name("courseId")
        stringAdapter.toJson(writer, value.courseId)
        writer.name("clazzLessonNumber")
        stringAdapter.toJson(writer, value.clazzLessonNumber)
        writer.name("courseNumber")
        stringAdapter.toJson(writer, value.courseNumber)
        writer.name("cardTitle")
        stringAdapter.toJson(writer, value.title)
        writer.name("subTitle")
        stringAdapter.toJson(writer, value.subTitle)
        writer.name("cardCover")
        stringAdapter.toJson(writer, value.icon)
        writer.name("bgUrl")
        stringAdapter.toJson(writer, value.bgUrl)
        writer.name("iconAnimUrl")
        stringAdapter.toJson(writer, value.iconAnimUrl)
        writer.name("bgAnimUrl")
        stringAdapter.toJson(writer, value.bgAnimUrl)
        writer.name("tagType")
        intAdapter.toJson(writer, value.tagType)
        writer.name("updatedLessonCount")
        intAdapter.toJson(writer, value.updatedLessonCount)
        writer.name("totalLessonCount")
        intAdapter.toJson(writer, value.totalLessonCount)
        writer.name("progress")
        intAdapter.toJson(writer, value.progress)
        writer.name("currentLearnLessonTitle")
        stringAdapter.toJson(writer, value.learnLessonTitle)
        writer.name("buttonText")
        stringAdapter.toJson(writer, value.buttonText)
        writer.name("showRedDot")
        booleanAdapter.toJson(writer, value.showRedDot)
        writer.name("jumpUrl")
        stringAdapter.toJson(writer, value.jumpUrl)
        writer.name("phaseId")
        stringAdapter.toJson(writer, value.phaseId)
        writer.name("phaseName")
        stringAdapter.toJson(writer, value.phaseName)
        writer.endObject()
    }

    /**
     * Builds the name shown when the adapter is printed, with 36 as the builder's starting
     * capacity.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("FlashClazzCard").append(')')
    }
}
