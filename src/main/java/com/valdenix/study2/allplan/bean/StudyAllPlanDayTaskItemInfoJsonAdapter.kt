/*
 * Converts StudyAllPlanDayTaskItemInfo to and from a JSON object with seven keys: title, tag1 to
 * tag3 for the tag texts, and tag1Status to tag3Status. One shared String adapter parses all four
 * text fields and one shared Int adapter parses all three status fields. fromJson keeps a
 * seven-bit mask of which keys it saw. When all seven keys are present it calls the ordinary
 * constructor; otherwise it passes the mask to Kotlin's defaults constructor, which it finds by
 * reflection once and caches in constructorRef. toJson writes all seven keys in a fixed order
 * under their JSON names.
 */
package com.valdenix.study2.allplan.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * StudyAllPlanDayTaskItemInfo 的 JSON 反序列化器实现。
 *
 * 核心功能：负责将包含有数据的对象结构（StudyAllPlanDayTaskItemInfo）与 JSON(或json-string)来回转换。
 */
@Suppress("ktlint")
internal class StudyAllPlanDayTaskItemInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StudyAllPlanDayTaskItemInfo>() {
    /** 
     * JsonReader.Options 预先编码了要读取的字段名，供 selectName 快速匹配
     * 这里有七个字段，需要依次定义
     */
    private val options = JsonReader.Options.of(
        "title",
        "tag1",
        "tag2",
        "tag3",
        "tag1Status",
        "tag2Status",
        "tag3Status"
    )

    // 在反序列化时需要生成结果 StudyAllPlanDayTaskItemInfo，这个产物有默认值时我们需要通过该类的构造器才能完成
    @Volatile
    private var constructorRef: Constructor<StudyAllPlanDayTaskItemInfo>? = null

    // 映射反序列化结果实例化字段 title 与 tag1~tag3
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java, 
            emptySet(),
            "title"
        )

    // 映射反序列化结果实例化字段 status
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "tag1Status"
        )

    /**
     * 49 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 27 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(")
        append("StudyAllPlanDayTaskItemInfo")
        append(')')
    }

    /**
     * 反序列化转换*
     * 负责功能：根据 JsonReader 读取的内容，逐个元素，递归解析生成最终包含真实数据集合的数据方案对象
     */
    override fun fromJson(reader: JsonReader): StudyAllPlanDayTaskItemInfo {
        // 寻找 “7” 个字段的数据
        var title: String? = null
        // The status locals start at 0 rather than null because newInstance cannot pass null into
        // the constructor's primitive int parameters. When a status key is missing, its mask bit
        // stays set and the constructor substitutes its own default, so this 0 never becomes the
        // value itself.
        var tag1Status: Int? = 0 // 默认值
        var tag2Status: Int? = 0 // 默认值
        var tag3Status: Int? = 0 // 默认值
        // The String locals may stay null, since the reflective path passes them to reference-type
        // parameters and the set mask bits make the constructor replace them with the declared
        // empty-string defaults.
        var tag1Desc: String? = null
        var tag2Desc: String? = null
        var tag3Desc: String? = null
        // 获取或初始化构造器并实例化
        var constructorRefVar: Constructor<StudyAllPlanDayTaskItemInfo>? = null
        // constructorMask 每读到一个字段就清除对应的位；未读到的字段保留该位，交由带默认值的构造函数处理
        var constructorMask = -0x1

        // 通过 JsonReader 读取 JSON 数据，并解析到 title 与 status 中
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, from title at 0 through tag3Status at
            // 6, and the branch for index i clears bit 1 shl i. An index of -1 means an unknown
            // name that selectName has left unconsumed.
            when (reader.selectName(options)) {
                // A repeated key is parsed again and overwrites the earlier value, and its bit is
                // simply cleared a second time.
                0 -> {
                    // 读取当前字段名称对应的值（这里通过 Adapter 解析）
                    title = this.stringAdapter.fromJson(reader)
                    // A JSON null for any of the seven keys fails with the exception built by
                    // Util.unexpectedNull; only an absent key falls back to a default.
                    if(title === null) {
                        // 字段值为 null 时抛出异常，这些字段都不允许为空
                        throw Util.unexpectedNull(
                            "title",
                            "title",
                            reader
                        )
                    }
                    constructorMask = constructorMask and 1.inv() // 掩码标记为已经处理
                }
                1 -> {
                    // 读取当前字段名称对应的值（这里通过 Adapter 解析）
                    tag1Desc = stringAdapter.fromJson(reader)
                    if(tag1Desc === null) {
                        throw Util.unexpectedNull(
                            "tag1Desc",
                            "tag1",
                            reader
                        )
                    }
                    constructorMask = constructorMask and 2.inv()
                }
                2 -> {
                    // 读取当前字段名称对应的值（这里通过 Adapter 解析）
                    tag2Desc = stringAdapter.fromJson(reader)
                    if(tag2Desc === null) {
                        throw Util.unexpectedNull(
                            "tag2Desc",
                            "tag2",
                            reader
                        )
                    }
                    constructorMask = constructorMask and 4.inv()
                }
                3 -> {
                    // 读取当前字段名称对应的值（这里通过 Adapter 解析）
                    tag3Desc = stringAdapter.fromJson(reader)
                    if(tag3Desc === null) {
                        throw Util.unexpectedNull(
                            "tag3Desc",
                            "tag3",
                            reader
                        )
                    }
                    constructorMask = constructorMask and 8.inv()
                }
                4 -> {
                    // 读取当前字段名称对应的值（这里通过 Adapter 解析）
                    tag1Status = intAdapter.fromJson(reader)
                    if(tag1Status === null) {
                        throw Util.unexpectedNull(
                            "tag1Status",
                            "tag1Status",
                            reader
                        )
                    }
                    constructorMask = constructorMask and 16.inv()
                }
                5 -> {
                    // 读取当前字段名称对应的值（这里通过 Adapter 解析）
                    tag2Status = intAdapter.fromJson(reader)
                    if(tag2Status === null) {
                        throw Util.unexpectedNull(
                            "tag2Status",
                            "tag2Status",
                            reader
                        )
                    }
                    constructorMask = constructorMask and 32.inv()
                }
                6 -> {
                    // 读取当前字段名称对应的值（这里通过 Adapter 解析）
                    tag3Status = intAdapter.fromJson(reader)
                    if(tag3Status === null) {
                        throw Util.unexpectedNull(
                            "tag3Status",
                            "tag3Status",
                            reader
                        )
                    }
                    constructorMask = constructorMask and 64.inv()
                }
                -1 -> {
                    // 遇到未知的字段，忽略它
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        // 结束读取
        reader.endObject()
        // 0xFFFFFF80 is -128, which has every bit set except the low seven, so this test holds
        // only when every key was read. For example, JSON with just title and tag1Status clears
        // bits 0 and 4, which leaves 0xFFFFFFEE (-18). That value falls through to the reflective
        // constructor, which applies defaults for the other five fields.
        if (constructorMask == 0xFFFFFF80.toInt()) {
            // 当所有字段都被处理，直接返回
            return StudyAllPlanDayTaskItemInfo(
                title = title as String,
                tag1Desc = tag1Desc as String,
                tag2Desc = tag2Desc as String,
                tag3Desc = tag3Desc as String,
                tag1Status = tag1Status!!,
                tag2Status = tag2Status!!,
                tag3Status = tag3Status!!
            )
        }

        // 如果有字段缺失(constructorMask != -128)，需要使用 Kotlin 构造函数实例化
        constructorRefVar = constructorRef ?: run {
            // The parameters are the seven properties in declaration order, then the int mask,
            // then Kotlin's DefaultConstructorMarker. This order must match the arguments passed
            // to newInstance below, or the lookup fails or values land in the wrong fields.
            StudyAllPlanDayTaskItemInfo::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    // The constructor is kept in the volatile field so that later calls skip
                    // reflection; concurrent first calls may each look it up and store an
                    // equivalent Constructor.
                    this.constructorRef = it
                }
        }
        // 通过已读取的各字段和“缺省掩码”，直接实例生成对应的 StudyAllPlanDayTaskItemInfo 对象
        return constructorRefVar!!.newInstance(
            title,
            tag1Desc,
            tag2Desc,
            tag3Desc,
            tag1Status,
            tag2Status,
            tag3Status,
            constructorMask,
            null
        )
    }

    /**
     * 序列化转换*
     * 负责功能：拿到已经有数据的 对象，并将它递归解析到最终的 json-string 中供编码发送等操作。
     */
    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value_: StudyAllPlanDayTaskItemInfo?
    ) {
        if (value_ === null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // 启动该底层类的 Json 对象
        writer.beginObject()
        // 1. 序列化 title 字段
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        // 2. 序列化 tag1Desc 字段
        writer.name("tag1")
        // The key written just above is "tag1", not the property name tag1Desc, to match options,
        // so the output reads back through fromJson; tag2 and tag3 follow the same rule.
        stringAdapter.toJson(writer, value_.tag1Desc)
        // 3. 序列化 tag2Desc 字段
        writer.name("tag2")
        stringAdapter.toJson(writer, value_.tag2Desc)
        // 4. 序列化 tag3Desc 字段
        writer.name("tag3")
        stringAdapter.toJson(writer, value_.tag3Desc)
        // 5. 序列化 tag1Status 字段
        writer.name("tag1Status")
        // Status codes are written even when they equal the default, so every output object
        // carries all seven keys.
        intAdapter.toJson(writer, value_.tag1Status)
        // 6. 序列化 tag2Status 字段
        writer.name("tag2Status")
        intAdapter.toJson(writer, value_.tag2Status)
        // 7. 序列化 tag3Status 字段
        writer.name("tag3Status")
        this.intAdapter.toJson(writer, value_.tag3Status)

        writer.endObject()
    }
}
