/*
 * Converts HotCourseItemModel to and from JSON objects with Moshi. fromJson reads keys in any
 * order. It stores each recognised value in a local and clears one bit of a mask per property. It
 * then either calls the primary constructor directly or makes a reflective call to the Kotlin
 * defaults constructor, which it caches in constructorRef. toJson writes the fourteen properties
 * in a fixed order, and both directions use the same three delegate adapters built once from the
 * Moshi instance passed in.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HotCourseItemModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HotCourseItemModel>() {
    /**
     * The position of each name here is the value selectName returns in fromJson, and it is also
     * the bit cleared in mask0 (index 8, courseType, clears 0x100). Reordering this list must be
     * matched by the when branches, their masks and the constructor call.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "clazzId",
            "courseId",
            "jumpUrl",
            "idxUrl",
            "coverUrl",
            "courseTag",
            "title",
            "enrollInfoDisplay",
            "courseType",
            "priceDisplay",
            "price",
            "teacherListDisplay",
            "slotSource",
            "clickItemWrapper",
        )

    /**
     * Shared by all eleven String properties; a JSON null read through it comes back as null and
     * is rejected by the explicit checks in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "clazzId",
        )

    /**
     * Looked up for the primitive int type and shared by courseType and slotSource.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "courseType",
        )

    /**
     * The only delegate whose result is stored without a null check, so a JSON null for
     * clickItemWrapper becomes a null property.
     */
    private val nullableClickItemWrapperAdapter: JsonAdapter<ClickItemWrapper?> =
        moshi.adapter(
            ClickItemWrapper::class.java,
            emptySet(),
            "clickItemWrapper",
        )

    @Volatile
    private var constructorRef: Constructor<HotCourseItemModel>? = null

    /**
     * Fixed label for debugging output; 40 only presizes the builder.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("HotCourseItemModel")
        append(')')
    }

    /**
     * Reads one JSON object into a model. Unknown keys are skipped, and a JSON null for any
     * property except clickItemWrapper throws. A repeated key overwrites the earlier value, and
     * its bit is simply cleared again.
     */
    override fun fromJson(reader: JsonReader): HotCourseItemModel {
        var clazzId: String? = null
        var courseId: String? = null
        var jumpUrl: String? = null
        var idxUrl: String? = null
        var coverUrl: String? = null
        var courseTag: String? = null
        var title: String? = null
        var enrollInfoDisplay: String? = null
        // Placeholder 0 rather than null, because the reflective path passes this to a primitive
        // int parameter, which cannot take null. While the bit stays set, the constructor
        // substitutes the default.
        var courseType: Int? = 0
        var priceDisplay: String? = null
        var price: String? = null
        var teacherListDisplay: String? = null
        // Same placeholder reason as courseType.
        var slotSource: Int? = 0
        var clickItemWrapper: ClickItemWrapper? = null
        // All 32 bits start set, and bit i (the index in options) is cleared when property i is
        // read. Bits still set tell the defaults constructor which parameters to take from their
        // default values.
        var mask0 = -1

        // Throws if the next token is not the start of an object.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown key: skip both the name and its value so the reader stays positioned
                    // on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    clazzId = stringAdapter.fromJson(reader)
                    if (clazzId == null) {
                        // Builds a JsonDataException naming the property and the reader's current
                        // path; the same pattern repeats for every non-null property below.
                        throw Util.unexpectedNull(
                            "clazzId",
                            "clazzId",
                            reader,
                        )
                    }
                    // Clears bit 0; later branches clear bits 1, 2 and so on, up to bit 13 for
                    // clickItemWrapper.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    courseId = stringAdapter.fromJson(reader)
                    if (courseId == null) {
                        throw Util.unexpectedNull(
                            "courseId",
                            "courseId",
                            reader,
                        )
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    jumpUrl = stringAdapter.fromJson(reader)
                    if (jumpUrl == null) {
                        throw Util.unexpectedNull(
                            "jumpUrl",
                            "jumpUrl",
                            reader,
                        )
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    idxUrl = stringAdapter.fromJson(reader)
                    if (idxUrl == null) {
                        throw Util.unexpectedNull(
                            "idxUrl",
                            "idxUrl",
                            reader,
                        )
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    coverUrl = stringAdapter.fromJson(reader)
                    if (coverUrl == null) {
                        throw Util.unexpectedNull(
                            "coverUrl",
                            "coverUrl",
                            reader,
                        )
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    courseTag = stringAdapter.fromJson(reader)
                    if (courseTag == null) {
                        throw Util.unexpectedNull(
                            "courseTag",
                            "courseTag",
                            reader,
                        )
                    }
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull(
                            "title",
                            "title",
                            reader,
                        )
                    }
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    enrollInfoDisplay = stringAdapter.fromJson(reader)
                    if (enrollInfoDisplay == null) {
                        throw Util.unexpectedNull(
                            "enrollInfoDisplay",
                            "enrollInfoDisplay",
                            reader,
                        )
                    }
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    courseType = intAdapter.fromJson(reader)
                    if (courseType == null) {
                        throw Util.unexpectedNull(
                            "courseType",
                            "courseType",
                            reader,
                        )
                    }
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    priceDisplay = stringAdapter.fromJson(reader)
                    if (priceDisplay == null) {
                        throw Util.unexpectedNull(
                            "priceDisplay",
                            "priceDisplay",
                            reader,
                        )
                    }
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    price = stringAdapter.fromJson(reader)
                    if (price == null) {
                        throw Util.unexpectedNull(
                            "price",
                            "price",
                            reader,
                        )
                    }
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    teacherListDisplay = stringAdapter.fromJson(reader)
                    if (teacherListDisplay == null) {
                        throw Util.unexpectedNull(
                            "teacherListDisplay",
                            "teacherListDisplay",
                            reader,
                        )
                    }
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    slotSource = intAdapter.fromJson(reader)
                    if (slotSource == null) {
                        throw Util.unexpectedNull(
                            "slotSource",
                            "slotSource",
                            reader,
                        )
                    }
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // overrides whatever default the constructor would supply.
                    clickItemWrapper = nullableClickItemWrapperAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
            }
        }
        // Consumes the closing brace; the model is built only after the whole object has been
        // read.
        reader.endObject()
        // 0xffffc000 has bits 0 to 13 clear, meaning every one of the fourteen keys was seen, and
        // the non-null casts below hold because a bit is cleared only after its null check.
        // Example: a body with only clazzId and title gives -1 & ~0x1 & ~0x40 = 0xffffffbe, which
        // fails this test and takes the reflective branch.
        if (mask0 == 0xffffc000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return HotCourseItemModel(
                clazzId = clazzId as String,
                courseId = courseId as String,
                jumpUrl = jumpUrl as String,
                idxUrl = idxUrl as String,
                coverUrl = coverUrl as String,
                courseTag = courseTag as String,
                title = title as String,
                enrollInfoDisplay = enrollInfoDisplay as String,
                courseType = courseType!!,
                priceDisplay = priceDisplay as String,
                price = price as String,
                teacherListDisplay = teacherListDisplay as String,
                slotSource = slotSource!!,
                clickItemWrapper = clickItemWrapper,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<HotCourseItemModel> =
                this.constructorRef ?:
                    HotCourseItemModel::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        ClickItemWrapper::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // Arguments follow the constructor's parameter order, then mask0 to mark which values
            // to replace with defaults, then null for the marker parameter. The type list passed
            // to getDeclaredConstructor must match this sequence: fourteen property types, the
            // mask int, then the marker class.
            return localConstructor.newInstance(
                clazzId,
                courseId,
                jumpUrl,
                idxUrl,
                coverUrl,
                courseTag,
                title,
                enrollInfoDisplay,
                courseType,
                priceDisplay,
                price,
                teacherListDisplay,
                slotSource,
                clickItemWrapper,
                mask0,
                null,
            )
        }
    }

    /**
     * Rejects a null model instead of writing JSON null. Each value goes through the same delegate
     * used for reading it, so a round trip uses matching adapters.
     */
    override fun toJson(writer: JsonWriter, value_: HotCourseItemModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Key names are written as literals here, separately from options, so renaming a key means
        // changing both places.
        writer.beginObject()
        writer.name("clazzId")
        stringAdapter.toJson(writer, value_.clazzId)
        writer.name("courseId")
        stringAdapter.toJson(writer, value_.courseId)
        writer.name("jumpUrl")
        stringAdapter.toJson(writer, value_.jumpUrl)
        writer.name("idxUrl")
        stringAdapter.toJson(writer, value_.idxUrl)
        writer.name("coverUrl")
        stringAdapter.toJson(writer, value_.coverUrl)
        writer.name("courseTag")
        stringAdapter.toJson(writer, value_.courseTag)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("enrollInfoDisplay")
        stringAdapter.toJson(writer, value_.enrollInfoDisplay)
        writer.name("courseType")
        intAdapter.toJson(writer, value_.courseType)
        writer.name("priceDisplay")
        stringAdapter.toJson(writer, value_.priceDisplay)
        writer.name("price")
        stringAdapter.toJson(writer, value_.price)
        writer.name("teacherListDisplay")
        stringAdapter.toJson(writer, value_.teacherListDisplay)
        writer.name("slotSource")
        intAdapter.toJson(writer, value_.slotSource)
        writer.name("clickItemWrapper")
        // Hands a possibly null value to the nullable delegate; how null is emitted is left to
        // that adapter and the writer's settings.
        nullableClickItemWrapperAdapter.toJson(writer, value_.clickItemWrapper)
        writer.endObject()
    }
}
