/*
 * Converts CommandData to and from JSON with Moshi. fromJson matches each key against a fixed
 * option table and hands the value to a per-type adapter. It records which of the seven fields it
 * saw in a bit mask. It then calls the plain constructor when all seven were present, or a cached
 * reflective defaults constructor otherwise. toJson always writes all seven keys in declaration
 * order.
 */
package com.valdenix.course.aisearch.api.model

import com.callaria.superclass.courser.common.network.bean.HotWordDatas
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommandDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommandData>() {

    /**
     * The key order here fixes the indices that selectName returns, and both the when branches and
     * the mask bits in fromJson depend on those indices, so reordering one without the others
     * sends values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("model", "value", "jumpType",
            "sort", "eventId", "type", "keywordAdVO")

    /**
     * One String adapter serves model, value and eventId, and one Int adapter serves jumpType,
     * sort and type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "model")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "jumpType")

    private val keywordAdVOAdapter: JsonAdapter<HotWordDatas.KeywordAdVO> =
            moshi.adapter(HotWordDatas.KeywordAdVO::class.java, emptySet(), "keywordAdVO")

    /**
     * The defaults constructor is looked up by reflection on the first object with a missing key
     * and reused after that.
     */
    @Volatile
    private var constructorRef: Constructor<CommandData>? = null

    override fun toString(): String {
        val stringBuilder = StringBuilder(33)
        stringBuilder.append("GeneratedJsonAdapter(")
        stringBuilder.append("CommandData")
        stringBuilder.append(')')
        return stringBuilder.toString()
    }

    /**
     * Reads one JSON object. Unknown keys are skipped. An explicit JSON null for any known key
     * throws instead of falling back to the default.
     */
    override fun fromJson(reader: JsonReader): CommandData {
        var model: String? = null
        var value_: String? = null
        var jumpType: Int = 0
        var sort: Int = 0
        var eventId: String? = null
        var type: Int = 0
        var keywordAdVO: HotWordDatas.KeywordAdVO? = null
        // Every bit starts set, and reading field i clears bit i (model is 0x1, up to keywordAdVO
        // at 0x40), so a bit still set marks a field that needs its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    model = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model",
                            "model", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                            "value", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    jumpType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpType",
                            "jumpType", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    sort = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort", "sort",
                            reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    eventId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId",
                            "eventId", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                            reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    keywordAdVO = keywordAdVOAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("keywordAdVO", "keywordAdVO", reader)
                    mask = mask and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is -1 with the low seven bits cleared, meaning every key was present. For
        // example, if only model and type are read, the mask is 0xffffffde, and the reflective
        // path is taken.
        if (mask == 0xffffff80.toInt()) {
            // All parameters were read, invoke the primary constructor
            return CommandData(
                    model = model as String,
                    value = value_ as String,
                    jumpType = jumpType,
                    sort = sort,
                    eventId = eventId as String,
                    type = type,
                    keywordAdVO = keywordAdVO as HotWordDatas.KeywordAdVO
            )
        }
        // There are default value(s), invoke the constructor
        val localConstructor: Constructor<CommandData> = this.constructorRef ?:
                CommandData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        Int::class.java, Int::class.java, String::class.java, Int::class.java,
                        HotWordDatas.KeywordAdVO::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            // Kotlin's synthetic constructor takes the mask and a marker argument and swaps in the
            // declared default for each argument whose bit is set, so an absent jumpType becomes 4
            // rather than the local 0.
            return localConstructor.newInstance(
                model,
                value_,
                jumpType,
                sort,
                eventId,
                type,
                keywordAdVO,
                mask,
                null
            )
        }

    /**
     * Writes every field unconditionally, so the output has seven keys even when values equal
     * their defaults. A null CommandData throws unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: CommandData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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
