/*
 * Converts course-card JSON objects to and from ClazzCardItem with Moshi, reading and writing the
 * subtitle-suffix list under the key subTitleSuffixV2 while the Kotlin property is subTitleSuffix.
 * fromJson matches each key against a fixed options table and reads its value with a per-type
 * delegate adapter built once from the injected Moshi. It also records which of the sixteen keys
 * it has seen in a bit mask. When every key is present it calls the constructor directly;
 * otherwise it passes the values and the mask to a cached reflective constructor, so unread
 * properties take their declared defaults. toJson writes all sixteen keys back under the same
 * names, so its output reads back through fromJson.
 */
package com.valdenix.study2.homepage.courselist2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * 课单卡片数据 [ClazzCardItem] 的 Moshi JsonAdapter
 *
 * - 反序列化：`subTitleSuffixV2` 直接映射到 [subTitleSuffix]（`List<`[ClazzCardSubTitleSuffix]`>` 类型）
 * - 序列化：将 [subTitleSuffix] 写回 `subTitleSuffixV2` 字段
 */
class ClazzCardItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ClazzCardItem>() {
    /**
     * 定义 JSON 字段名常量，与 [ClazzCardItem] 字段一一对应
     */
    private companion object {
        /**
         * Each name's position is its selectName index, its when branch in fromJson and its bit in
         * mask, so inserting or reordering a name means renumbering all three places together.
         */
        val jsonOptions: JsonReader.Options = JsonReader.Options.of(
            "cardTag",           // 卡片标签
            "cardTitle",         // 卡片标题
            "cardType",          // 卡片类型
            "cardStyle",         // 卡片样式
            "cardStatus",        // 卡片状态
            "cardDesc",          // 卡片描述
            "cardImage",         // 卡片图片
            "subTitlePrefix",    // 副标题前缀
            "subTitleSuffixV2",  // 副标题后缀列表
            "clazzNumber",       // 班级编号
            "jumpType",          // 跳转类型
            "jumpUrl",           // 跳转 URL
            "toastDesc",         // 提示文案
            "teacherModule",     // 教师信息模块
            "needReport",        // 是否需上报
            "clazzPatternCode"   // 班级模式编码
        )
    }

    /* 字段专属适配器，与 [ClazzCardItem] 字段类型一一对应 */
    // 字符串类型适配器（非空）
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cardTag")
    // 整型适配器（非空）
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "cardType")
    // List<ClazzCardSubTitleSuffix> 类型适配器，读写 subTitleSuffixV2 字段
    private val subTitleSuffixListAdapter: JsonAdapter<List<ClazzCardSubTitleSuffix>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ClazzCardSubTitleSuffix::class.java),
            emptySet(),
            "subTitleSuffix"  // 属性名 subTitleSuffix，对应 JSON 字段 subTitleSuffixV2
        )
    // 自定义对象适配器（复用外部定义的 [ClazzCardTeacherModule] 适配器）
    private val teacherModuleAdapter: JsonAdapter<ClazzCardTeacherModule> =
        moshi.adapter(ClazzCardTeacherModule::class.java, emptySet(), "teacherModule")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "needReport")

    /**
     * Holds the defaults-applying constructor after its first reflective lookup; two threads may
     * race and both look it up, and the later write replaces an equal Constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ClazzCardItem>? = null

    /**
     * Only a label for logs and debuggers; it plays no part in reading or writing.
     */
    override fun toString(): String = "GeneratedJsonAdapter(${"ClazzCardItem"})"

    override fun fromJson(reader: JsonReader): ClazzCardItem {
        var cardTag: String? = null
        var cardTitle: String? = null
        // Int and Boolean locals start at 0 and false instead of null because they go into
        // primitive constructor parameters, where a null would fail to unbox; for a key never
        // read, its mask bit stays set and the constructor uses the declared default instead of
        // this value.
        var cardType: Int? = 0
        var cardStyle: Int? = 0
        var cardStatus: String? = null
        var cardDesc: String? = null
        var cardImage: String? = null
        var subTitlePrefix: String? = null
        var subTitleSuffix: List<ClazzCardSubTitleSuffix>? = null
        var clazzNumber: String? = null
        var jumpType: Int? = 0
        var jumpUrl: String? = null
        var toastDesc: String? = null
        var teacherModule: ClazzCardTeacherModule? = null
        var needReport: Boolean? = false
        var clazzPatternCode: String? = null

        // All 32 bits start set and reading key i clears bit i, so bits 16 to 31 always stay set
        // and the low 16 bits mark the keys still missing; a key that appears twice just
        // overwrites its local, since its bit is already clear.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            // On a miss selectName returns -1 without consuming the name, so that branch skips the
            // name before the value; an explicit JSON null for a known key makes the delegate
            // return null, which becomes a JsonDataException naming the property and the key
            // instead of counting as missing.
            when (reader.selectName(jsonOptions)) {
                -1 -> {
                    // 未知字段：跳过值和名称
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    cardTag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardTag", "cardTag", reader)
                    mask = mask and (1 shl 0).inv()  // 清除对应 mask 位，标记字段已解析
                }
                1 -> {
                    cardTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardTitle", "cardTitle", reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    cardType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardType", "cardType", reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    cardStyle = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardStyle", "cardStyle", reader)
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    cardStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardStatus", "cardStatus", reader)
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    cardDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardDesc", "cardDesc", reader)
                    mask = mask and (1 shl 5).inv()
                }
                6 -> {
                    cardImage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardImage", "cardImage", reader)
                    mask = mask and (1 shl 6).inv()
                }
                7 -> {
                    subTitlePrefix = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subTitlePrefix", "subTitlePrefix", reader)
                    mask = mask and (1 shl 7).inv()
                }
                // The key subTitleSuffixV2 lands here while the error names the property
                // subTitleSuffix; a null list is rejected, whereas an empty array yields an empty
                // list and still clears bit 8.
                8 -> {
                    // 直接读取并映射 List<ClazzCardSubTitleSuffix>
                    subTitleSuffix = subTitleSuffixListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subTitleSuffix", "subTitleSuffixV2", reader)
                    mask = mask and (1 shl 8).inv()
                }
                9 -> {
                    clazzNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clazzNumber", "clazzNumber", reader)
                    mask = mask and (1 shl 9).inv()
                }
                10 -> {
                    jumpType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpType", "jumpType", reader)
                    mask = mask and (1 shl 10).inv()
                }
                11 -> {
                    jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpUrl", "jumpUrl", reader)
                    mask = mask and (1 shl 11).inv()
                }
                12 -> {
                    toastDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("toastDesc", "toastDesc", reader)
                    mask = mask and (1 shl 12).inv()
                }
                13 -> {
                    teacherModule = teacherModuleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teacherModule", "teacherModule", reader)
                    mask = mask and (1 shl 13).inv()
                }
                14 -> {
                    needReport = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("needReport", "needReport", reader)
                    mask = mask and (1 shl 14).inv()
                }
                15 -> {
                    clazzPatternCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clazzPatternCode", "clazzPatternCode", reader)
                    mask = mask and (1 shl 15).inv()
                }
            }
        }

        // An empty object {} reaches this point with mask still -1, so every property goes through
        // the reflective defaults path.
        reader.endObject()

        // 低 16 位全部清零表示所有字段均已解析
        if (mask == 0xffff0000.toInt()) {
            // Example: with all sixteen keys present mask is 0xffff0000 and every local is
            // non-null, so the !! assertions hold and no reflection runs; with only jumpUrl (bit
            // 11) absent mask is 0xffff0800 and control falls through to the reflective
            // constructor.
            return ClazzCardItem(
                cardTag = cardTag!!,
                cardTitle = cardTitle!!,
                cardType = cardType!!,
                cardStyle = cardStyle!!,
                cardStatus = cardStatus!!,
                cardDesc = cardDesc!!,
                cardImage = cardImage!!,
                subTitlePrefix = subTitlePrefix!!,
                subTitleSuffix = subTitleSuffix!!,
                clazzNumber = clazzNumber!!,
                jumpType = jumpType!!,
                jumpUrl = jumpUrl!!,
                toastDesc = toastDesc!!,
                teacherModule = teacherModule!!,
                needReport = needReport!!,
                clazzPatternCode = clazzPatternCode!!
            )
        }

        // 缓存反射构造函数，避免重复创建
        val localConstructor = constructorRef ?: ClazzCardItem::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, String::class.java, String::class.java,
            String::class.java, String::class.java, List::class.java, String::class.java,
            Int::class.javaPrimitiveType, String::class.java, String::class.java,
            ClazzCardTeacherModule::class.java, Boolean::class.javaPrimitiveType,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // The argument order must match the parameter types given to getDeclaredConstructor; mask
        // says which of the sixteen values are replaced by defaults, and the trailing null fills
        // the marker parameter. Reflection unboxes the Int and Boolean values, and an exception
        // thrown inside the constructor arrives wrapped in InvocationTargetException.
        return localConstructor.newInstance(
            cardTag,
            cardTitle,
            cardType,
            cardStyle,
            cardStatus,
            cardDesc,
            cardImage,
            subTitlePrefix,
            subTitleSuffix,
            clazzNumber,
            jumpType,
            jumpUrl,
            toastDesc,
            teacherModule,
            needReport,
            clazzPatternCode,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ClazzCardItem?) {
        // Null cards are refused here, so callers that must write null have to wrap this adapter
        // with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written unconditionally and in the options-table order, so each object
        // always carries all sixteen keys, including subTitleSuffixV2 even when the list is empty.
        writer.beginObject()
        writer.name("cardTag"); stringAdapter.toJson(writer, value_.cardTag)
        writer.name("cardTitle"); stringAdapter.toJson(writer, value_.cardTitle)
        writer.name("cardType"); intAdapter.toJson(writer, value_.cardType)
        writer.name("cardStyle"); intAdapter.toJson(writer, value_.cardStyle)
        writer.name("cardStatus"); stringAdapter.toJson(writer, value_.cardStatus)
        writer.name("cardDesc"); stringAdapter.toJson(writer, value_.cardDesc)
        writer.name("cardImage"); stringAdapter.toJson(writer, value_.cardImage)
        writer.name("subTitlePrefix"); stringAdapter.toJson(writer, value_.subTitlePrefix)
        // 序列化时写 subTitleSuffixV2 字段，值为 List<ClazzCardSubTitleSuffix>
        writer.name("subTitleSuffixV2"); subTitleSuffixListAdapter.toJson(writer, value_.subTitleSuffix)
        writer.name("clazzNumber"); stringAdapter.toJson(writer, value_.clazzNumber)
        writer.name("jumpType"); intAdapter.toJson(writer, value_.jumpType)
        writer.name("jumpUrl"); stringAdapter.toJson(writer, value_.jumpUrl)
        writer.name("toastDesc"); stringAdapter.toJson(writer, value_.toastDesc)
        // The teacher block is delegated to the ClazzCardTeacherModule adapter obtained from
        // Moshi, so that adapter alone decides its inner layout.
        writer.name("teacherModule"); teacherModuleAdapter.toJson(writer, value_.teacherModule)
        writer.name("needReport"); booleanAdapter.toJson(writer, value_.needReport)
        writer.name("clazzPatternCode"); stringAdapter.toJson(writer, value_.clazzPatternCode)
        writer.endObject()
    }
}
