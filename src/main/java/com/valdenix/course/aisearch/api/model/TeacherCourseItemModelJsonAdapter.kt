/*
 * Reads and writes TeacherCourseItemModel as a flat JSON object of thirteen named properties
 * through Moshi. fromJson walks the object once, matches each key against a fixed option list,
 * hands value parsing to one of three shared primitive adapters, and clears a bit in an integer
 * mask for every property it sees. Once the object closes, the mask decides whether the model is
 * built with its ordinary constructor or through Kotlin's defaults constructor, which is looked up
 * by reflection and then cached. toJson writes every property back under the same names and in the
 * same order as the option list.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only here, to fetch the primitive adapters. The one piece of state
 * kept between calls is the cached constructor, so a single adapter instance can serve repeated
 * reads and writes.
 */
class TeacherCourseItemModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TeacherCourseItemModel>() {
    @Volatile
    private var constructorRef: Constructor<TeacherCourseItemModel>? = null

    /**
     * A name's position here is both the index selectName returns and that property's mask bit:
     * clazzId is index 0 and bit 0, and jumpUrl is index 12 and bit 12. Reordering this list means
     * changing the when branches and the mask constants together, and the bits must keep matching
     * the constructor's parameter positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "clazzId",
        "courseId",
        "courseDateDisplay",
        "title",
        "coverUrl",
        "lectureDesc",
        "lectureCount",
        "priceFen",
        "courseType",
        "courseTag",
        "enrollInfoDisplay",
        "priceDisplay",
        "jumpUrl"
    )

    /**
     * One String adapter is shared by all ten String properties. The name passed is just the first
     * property that uses it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "clazzId"
    )

    /**
     * This adapter is shared by lectureCount and courseType.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "lectureCount"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "priceFen"
    )

    /**
     * The reader must be positioned at the start of an object. beginObject and endObject fail if
     * the JSON structure does not match.
     */
    override fun fromJson(reader: JsonReader): TeacherCourseItemModel {
        var clazzId: String? = null
        var courseId: String? = null
        var courseDateDisplay: String? = null
        var title: String? = null
        var coverUrl: String? = null
        var lectureDesc: String? = null
        // The numeric locals start at zero only so that they hold a value. For a property absent
        // from the JSON, the defaults constructor ignores what is passed and uses the declared
        // default.
        var lectureCount: Int? = 0
        var priceFen: Long? = 0L
        var courseType: Int? = 0
        var courseTag: String? = null
        var enrollInfoDisplay: String? = null
        var priceDisplay: String? = null
        var jumpUrl: String? = null
        // A set bit marks a property absent from the JSON, so its default value is used
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the option index for a known key and -1 for any other key. A key
            // that appears twice is parsed twice and the later value wins, while its mask bit
            // stays cleared.
            when (reader.selectName(options)) {
                0 -> {
                    clazzId = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails the whole read with an error naming the property
                    // and the reader's path. Only an absent key falls back to the default.
                    if (clazzId == null) {
                        throw Util.unexpectedNull("clazzId", "clazzId", reader)
                    }
                    // ANDing with a value that has only bit 0 clear marks clazzId as present. Each
                    // later branch clears its own bit the same way; for example, 0xffffffbf clears
                    // bit 6 for lectureCount.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    courseId = stringAdapter.fromJson(reader)
                    if (courseId == null) {
                        throw Util.unexpectedNull("courseId", "courseId", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    courseDateDisplay = stringAdapter.fromJson(reader)
                    if (courseDateDisplay == null) {
                        throw Util.unexpectedNull("courseDateDisplay", "courseDateDisplay", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    coverUrl = stringAdapter.fromJson(reader)
                    if (coverUrl == null) {
                        throw Util.unexpectedNull("coverUrl", "coverUrl", reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    lectureDesc = stringAdapter.fromJson(reader)
                    if (lectureDesc == null) {
                        throw Util.unexpectedNull("lectureDesc", "lectureDesc", reader)
                    }
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    lectureCount = intAdapter.fromJson(reader)
                    if (lectureCount == null) {
                        throw Util.unexpectedNull("lectureCount", "lectureCount", reader)
                    }
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    priceFen = longAdapter.fromJson(reader)
                    if (priceFen == null) {
                        throw Util.unexpectedNull("priceFen", "priceFen", reader)
                    }
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    courseType = intAdapter.fromJson(reader)
                    if (courseType == null) {
                        throw Util.unexpectedNull("courseType", "courseType", reader)
                    }
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    courseTag = stringAdapter.fromJson(reader)
                    if (courseTag == null) {
                        throw Util.unexpectedNull("courseTag", "courseTag", reader)
                    }
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    enrollInfoDisplay = stringAdapter.fromJson(reader)
                    if (enrollInfoDisplay == null) {
                        throw Util.unexpectedNull("enrollInfoDisplay", "enrollInfoDisplay", reader)
                    }
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    priceDisplay = stringAdapter.fromJson(reader)
                    if (priceDisplay == null) {
                        throw Util.unexpectedNull("priceDisplay", "priceDisplay", reader)
                    }
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    jumpUrl = stringAdapter.fromJson(reader)
                    if (jumpUrl == null) {
                        throw Util.unexpectedNull("jumpUrl", "jumpUrl", reader)
                    }
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                -1 -> {
                    // Both the name and the value of an unknown key are consumed. A nested object
                    // or array under such a key is therefore skipped whole, and parsing resumes at
                    // the next sibling key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The thirteen low bits are all clear, giving exactly 0xffffe000, only when every property
        // was seen. In that case the non-null assertions below cannot fail and no reflection is
        // needed. For example, an object missing only title leaves bit 3 set, so the mask is
        // 0xffffe008 and the else branch runs.
        return if (mask0 == 0xffffe000.toInt()) {
            TeacherCourseItemModel(
                clazzId = clazzId!!,
                courseId = courseId!!,
                courseDateDisplay = courseDateDisplay!!,
                title = title!!,
                coverUrl = coverUrl!!,
                lectureDesc = lectureDesc!!,
                lectureCount = lectureCount!!,
                priceFen = priceFen!!,
                courseType = courseType!!,
                courseTag = courseTag!!,
                enrollInfoDisplay = enrollInfoDisplay!!,
                priceDisplay = priceDisplay!!,
                jumpUrl = jumpUrl!!
            )
        } else {
            // Some properties were missing: use the synthetic defaults constructor
            val constructorRef = constructorRef
                ?: TeacherCourseItemModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    Long::class.java,
                    Int::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The parameter types looked up above are the thirteen property types, then an Int for
            // the mask, then the marker type. The arguments follow that same order. The mask tells
            // the constructor which parameters to replace with their defaults, and the trailing
            // null fills the marker slot, which only sets this constructor's signature apart.
            // Absent String properties arrive here as null and absent numbers as 0.
            val instance = constructorRef.newInstance(
                clazzId,
                courseId,
                courseDateDisplay,
                title,
                coverUrl,
                lectureDesc,
                lectureCount,
                priceFen,
                courseType,
                courseTag,
                enrollInfoDisplay,
                priceDisplay,
                jumpUrl,
                mask0,
                null
            )
            instance
        }
    }

    /**
     * Every property is always written, and none are omitted. Passing a null model throws
     * NullPointerException, so a caller holding a nullable value must go through the nullSafe
     * wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: TeacherCourseItemModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Keys are written in the order of the options list and all thirteen are present. Output
        // read back by fromJson therefore takes the direct-constructor path.
        writer.beginObject()
        writer.name("clazzId")
        stringAdapter.toJson(writer, value_.clazzId)
        writer.name("courseId")
        stringAdapter.toJson(writer, value_.courseId)
        writer.name("courseDateDisplay")
        stringAdapter.toJson(writer, value_.courseDateDisplay)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("coverUrl")
        stringAdapter.toJson(writer, value_.coverUrl)
        writer.name("lectureDesc")
        stringAdapter.toJson(writer, value_.lectureDesc)
        writer.name("lectureCount")
        intAdapter.toJson(writer, value_.lectureCount)
        writer.name("priceFen")
        longAdapter.toJson(writer, value_.priceFen.toLong())
        writer.name("courseType")
        intAdapter.toJson(writer, value_.courseType)
        writer.name("courseTag")
        stringAdapter.toJson(writer, value_.courseTag)
        writer.name("enrollInfoDisplay")
        stringAdapter.toJson(writer, value_.enrollInfoDisplay)
        writer.name("priceDisplay")
        stringAdapter.toJson(writer, value_.priceDisplay)
        writer.name("jumpUrl")
        stringAdapter.toJson(writer, value_.jumpUrl)
        writer.endObject()
    }

    override fun toString(): String {
        // The 44 is only the StringBuilder's starting capacity; the resulting text does not depend
        // on it.
        return buildString(44) {
            append("GeneratedJsonAdapter(")
            append("TeacherCourseItemModel")
            append(')')
        }
    }
}
