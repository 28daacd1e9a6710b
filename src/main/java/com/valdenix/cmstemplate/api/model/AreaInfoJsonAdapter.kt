/*
 * Reads and writes AreaInfo as a JSON object with the keys userId and examLocal, each handled by
 * its own Moshi adapter: one for Long and one for List<Local>. fromJson clears one mask bit for
 * each key it reads. With both keys read it calls the primary constructor; otherwise a reflected
 * Kotlin default-arguments constructor, cached after the first lookup, fills the unread properties
 * from their declared defaults. toJson writes both keys in that order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AreaInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AreaInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("userId", "examLocal")

    private val userIdAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "userId")

    private val examLocalAdapter: JsonAdapter<List<Local>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Local::class.java),
            emptySet(), "examLocal")

    @Volatile
    private var constructorRef: Constructor<AreaInfo>? = null
    /**
     * 30 is the exact length of GeneratedJsonAdapter(AreaInfo): 21 + 8 + 1.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("AreaInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): AreaInfo {
        // 0L is only a placeholder: when userId is absent its mask bit stays set, and the
        // constructor's own default is used instead.
        var userId: Long? = 0L
        var examLocal: List<Local>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userId = userIdAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("userId", "userId", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    examLocal = examLocalAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("examLocal", "examLocal", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"examLocal":[]} leaves the mask at 0xfffffffd rather than 0xfffffffc, so
        // userId's bit 0 is still set and the defaults constructor below supplies userId.
        if (mask == 0xfffffffc.toInt()) {
            return AreaInfo(
                    userId = userId!!,
                    examLocal = examLocal!!
            )
        }
        val localConstructor: Constructor<AreaInfo> = this.constructorRef ?:
                AreaInfo::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
                }
        return localConstructor.newInstance(userId, examLocal, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: AreaInfo?) {
        // A null value throws; writing a nullable value needs this adapter wrapped with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("userId")
        userIdAdapter.toJson(writer, value_.userId)
        writer.name("examLocal")
        examLocalAdapter.toJson(writer, value_.examLocal)
        writer.endObject()
    }
}
