/*
 * Reads and writes FlashLearnCourseCard JSON with Moshi, handing each nested card to the adapter
 * the supplied Moshi instance provides. fromJson records which keys appeared as cleared bits in a
 * mask. If both keys appeared, it calls the plain constructor; otherwise it calls a defaults-aware
 * constructor found by reflection, which fills in the missing cards. That constructor is looked up
 * once and then cached in a volatile field shared by later calls.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlashLearnCourseCardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FlashLearnCourseCard>() {
    /**
     * The order of names fixes selectName's return values: 0 for clazzCard and 1 for lessonCard.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("clazzCard", "lessonCard")

    private val clazzCardAdapter: JsonAdapter<FlashClazzCard> =
        moshi.adapter(FlashClazzCard::class.java, emptySet(), "clazzCard")

    private val lessonCardAdapter: JsonAdapter<ClazzLessonCard> =
        moshi.adapter(ClazzLessonCard::class.java, emptySet(), "lessonCard")

    @Volatile
    private var constructorRef: Constructor<FlashLearnCourseCard>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FlashLearnCourseCard)"

    override fun fromJson(reader: JsonReader): FlashLearnCourseCard {
        reader.beginObject()

        var clazzCard: FlashClazzCard? = null
        var lessonCard: ClazzLessonCard? = null
        // Every bit starts set; bit 0 stands for clazzCard and bit 1 for lessonCard, and a bit is
        // cleared once its key is read.
        var mask = 0xFFFF_FFFF.toInt()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here rather than falling back to the default
                    // card.
                    clazzCard = clazzCardAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("clazzCard", "clazzCard", reader)
                    mask = mask and 0xFFFF_FFFE.toInt()
                }

                1 -> {
                    lessonCard = lessonCardAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lessonCard", "lessonCard", reader)
                    mask = mask and 0xFFFF_FFFD.toInt()
                }

                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Both bits cleared gives 0xFFFFFFFC. If only clazzCard is present, the mask stays
        // 0xFFFFFFFE, and the still-set bit 1 makes the constructor below use lessonCard's
        // default.
        return if (mask == 0xFFFF_FFFC.toInt()) {
            FlashLearnCourseCard(
                clazzCard = clazzCard!!,
                lessonCard = lessonCard!!
            )
        } else {
            val constructor = constructorRef
                ?: FlashLearnCourseCard::class.java.getDeclaredConstructor(
                    FlashClazzCard::class.java,
                    ClazzLessonCard::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            // A null card passed here is replaced by its default because its mask bit is still
            // set; the trailing null fills the marker parameter.
            constructor.newInstance(clazzCard, lessonCard, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: FlashLearnCourseCard?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("clazzCard")
        clazzCardAdapter.toJson(writer, value.clazzCard)

        writer.name("lessonCard")
        lessonCardAdapter.toJson(writer, value.lessonCard)

        writer.endObject()
    }
}
