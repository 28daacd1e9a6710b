/*
 * Reads and writes FlashTodayCoursesData, mapping the JSON key lessonCardList to the
 * courseCardList property and clazzDetailList to the property of the same name. fromJson records
 * which keys appeared in a two-bit mask. When a key is missing, it builds the object through
 * Kotlin's default-argument constructor so the missing list takes its declared empty default. That
 * constructor is found by reflection once and cached in constructorRef, and toJson always emits
 * both keys.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlashTodayCoursesDataJsonAdapter(moshi: Moshi) : JsonAdapter<FlashTodayCoursesData>() {
    /**
     * Index 0 is the JSON name lessonCardList, not the property name; the when branches and mask
     * bits follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "lessonCardList",
        "clazzDetailList")

    // alias为lessonCardList
    private val courseCardListAdapter: JsonAdapter<List<FlashLearnCourseCard>> = moshi.adapter(Types.newParameterizedType(List::class.java, FlashLearnCourseCard::class.java), emptySet(), "courseCardList")


    private val clazzDetailListAdapter: JsonAdapter<List<FlashClazzDetail>> = moshi.adapter(Types.newParameterizedType(List::class.java, FlashClazzDetail::class.java), emptySet(), "clazzDetailList")

    /**
     * Set on first need; volatile so other threads see the cached constructor, and a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<FlashTodayCoursesData>? = null

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("FlashTodayCoursesData").append(')')
        }

    override fun fromJson(reader: JsonReader): FlashTodayCoursesData {
        var courseCardList0: List<FlashLearnCourseCard>? = null
        var clazzDetailList0: List<FlashClazzDetail>? = null
        // Bit 0 is cleared when lessonCardList is read and bit 1 when clazzDetailList is read.
        var mask_: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val tmpValue = this.courseCardListAdapter.fromJson(reader)
                    if (tmpValue == null) {
                        // The error reports both the property name and the JSON key; an explicit
                        // null is rejected, while an absent key gets the default.
                        throw Util.unexpectedNull("courseCardList", "lessonCardList", reader)
                    }
                    courseCardList0 = tmpValue
                    mask_ = mask_ and 0x1.inv()
                }
                1 -> {
                    val tmpValue = this.clazzDetailListAdapter.fromJson(reader)
                    if (tmpValue == null) {
                        throw Util.unexpectedNull("clazzDetailList", "clazzDetailList", reader)
                    }
                    clazzDetailList0 = tmpValue
                    mask_ = mask_ and 0x2.inv()
                }
                else -> {
                    Unit
                }
            }
        }

        reader.endObject()
        // 0xfffffffc means both bits are clear. Example: {"clazzDetailList":[]} leaves mask = -1
        // and 0x2.inv() = 0xfffffffd, so the else branch runs and courseCardList becomes listOf().
        return if (mask_ == 0xfffffffc.toInt()) {
            FlashTodayCoursesData(
                courseCardList = courseCardList0!!,
                clazzDetailList = (clazzDetailList0!!))
        } else {
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // Two List parameters, then the mask and the marker type of the default-argument
                // constructor.
                localConstructor = FlashTodayCoursesData::class.java.getDeclaredConstructor(List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // A set bit makes the constructor ignore the null passed for that list and use
            // listOf() instead.
            localConstructor!!.newInstance(courseCardList0, clazzDetailList0, mask_, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: FlashTodayCoursesData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Writes under the JSON key rather than the property name, so the output reads back
        // through fromJson.
        writer.name("lessonCardList")
        this.courseCardListAdapter.toJson(writer, value_.courseCardList)
        writer.name("clazzDetailList")
        this.clazzDetailListAdapter.toJson(writer, value_.clazzDetailList)
        writer.endObject()
    }
}
