/*
 * Converts CourseData to and from a JSON object of fifteen properties, delegating each value to a
 * per-type Moshi adapter that is fetched once at construction. fromJson walks the object's names
 * through the options table, stores each decoded value in a local and clears that property's bit
 * in a mask; unknown names are skipped and JSON nulls throw. When every bit is cleared it calls
 * the primary constructor directly; otherwise it reflectively finds the Kotlin defaults
 * constructor, caches it in constructorRef, and passes the mask so omitted properties take
 * CourseData's defaults. toJson always writes all fifteen keys in one fixed order.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [CourseData].
 */
class CourseDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CourseData>() {

    @Volatile
    private var constructorRef: Constructor<CourseData>? = null

    // JSON names of the properties, followed by one adapter per property type.
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "coverUrl",
        "url",
        "lectureCount",
        "clazzBeginTime",
        "enrollmentDesc",
        "soldDescription",
        "enrollCount",
        "subscribedInfo",
        "adData",
        "courseFrom",
        "courseType",
        "clazzId",
        "source",
        "showSource",
    )

    /**
     * One instance serves all eight String properties in both directions; the "title" argument
     * does not tie it to that property.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title",
    )
    /**
     * The primitive int type is requested, and this adapter is shared by the four Int properties.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "lectureCount",
    )
    private val subscribedInfoAdapter: JsonAdapter<SubscribedInfo> =
        moshi.adapter(
            SubscribedInfo::class.java,
            emptySet(),
            "subscribedInfo",
        )
    private val adDataAdapter: JsonAdapter<AdData> = moshi.adapter(
        AdData::class.java,
        emptySet(),
        "adData",
    )
    /**
     * Used only for showSource, and it is requested as the primitive boolean type.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "showSource",
    )

    /**
     * The capacity of 32 is exactly the label's length: 21 characters for the prefix, 10 for
     * CourseData and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("CourseData").append(')')
    }

    override fun fromJson(reader: JsonReader): CourseData {
        // Per-field accumulators; the Int and Boolean fields start at
        // their defaults (0 and false). Each bit of the mask is cleared
        // once its property has been read.
        var title: String? = null
        var coverUrl: String? = null
        // The property is jumpUrl, but its value comes from the JSON key url, which is options
        // index 2.
        var jumpUrl: String? = null
        // The Int and Boolean locals start non-null because every one of them is passed to
        // newInstance for a primitive parameter, and a null there would make the reflective call
        // fail.
        var lectureCount: Int? = 0
        var clazzBeginTime: String? = null
        var enrollmentDesc: String? = null
        var soldDescription: String? = null
        var enrollCount: Int? = 0
        var subscribedInfo: SubscribedInfo? = null
        var adData: AdData? = null
        var courseFrom: Int? = 0
        var courseType: Int? = 0
        var clazzId: String? = null
        var source: String? = null
        var showSource: Boolean? = false

        // -1 has every bit set; bit n stands for options index n, so only the low 15 bits are ever
        // cleared.
        var namedBitmap = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the position of the name in options, so each branch number must
            // match that order; reordering the names without renumbering the branches would store
            // values in the wrong properties.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the unknown name and its whole value, nested objects included, are
                    // consumed so that the reader stays aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null makes the branch throw instead of storing null. If a key appears
                    // twice, the later value overwrites the earlier one, and clearing the bit
                    // again changes nothing.
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    namedBitmap = namedBitmap and 0x1.inv()
                }
                1 -> {
                    coverUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("coverUrl", "coverUrl", reader)
                    namedBitmap = namedBitmap and 0x2.inv()
                }
                2 -> {
                    // The error reports both names, jumpUrl for the property and url for the JSON
                    // key, because they differ.
                    jumpUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("jumpUrl", "url", reader)
                    namedBitmap = namedBitmap and 0x4.inv()
                }
                3 -> {
                    lectureCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "lectureCount",
                            "lectureCount",
                            reader,
                        )
                    namedBitmap = namedBitmap and 0x8.inv()
                }
                4 -> {
                    clazzBeginTime = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "clazzBeginTime",
                            "clazzBeginTime",
                            reader,
                        )
                    namedBitmap = namedBitmap and 0x10.inv()
                }
                5 -> {
                    enrollmentDesc = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "enrollmentDesc",
                            "enrollmentDesc",
                            reader,
                        )
                    namedBitmap = namedBitmap and 0x20.inv()
                }
                6 -> {
                    soldDescription = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "soldDescription",
                            "soldDescription",
                            reader,
                        )
                    namedBitmap = namedBitmap and 0x40.inv()
                }
                7 -> {
                    enrollCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "enrollCount",
                            "enrollCount",
                            reader,
                        )
                    namedBitmap = namedBitmap and 0x80.inv()
                }
                8 -> {
                    subscribedInfo = subscribedInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "subscribedInfo",
                            "subscribedInfo",
                            reader,
                        )
                    namedBitmap = namedBitmap and 0x100.inv()
                }
                9 -> {
                    adData = adDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("adData", "adData", reader)
                    namedBitmap = namedBitmap and 0x200.inv()
                }
                10 -> {
                    courseFrom = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "courseFrom",
                            "courseFrom",
                            reader,
                        )
                    namedBitmap = namedBitmap and 0x400.inv()
                }
                11 -> {
                    courseType = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "courseType",
                            "courseType",
                            reader,
                        )
                    namedBitmap = namedBitmap and 0x800.inv()
                }
                12 -> {
                    clazzId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("clazzId", "clazzId", reader)
                    namedBitmap = namedBitmap and 0x1000.inv()
                }
                13 -> {
                    source = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("source", "source", reader)
                    namedBitmap = namedBitmap and 0x2000.inv()
                }
                14 -> {
                    showSource = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "showSource",
                            "showSource",
                            reader,
                        )
                    namedBitmap = namedBitmap and 0x4000.inv()
                }
                else -> Unit
            }
        }
        // Consumes the closing brace; without it, a reader positioned inside an enclosing array or
        // object would be left out of step.
        reader.endObject()

        // All 15 property bits cleared: every property was present, so
        // the primary constructor can be called directly.
        if (namedBitmap == -32768 /* inverse of 0x7FFF */) {
            // Each cast and !! here is sound, because a bit is cleared only right after a non-null
            // value has been assigned to its local.
            return CourseData(
                title = title as String,
                coverUrl = coverUrl as String,
                jumpUrl = jumpUrl as String,
                lectureCount = lectureCount!!,
                clazzBeginTime = clazzBeginTime as String,
                enrollmentDesc = enrollmentDesc as String,
                soldDescription = soldDescription as String,
                enrollCount = enrollCount!!,
                subscribedInfo = subscribedInfo as SubscribedInfo,
                adData = adData as AdData,
                courseFrom = courseFrom!!,
                courseType = courseType!!,
                clazzId = clazzId as String,
                source = source as String,
                showSource = showSource!!,
            )
        }

        // Fallback: the synthetic defaults constructor, which fills in the
        // properties whose mask bit is still set.
        val localConstructor: Constructor<CourseData> =
            this.constructorRef
                ?: run {
                    // The parameter types must follow CourseData's property order, then an extra
                    // int for the mask and the marker type; any mismatch makes
                    // getDeclaredConstructor throw.
                    val c = CourseData::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        SubscribedInfo::class.java,
                        AdData::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                    // Storing the constructor means later calls skip the reflective lookup.
                    this.constructorRef = c
                    c
                }
        // The arguments follow the same order as the looked-up parameters, and null goes to the
        // marker. For example, if only adData is absent, bit 0x200 stays set, so the mask is
        // -32768 | 0x200 = -32256; adData is passed as null and the constructor uses CourseData's
        // default for it.
        return localConstructor.newInstance(
            title,
            coverUrl,
            jumpUrl,
            lectureCount,
            clazzBeginTime,
            enrollmentDesc,
            soldDescription,
            enrollCount,
            subscribedInfo,
            adData,
            courseFrom,
            courseType,
            clazzId,
            source,
            showSource,
            namedBitmap,
            null,
        )
    }

    /**
     * Unlike fromJson, this always writes every key, so a value read with defaults filled in is
     * written back with those defaults made explicit.
     */
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: CourseData?) {
        // A null CourseData is rejected rather than written as JSON null; callers that need nulls
        // wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("coverUrl")
        stringAdapter.toJson(writer, value_.coverUrl)
        writer.name("url")
        // The jumpUrl property is written under url, the same key fromJson reads it from, so a
        // value round-trips.
        stringAdapter.toJson(writer, value_.jumpUrl)
        writer.name("lectureCount")
        intAdapter.toJson(writer, value_.lectureCount)
        writer.name("clazzBeginTime")
        stringAdapter.toJson(writer, value_.clazzBeginTime)
        writer.name("enrollmentDesc")
        stringAdapter.toJson(writer, value_.enrollmentDesc)
        writer.name("soldDescription")
        stringAdapter.toJson(writer, value_.soldDescription)
        writer.name("enrollCount")
        intAdapter.toJson(writer, value_.enrollCount)
        writer.name("subscribedInfo")
        subscribedInfoAdapter.toJson(writer, value_.subscribedInfo)
        writer.name("adData")
        adDataAdapter.toJson(writer, value_.adData)
        writer.name("courseFrom")
        intAdapter.toJson(writer, value_.courseFrom)
        writer.name("courseType")
        intAdapter.toJson(writer, value_.courseType)
        writer.name("clazzId")
        stringAdapter.toJson(writer, value_.clazzId)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.name("showSource")
        booleanAdapter.toJson(writer, value_.showSource)
        writer.endObject()
    }
}
