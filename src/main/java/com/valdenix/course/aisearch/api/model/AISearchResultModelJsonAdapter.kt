/*
 * Converts AISearchResultModel to and from JSON with Moshi, passing each field to a delegate
 * adapter taken from the Moshi instance at construction. fromJson matches keys against a fixed
 * name table and records which of code, data and msg were seen in a bit mask. If all three were
 * seen, it calls the model's constructor directly. If any is missing, it uses a defaults
 * constructor found by reflection and cached in constructorRef. toJson writes the three fields
 * back in a fixed order, and both methods rethrow any failure unchanged.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * AISearchResultModel的JSON适配器
 */
class AISearchResultModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AISearchResultModel>() {

    /**
     * 缓存的带默认参数标记的构造器
     */
    @Volatile
    private var constructorRef: Constructor<AISearchResultModel>? = null

    /**
     * JSON字段匹配选项
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "code",
            "data",
            "msg"
        )

    /**
     * int类型适配器
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "code"
        )

    /**
     * AISearchModuleInfo可空类型适配器
     */
    private val nullableAISearchModuleInfoAdapter: JsonAdapter<AISearchModuleInfo?> =
        moshi.adapter(
            AISearchModuleInfo::class.java,
            emptySet(),
            "data"
        )

    /**
     * String类型适配器
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "msg"
        )

    /**
     * 解析JSON为AISearchResultModel对象
     *
     * @param reader JsonReader实例，用于读取JSON数据
     * @return 解析后的AISearchResultModel对象
     */
    override fun fromJson(reader: JsonReader): AISearchResultModel =
        runCatching {
            // 每读到一个字段就清除对应位，全部读到时为 -8
            var _mask0 = -1
            // This 0 is only a placeholder: if "code" never appears, bit 0 stays set and the
            // defaults constructor uses the model's own default instead.
            var code: Int = 0
            var data: AISearchModuleInfo? = null
            // Nullable because a missing "msg" is passed on as null, and the defaults constructor
            // replaces it since bit 2 is still set.
            var msg: String? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                        // A JSON null for code fails with Moshi's unexpected-null error, which
                        // names the field and reader path, instead of falling back to the default.
                        code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                        _mask0 = _mask0 and 0x01.inv()
                    }
                    1 -> {
                        // Unlike code and msg, an explicit null is accepted here and still clears
                        // bit 1, so the model keeps null.
                        data = nullableAISearchModuleInfoAdapter.fromJson(reader)
                        _mask0 = _mask0 and 0x02.inv()
                    }
                    2 -> {
                        msg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msg", "msg", reader)
                        _mask0 = _mask0 and 0x04.inv()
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
            // -8 means bits 0 to 2 were all cleared, so every field was present and no default is
            // needed.
            if (_mask0 == 0xfffffff8.toInt()) {
                AISearchResultModel(
                    code = code,
                    data = data,
                    msg = msg!!
                )
            } else {
                // 缺少字段时通过带默认参数标记的构造器补齐默认值
                val localConstructor: Constructor<AISearchResultModel> = this.constructorRef
                    ?: AISearchResultModel::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        AISearchModuleInfo::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
                // Each bit still set tells the constructor to use that parameter's default. For
                // example, JSON holding only code leaves the mask at -2, so data becomes null and
                // msg becomes the empty string. The trailing null fills the marker parameter.
                val result =
                    localConstructor.newInstance(code, data, msg, _mask0, null)
                result
            }
        }.getOrElse { throw it }

    /**
     * 将AISearchResultModel对象写为JSON
     *
     * @param writer JsonWriter实例，用于写入JSON数据
     * @param value_ 待写入的AISearchResultModel对象
     *
     * @throws IOException 当写入JSON失败时抛出
     */
    override fun toJson(
        writer: JsonWriter,
        value_: AISearchResultModel?
    ): Unit =
        runCatching {
            // A null model cannot be written directly; nullable values need the nullSafe()
            // wrapper.
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            // All three keys are written in declaration order, matching the names fromJson
            // accepts.
            writer.beginObject()
            writer.name("code")
            intAdapter.toJson(writer, value_.code)

            writer.name("data")
            nullableAISearchModuleInfoAdapter.toJson(writer, value_.data)

            writer.name("msg")
            stringAdapter.toJson(writer, value_.msg)

            writer.endObject()
            Unit
        }.getOrElse { throw it }

    /**
     * @return 适配器名称字符串
     */
    override fun toString(): String = "GeneratedJsonAdapter(${"AISearchResultModel"})"
}
