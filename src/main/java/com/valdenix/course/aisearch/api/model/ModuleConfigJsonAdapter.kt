/*
 * Converts between JSON objects and ModuleConfig with Moshi, matching the keys title, type and
 * bottomTip and skipping all others. fromJson rejects an explicit null for any of these keys and
 * records in a bitmask which keys were read. It builds the object directly when all three were
 * read. Otherwise it uses a reflected constructor that fills the absent fields with ModuleConfig's
 * empty-string defaults. toJson writes all three fields every time.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [ModuleConfig].
 *
 * 约定：title/type/bottomTip 都是非可空字段；服务端若返回 null 会触发 Moshi 异常，缺少字段时使用默认值。
 */
class ModuleConfigJsonAdapter(moshi: Moshi) : JsonAdapter<ModuleConfig>() {
    /**
     * selectName returns a key's position in this list, so this order must match branches 0, 1 and
     * 2 below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "type",
        "bottomTip"
    )
    /**
     * A single String adapter is reused for all three fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )

    @Volatile
    private var constructorRef: Constructor<ModuleConfig>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ModuleConfig)"

    override fun fromJson(reader: JsonReader): ModuleConfig {
        reader.beginObject()
        var title: String? = null
        var type: String? = null
        var bottomTip: String? = null
        // For example, if only title and bottomTip are present, bits 0 and 2 are cleared, leaving
        // 0xFFFFFFFA, so bit 1 still marks type as missing.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    // bits 属性：每个字段对应 1 个 bit，用 0 表示“已读取”，1 表示“缺失”。
                    mask = mask and 0xFFFFFFFEu.toInt()
                }
                1 -> {
                    type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 0xFFFFFFFDu.toInt()
                }
                2 -> {
                    bottomTip = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bottomTip", "bottomTip", reader)
                    mask = mask and 0xFFFFFFFBu.toInt()
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Only a mask with exactly its low three bits cleared equals this value; any other mask
        // goes to the reflected constructor.
        if (mask == 0xFFFFFFF8.toInt()) {
            // 所有字段都齐全，直接走主构造
            return ModuleConfig(title = title!!, type = type!!, bottomTip = bottomTip!!)
        }

        val localConstructor = constructorRef ?: ModuleConfig::class.java
            .getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            .also { constructorRef = it }

        // Absent fields arrive here as null and become "" because their mask bits are still set;
        // the trailing null fills the marker parameter.
        return localConstructor.newInstance(title, type, bottomTip, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: ModuleConfig?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("bottomTip")
        stringAdapter.toJson(writer, value_.bottomTip)
        writer.endObject()
    }
}
