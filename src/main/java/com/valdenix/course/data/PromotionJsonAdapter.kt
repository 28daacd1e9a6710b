/*
 * Converts Promotion to and from JSON objects with ten keys, from promotionNumber to presentDesc.
 * fromJson walks the object once, dispatching each recognised key by its index in the option table
 * to a Long, Int, String, List<String> or List<PresentRange> adapter. Each key read clears one bit
 * in mask0; unknown keys are skipped, and an explicit JSON null for any known key throws. When all
 * ten keys were read it builds Promotion directly; otherwise it hands the mask to a cached
 * reflective default-argument constructor. toJson writes every field back in table order.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PromotionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Promotion>() {
    /**
     * Index order here defines the when branches 0 to 9 and the bit each key clears: key n clears
     * bit n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("promotionNumber", "type",
        "typeName", "descList", "explain", "time", "tips", "order", "presentRange", "presentDesc")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "promotionNumber")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "type")

    /**
     * Shared by typeName, explain, time, tips and presentDesc; intAdapter likewise serves both
     * type and order.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "typeName")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "descList")

    private val listOfPresentRangeAdapter: JsonAdapter<List<PresentRange>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PresentRange::class.java),
        emptySet(), "presentRange")

    /**
     * Volatile so a constructor looked up on one thread is visible to others; two threads may both
     * look it up, which only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Promotion>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Promotion").append(')')
    }

    override fun fromJson(reader: JsonReader): Promotion {
        // The primitive-backed fields start at 0 rather than null so the reflective call can unbox
        // them even when the key is missing; the mask, not this 0, decides whether the default
        // applies.
        var promotionNumber: Long? = 0L
        var type: Int? = 0
        var typeName: String? = null
        var descList: List<String>? = null
        var explain: String? = null
        var time: String? = null
        var tips: String? = null
        var order: Int? = 0
        var presentRange: List<PresentRange>? = null
        var presentDesc: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested objects or arrays, so
                    // parsing resumes at the next key.
                    reader.skipValue()
                }
                0 -> {
                    promotionNumber = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("promotionNumber", "promotionNumber", reader)
                    // A key repeated in the object overwrites the earlier value; its bit is
                    // already clear, so the mask is unaffected.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    type = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    typeName = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("typeName", "typeName", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    descList = listOfStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("descList", "descList", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    explain = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("explain", "explain", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    time = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("time", "time", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    tips = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("tips", "tips", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    order = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("order", "order", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    presentRange = listOfPresentRangeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("presentRange", "presentRange", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    presentDesc = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("presentDesc", "presentDesc", reader)
                    mask0 = mask0 and 0x200.inv()
                }
            }
        }
        reader.endObject()
        // Ten keys clear bits 0 through 9, i.e. 0x3ff; -1 without those bits is 0xfffffc00, the
        // only value that means every key appeared.
        if (mask0 == 0xfffffc00.toInt()) {
            // All parameters were present in the JSON
            return Promotion(
                promotionNumber = promotionNumber!!,
                type = type!!,
                typeName = typeName!!,
                descList = descList!!,
                explain = explain!!,
                time = time!!,
                tips = tips!!,
                order = order!!,
                presentRange = presentRange!!,
                presentDesc = presentDesc!!
            )
        }

        // Parameter types mirror Promotion's ten properties followed by the int mask and a marker;
        // they must match the declaration exactly or getDeclaredConstructor throws
        // NoSuchMethodException.
        val localConstructor = constructorRef ?:
        Promotion::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, String::class.java, List::class.java,
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, List::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
        // Example: an object holding only type and tips clears 0x2 and 0x40, giving mask0
        // 0xffffffbd; the remaining set bits make the other eight properties take Promotion's
        // declared defaults.
        return localConstructor.newInstance(
            promotionNumber,
            type,
            typeName,
            descList,
            explain,
            time,
            tips,
            order,
            presentRange,
            presentDesc,
            /* mask0 = */ mask0,
            /* DefaultConstructorMarker = */ null
        )
    }

    /**
     * Only non-null values are accepted; every field is written unconditionally, so the output
     * always holds all ten keys in option-table order.
     */
    override fun toJson(writer: JsonWriter, value: Promotion?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("promotionNumber")
        longAdapter.toJson(writer, value.promotionNumber)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("typeName")
        stringAdapter.toJson(writer, value.typeName)
        writer.name("descList")
        listOfStringAdapter.toJson(writer, value.descList)
        writer.name("explain")
        stringAdapter.toJson(writer, value.explain)
        writer.name("time")
        stringAdapter.toJson(writer, value.time)
        writer.name("tips")
        stringAdapter.toJson(writer, value.tips)
        writer.name("order")
        intAdapter.toJson(writer, value.order)
        writer.name("presentRange")
        listOfPresentRangeAdapter.toJson(writer, value.presentRange)
        writer.name("presentDesc")
        stringAdapter.toJson(writer, value.presentDesc)
        writer.endObject()
    }
}
