/*
 * Converts RetentionTipProgress to and from JSON objects with Moshi. fromJson reads keys in any
 * order, skips unknown names and rejects explicit nulls. It records in a bitmask which of the
 * three fields appeared, then builds the object directly when all are present or through a cached
 * defaults constructor otherwise. toJson always writes all three fields in a fixed order, and
 * intAdapter serves both integer fields.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RetentionTipProgressJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RetentionTipProgress>() {
    /**
     * Index order here must match the when branches in fromJson: 0 is progressStart, 1 is
     * progressEnd and 2 is tipDetailList.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("progressStart", "progressEnd",
        "tipDetailList")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "progressStart")

    private val listOfTipDetailAdapter: JsonAdapter<List<TipDetail>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TipDetail::class.java),
        emptySet(), "tipDetailList")

    /**
     * Cached after the first reflective lookup; volatile so other threads see it, and a race at
     * worst repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RetentionTipProgress>? = null
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("RetentionTipProgress").append(')')
    }

    override fun fromJson(reader: JsonReader): RetentionTipProgress {
        var progressStart: Int? = 0
        var progressEnd: Int? = 0
        var tipDetailList: List<TipDetail>? = null
        // All bits start set; bit 0, 1 or 2 is cleared when progressStart, progressEnd or
        // tipDetailList is read.
        var `mask0` = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
            0 -> {
                progressStart = intAdapter.fromJson(reader)
                if (progressStart == null) {
                    throw Util.unexpectedNull("progressStart", "progressStart", reader)
                }
                `mask0` = `mask0` and 0x00000001.inv()
            }
            1 -> {
                progressEnd = intAdapter.fromJson(reader)
                if (progressEnd == null) {
                    throw Util.unexpectedNull("progressEnd", "progressEnd", reader)
                }
                `mask0` = `mask0` and 0x00000002.inv()
            }
            2 -> {
                tipDetailList = listOfTipDetailAdapter.fromJson(reader)
                if (tipDetailList == null) {
                    throw Util.unexpectedNull("tipDetailList", "tipDetailList", reader)
                }
                `mask0` = `mask0` and 0x00000004.inv()
            }
            }
        }
        reader.endObject()
        // 0xfffffff8 means all three low bits were cleared, so every field came from JSON and no
        // defaults are needed.
        if (`mask0` == 0xfffffff8.toInt()) {
            return RetentionTipProgress(
                progressStart = progressStart!!,
                progressEnd = progressEnd!!,
                tipDetailList = tipDetailList!!,
            )
        } else {
            // Set bits in mask0 tell this constructor which parameters take their defaults. For
            // example, if only progressStart was read, mask0 is 0xfffffffe, so progressEnd becomes
            // 0, tipDetailList becomes an empty list and the null passed for it is ignored.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RetentionTipProgress> = this.constructorRef ?:
                RetentionTipProgress::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                progressStart,
                progressEnd,
                tipDetailList,
                `mask0`,
                null,
          )
        }
    }

    /**
     * A null value is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: RetentionTipProgress?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("progressStart")
        intAdapter.toJson(writer, value_.progressStart)
        writer.name("progressEnd")
        intAdapter.toJson(writer, value_.progressEnd)
        writer.name("tipDetailList")
        listOfTipDetailAdapter.toJson(writer, value_.tipDetailList)
        writer.endObject()
    }
}
