/*
 * Decodes and encodes HotTeacherItemModel with Moshi by matching JSON keys by index against a
 * fixed name list and handing each value to a per-type adapter. While reading, a bitmask records
 * which of the nine keys appeared. A complete object goes through the primary constructor, and a
 * partial one goes through the Kotlin defaults constructor, which is found by reflection and
 * cached. Writing emits all nine keys in the same order.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [HotTeacherItemModel]的JsonAdapter。
 */
class HotTeacherItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<HotTeacherItemModel>() {
    /**
     * The positions in this list are the indices selectName returns below, and index i is tied to
     * mask bit 1 shl i, so reordering it means renumbering both the when branches and the bits.
     */
    private val options = JsonReader.Options.of(
        "idxUrl",
        "teacherNumber",
        "avatarUrl",
        "name",
        "exMsg",
        "followNumber",
        "jumpUrl",
        "slotSource",
        "clickItemWrapper",
    )

    /**
     * One String adapter serves all six string fields; the last argument only names the field in
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "idxUrl")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "followNumber")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "slotSource")
    private val nullableClickItemWrapperAdapter: JsonAdapter<ClickItemWrapper?> = moshi.adapter(ClickItemWrapper::class.java, emptySet(), "clickItemWrapper")

    /**
     * Caches the reflective defaults constructor; a race between threads only repeats the lookup,
     * because every thread finds the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<HotTeacherItemModel>? = null

    override fun toString() = buildString {
        append("GeneratedJsonAdapter(").append("HotTeacherItemModel").append(')')
    }

    override fun fromJson(reader: JsonReader): HotTeacherItemModel {
        var idxUrl: String? = null
        var teacherNumber: String? = null
        var avatarUrl: String? = null
        var name: String? = null
        var exMsg: String? = null
        // The primitive slots start at zero rather than null because newInstance cannot pass null
        // into a long or int parameter; the mask bit still tells the constructor to use the
        // default.
        var followNumber: Long? = 0L
        var jumpUrl: String? = null
        var slotSource: Int? = 0
        var clickItemWrapper: ClickItemWrapper? = null
        // All bits set means every field is missing, and each branch clears its own bit. For
        // example, reading only name and followNumber leaves -1 and not 8 and not 32, which is
        // 0xFFFFFFD7.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // input do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a non-null field fails here with an error naming
                    // the field and the reader path; a repeated key overwrites the earlier value.
                    idxUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idxUrl", "idxUrl", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    teacherNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teacherNumber", "teacherNumber", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    avatarUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarUrl", "avatarUrl", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    exMsg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exMsg", "exMsg", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    followNumber = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("followNumber", "followNumber", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpUrl", "jumpUrl", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    val value = intAdapter.fromJson(reader)
                    slotSource = value ?: throw Util.unexpectedNull("slotSource", "slotSource", reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    // This is the only field that accepts JSON null, and it still clears its bit
                    // so that the null is kept instead of the default.
                    clickItemWrapper = nullableClickItemWrapperAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
            }
        }

        reader.endObject()

        // all nine fields were present: use the primary constructor, otherwise the defaults constructor
        return if (mask == 0xFFFFFE00.toInt()) {
            // The non-null assertions hold here because a fully cleared low mask means every
            // branch above assigned its value.
            HotTeacherItemModel(
                idxUrl!!,
                teacherNumber!!,
                avatarUrl!!,
                name!!,
                exMsg!!,
                followNumber!!,
                jumpUrl!!,
                slotSource!!,
                clickItemWrapper
            )
        } else {
            // The parameter list mirrors the synthetic defaults constructor: the nine fields, then
            // an int mask whose set bits select defaults, then the marker type.
            val localConstructor = constructorRef
                ?: HotTeacherItemModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    java.lang.Long.TYPE,
                    String::class.java,
                    Integer.TYPE,
                    ClickItemWrapper::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            // Fields never seen are passed as null or zero and replaced by the class defaults
            // because their bits in mask remain set; the trailing null fills the marker slot.
            localConstructor.newInstance(
                idxUrl,
                teacherNumber,
                avatarUrl,
                name,
                exMsg,
                followNumber,
                jumpUrl,
                slotSource,
                clickItemWrapper,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: HotTeacherItemModel?) {
        // A null model is rejected instead of being written as JSON null; callers that need null
        // output wrap the adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("idxUrl")
        stringAdapter.toJson(writer, value_.idxUrl)
        writer.name("teacherNumber")
        stringAdapter.toJson(writer, value_.teacherNumber)
        writer.name("avatarUrl")
        stringAdapter.toJson(writer, value_.avatarUrl)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("exMsg")
        stringAdapter.toJson(writer, value_.exMsg)
        writer.name("followNumber")
        longAdapter.toJson(writer, value_.followNumber)
        writer.name("jumpUrl")
        stringAdapter.toJson(writer, value_.jumpUrl)
        writer.name("slotSource")
        intAdapter.toJson(writer, value_.slotSource)
        writer.name("clickItemWrapper")
        nullableClickItemWrapperAdapter.toJson(writer, value_.clickItemWrapper)
        writer.endObject()
    }
}
