/*
 * Moshi adapter that turns a JSON object with the keys pageNum, pageSize, hasMore and closeSize
 * into a ModulePager, and writes one back out. fromJson matches each key to an index in options,
 * reads the value with the shared Int or Boolean adapter, and clears one bit of a mask for each
 * key it sees. If all four keys were seen, it calls the normal constructor. Otherwise it calls
 * Kotlin's synthetic defaults constructor through reflection and passes the mask, so absent fields
 * get their declared defaults. That constructor is looked up once and cached in constructorRef.
 */
package com.valdenix.study2.homepage.courselist2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModulePagerJsonAdapter(moshi: Moshi) : JsonAdapter<ModulePager>() {
    @Volatile
    private var constructorRef: Constructor<ModulePager>? = null

    /**
     * The index selectName returns follows this order (0 pageNum … 3 closeSize), so the when
     * branches in fromJson must keep the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pageNum", "pageSize", "hasMore",
            "closeSize")

    /**
     * One Int adapter serves pageNum, pageSize and closeSize.
     */
    private val intAdapter: JsonAdapter<Int> = moshi
            .adapter(Int::class.java, emptySet(), "pageNum")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi
            .adapter(Boolean::class.java, emptySet(), "hasMore")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ModulePager").append(')')
    }

    override fun fromJson(reader: JsonReader): ModulePager {
        // Bit 0 is pageNum, bit 1 pageSize, bit 2 hasMore, bit 3 closeSize; a set bit means the
        // key is still absent. For example, JSON holding only pageNum and hasMore leaves -1 & ~1 &
        // ~4 = 0xfffffffa.
        var mask0 = -1
        // These zeros and false only fill argument slots; for any field whose mask bit is still
        // set, the defaults constructor uses the declared default instead.
        var pageNum1: Int? = 0
        var pageSize2: Int? = 0
        var hasMore3: Boolean? = false
        var closeSize4: Int? = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    pageNum1 = intAdapter.fromJson(reader)
                    // An explicit JSON null throws rather than falling back to the default; only a
                    // missing key gets the default.
                    if (pageNum1 == null) {
                        throw Util.unexpectedNull("pageNum", "pageNum", reader)
                    }

                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    pageSize2 = intAdapter.fromJson(reader)
                    if (pageSize2 == null) {
                        throw Util.unexpectedNull("pageSize", "pageSize", reader)
                    }

                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    hasMore3 = booleanAdapter.fromJson(reader)
                    if (hasMore3 == null) {
                        throw Util.unexpectedNull("hasMore", "hasMore", reader)
                    }

                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    closeSize4 = intAdapter.fromJson(reader)
                    if (closeSize4 == null) {
                        throw Util.unexpectedNull("closeSize", "closeSize", reader)
                    }

                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Equal to 0xfffffff0 only when bits 0–3 are all cleared, meaning every key appeared. A
        // repeated key clears the same bit again, and its last value wins.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ModulePager(
                    pageNum = pageNum1!!,
                    pageSize = pageSize2!!,
                    hasMore = hasMore3!!,
                    closeSize = closeSize4!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (invoked if any parameter with
            // default value is absent in the incoming JSON)
            val localConstructor = this.constructorRef ?:
            ModulePager::class.java.getDeclaredConstructor(Int::class.java, Int::class.java,
                    Boolean::class.java, Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }

            // Arguments are the four values, then the mask that marks which ones to replace with
            // defaults, then null for the DefaultConstructorMarker slot.
            localConstructor.newInstance(
                    pageNum1,
                    pageSize2,
                    hasMore3,
                    closeSize4,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModulePager?) {
        // A null value is rejected here; a nullable ModulePager needs the adapter wrapped with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All four keys are always written in this fixed order, so JSON written here parses back
        // through the direct-constructor branch.
        writer.beginObject()
        writer.name("pageNum")
        intAdapter.toJson(writer, value_.pageNum)
        writer.name("pageSize")
        intAdapter.toJson(writer, value_.pageSize)
        writer.name("hasMore")
        booleanAdapter.toJson(writer, value_.hasMore)
        writer.name("closeSize")
        intAdapter.toJson(writer, value_.closeSize)
        writer.endObject()
    }
}
