/*
 * Converts AISearchToolData to and from JSON with Moshi. fromJson reads type, icon, text and
 * jumpUrl through an int adapter and one shared string adapter, and marks each field it finds in a
 * bit mask. It builds the object directly when all four are present, or through a cached
 * reflective defaults constructor otherwise. toJson writes the same four keys. selected is never
 * read or written, so parsing always yields false for it, and any failure is rethrown unchanged.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * AISearchToolData的JSON适配器
 */
class AISearchToolDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AISearchToolData>() {

    /**
     * 缓存的带默认参数标记的构造器
     */
    @Volatile
    private var constructorRef: Constructor<AISearchToolData>? = null

    /**
     * JSON字段匹配选项
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "type",
            "icon",
            "text",
            "jumpUrl"
        )

    /**
     * int类型适配器
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "type"
        )

    /**
     * String类型适配器
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "icon"
        )

    /**
     * 解析JSON为AISearchToolData对象
     *
     * @param reader JsonReader实例，用于读取JSON数据
     * @return 解析后的AISearchToolData对象
     */
    override fun fromJson(reader: JsonReader): AISearchToolData =
        runCatching {
            // 每读到一个字段就清除对应位，全部读到时为 -16
            var _mask0 = -1
            // If "type" is absent, bit 0 stays set and the constructor uses the model default of
            // -1, not this 0.
            var type: Int = 0
            // The three strings stay nullable until construction; whether a field was present is
            // tracked by the mask, not by null.
            var icon: String? = null
            var text: String? = null
            var jumpUrl: String? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                        // A JSON null for any of the four fields fails with Moshi's
                        // unexpected-null error rather than being mapped to a default.
                        type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                        _mask0 = _mask0 and 0x01.inv()
                    }
                    1 -> {
                        // icon, text and jumpUrl are all decoded by the same stringAdapter
                        // instance.
                        icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                        _mask0 = _mask0 and 0x02.inv()
                    }
                    2 -> {
                        text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                        _mask0 = _mask0 and 0x04.inv()
                    }
                    3 -> {
                        jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpUrl", "jumpUrl", reader)
                        _mask0 = _mask0 and 0x08.inv()
                    }
                    else -> {
                        // Unknown keys are skipped together with their values, so the loop resumes
                        // at the next name.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // -16 means bits 0 to 3 were cleared, so all four JSON fields were seen; selected then
            // takes its default of false.
            if (_mask0 == 0xfffffff0.toInt()) {
                AISearchToolData(
                    type = type,
                    icon = icon!!,
                    text = text!!,
                    jumpUrl = jumpUrl!!
                )
            } else {
                // 缺少字段时通过带默认参数标记的构造器补齐默认值
                val localConstructor: Constructor<AISearchToolData> = this.constructorRef
                    ?: AISearchToolData::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
                // Bit 4, which belongs to selected, is never cleared, so the false passed here is
                // replaced by the default. For example, JSON with only type and text gives mask
                // -6, so icon and jumpUrl become empty strings.
                val result =
                    localConstructor.newInstance(type, icon, text, jumpUrl, false, _mask0, null)
                result
            }
        }.getOrElse { throw it }

    /**
     * 将AISearchToolData对象写为JSON
     *
     * @param writer JsonWriter实例，用于写入JSON数据
     * @param value_ 待写入的AISearchToolData对象
     *
     * @throws IOException 当写入JSON失败时抛出
     */
    override fun toJson(
        writer: JsonWriter,
        value_: AISearchToolData?
    ): Unit =
        runCatching<Unit> {
            // A null object cannot be written directly; nullable values need the nullSafe()
            // wrapper.
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            // selected is not written, so a round trip through JSON resets it to false.
            writer.beginObject()
            writer.name("type")
            intAdapter.toJson(writer, value_.type)

            writer.name("icon")
            stringAdapter.toJson(writer, value_.icon)

            writer.name("text")
            stringAdapter.toJson(writer, value_.text)

            writer.name("jumpUrl")
            stringAdapter.toJson(writer, value_.jumpUrl)

            // The explicit Unit type on runCatching lets the block end here, even though
            // endObject() returns the writer.
            writer.endObject()
        }.getOrElse { throw it }

    /**
     * @return 适配器名称字符串
     */
    override fun toString(): String = "GeneratedJsonAdapter(${"AISearchToolData"})"
}
