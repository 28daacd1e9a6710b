/*
 * Converts CommandData to and from JSON with Moshi. fromJson reads the seven known keys through
 * shared delegate adapters, and toJson writes them back in a fixed order. While reading, a bitmask
 * records which keys appeared. If every key appeared, fromJson calls the primary constructor.
 * Otherwise it finds Kotlin's synthetic default-arguments constructor by reflection, caches it in
 * constructorRef, and passes it the mask so that absent parameters take their declared defaults. A
 * JSON null for any key is rejected rather than defaulted.
 */
package com.valdenix.course.api.model

import com.callaria.superclass.courser.common.network.bean.HotWordDatas
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommandDataJsonAdapter(moshi: Moshi) : JsonAdapter<CommandData>() {
    /**
     * Order matters here: selectName returns the index into this list, and both the when branches
     * and the mask bits depend on it, since index n clears bit 1 shl n.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("model", "value", "jumpType", "sort", "eventId", "type", "keywordAdVO")

    /**
     * One string adapter serves model, value and eventId. Likewise, intAdapter serves jumpType,
     * sort and type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "model")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "jumpType")

    private val keywordAdVOAdapter: JsonAdapter<HotWordDatas.KeywordAdVO> = moshi.adapter(HotWordDatas.KeywordAdVO::class.java, emptySet(), "keywordAdVO")

    /**
     * This is filled on the first call that takes the default-arguments path and reused by later
     * ones. It is volatile so that other threads see the stored constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CommandData>? = null

    /**
     * The capacity 33 is exact: 21 characters for the prefix, 11 for CommandData and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("CommandData").append(')') }

    override fun fromJson(reader: JsonReader): CommandData {
        var model: String? = null
        var value: String? = null
        // The Int fields start at 0 rather than null so that, when a key is absent, a value can
        // still go to the reflective constructor's primitive int parameters; the cleared-or-set
        // mask bit decides whether the default replaces it.
        var jumpType: Int? = 0
        var sort: Int? = 0
        var eventId: String? = null
        var type: Int? = 0
        var keywordAdVO: HotWordDatas.KeywordAdVO? = null
        reader.beginObject()
        // With all bits set, every field still counts as missing.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is an error here, not a request for the default. A
                    // repeated key overwrites the earlier value, and its bit stays cleared.
                    model = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model", "model", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    jumpType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpType", "jumpType", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    sort = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort", "sort", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    eventId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId", "eventId", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    keywordAdVO = keywordAdVOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keywordAdVO", "keywordAdVO", reader)
                    mask0 = mask0 and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // The value -128 is -1 with bits 0 to 6 cleared, meaning all seven keys were read with
        // non-null values, so none of the !! casts below can fail.
        if (mask0 == -128) {
            return CommandData(model!!, value!!, jumpType!!, sort!!, eventId!!, type!!, keywordAdVO!!)
        } else {
            val localConstructor = this.constructorRef ?:
            CommandData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.java, Int::class.java, String::class.java, Int::class.java,
                HotWordDatas.KeywordAdVO::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            // For example, if only model was read, mask0 is -2, so the constructor uses defaults
            // for the other six parameters. The trailing null fills the marker parameter.
            return localConstructor.newInstance(model, value, jumpType, sort, eventId, type, keywordAdVO, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CommandData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, even when it holds its default, in the same order as options.
        writer.beginObject()
        writer.name("model")
        stringAdapter.toJson(writer, value_.model)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("jumpType")
        intAdapter.toJson(writer, value_.jumpType)
        writer.name("sort")
        intAdapter.toJson(writer, value_.sort)
        writer.name("eventId")
        stringAdapter.toJson(writer, value_.eventId)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("keywordAdVO")
        keywordAdVOAdapter.toJson(writer, value_.keywordAdVO)
        writer.endObject()
    }
}
