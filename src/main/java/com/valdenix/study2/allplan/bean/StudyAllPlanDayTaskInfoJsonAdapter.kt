/*
 * Converts StudyAllPlanDayTaskInfo to and from a JSON object whose one recognized key is
 * "taskList", and hands the list itself to Moshi's adapter for List<StudyAllPlanDayTaskItemInfo>.
 * fromJson records in a bitmask whether the key was read. It then calls the plain constructor, or,
 * if the key was absent, Kotlin's defaults constructor, which it looks up once by reflection and
 * caches in constructorRef. toJson always writes the key.
 */
package com.valdenix.study2.allplan.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * StudyAllPlanDayTaskInfo 的 JSON 反序列化器实现。
 *
 * 核心功能：负责将包含有数据的对象结构（StudyAllPlanDayTaskInfo）与 JSON(或json-string)来回转换。
 */
@Suppress("ktlint")
internal class StudyAllPlanDayTaskInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StudyAllPlanDayTaskInfo>() {
    /** 
     * JsonReader.Options 预先编码了要读取的字段名，供 selectName 快速匹配
     * 这里只有一个字段，所以只需要定义一个 "taskList" 元素即可
     */
    private val options = JsonReader.Options.of(
        "taskList"
    )

    // 在反序列化时需要生成结果 StudyAllPlanDayTaskInfo，这个产物有默认值时我们需要通过该类的构造器才能完成
    @Volatile
    private var constructorRef: Constructor<StudyAllPlanDayTaskInfo>? = null

    // 映射列表字段 taskList
    private val taskListAdapter: JsonAdapter<List<StudyAllPlanDayTaskItemInfo>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                StudyAllPlanDayTaskItemInfo::class.java
            ),
            emptySet(),
            "taskList"
        )

    /**
     * 45 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 23 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(")
        append("StudyAllPlanDayTaskInfo")
        append(')')
        }

    /**
     * 反序列化转换*
     * 负责功能：根据 JsonReader 读取的内容，逐个元素，递归解析生成最终包含真实数据集合的数据方案对象
     */
    override fun fromJson(reader: JsonReader): StudyAllPlanDayTaskInfo {
        // 寻找 "taskList" 字段的数据
        var taskList: List<StudyAllPlanDayTaskItemInfo>? = null
        // 获取或初始化构造器并实例化
        var constructorRefVar: Constructor<StudyAllPlanDayTaskInfo>? = null
        // constructorMask 每读到一个字段就清除对应的位；未读到的字段保留该位，交由带默认值的构造函数处理
        var constructorMask = -0x1

        // 通过 JsonReader 读取 JSON 数据，并解析到 taskList 中
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields 0 for taskList and -1 for any other name, which it leaves
            // unconsumed; that is why the -1 branch calls skipName before skipValue.
            when (reader.selectName(options)) {
                0 -> {
                    // 读取当前字段名称对应的值（这里通过 Adapter 解析）
                    taskList = this.taskListAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here, and only a missing key falls back to
                    // the default.
                    if(taskList === null) {
                        throw Util.unexpectedNull("taskList", "taskList", reader)
                    }
                    constructorMask = constructorMask and 1.inv() // 掩码标记为已经处理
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
        // The mask starts at -1, with all bits set, and reading taskList clears bit 0 to give -2.
        // A document without the key leaves -1 and takes the reflective path below.
        if (constructorMask == -0x2) {
            // 当所有字段都被处理 (通过 constructorMask 确定)，直接返回
            return StudyAllPlanDayTaskInfo(taskList as List<StudyAllPlanDayTaskItemInfo>)
        }

        // 如果有字段缺失(constructorMask != -0x2)，需要使用 Kotlin 构造函数实例化
        constructorRefVar = this.constructorRef
        if(constructorRefVar === null) {
            // The signature is (List, int mask, DefaultConstructorMarker). With bit 0 set, that
            // constructor ignores the null taskList passed in and uses the declared default.
            constructorRefVar = StudyAllPlanDayTaskInfo::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { 
                // Concurrent first calls may each look the constructor up, and either stored
                // Constructor behaves the same.
                this.constructorRef = it
            }
        }
        // 通过实例化的 "taskList" 属性和“缺省掩码”，直接实例生成对应的 StudyAllPlanDayTaskInfo 对象
        return constructorRefVar!!.newInstance(taskList, constructorMask, null)
    }

    /**
     * 序列化转换*
     * 负责功能：拿到已经有数据的 对象，并将它递归解析到最终的 json-string 中供编码发送等操作。
     */
    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value_: StudyAllPlanDayTaskInfo?
    ) {
        if (value_ === null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // 启动该底层类的 Json 对象
        writer.beginObject()
        // 1. 序列化 taskList 字段
        writer.name("taskList")
        this.taskListAdapter.toJson(writer, value_.taskList)

        writer.endObject()
    }
}
