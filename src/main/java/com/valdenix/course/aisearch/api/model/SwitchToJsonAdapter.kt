/*
 * Converts SwitchTo objects to and from JSON objects with two string properties, "idx" and
 * "questionNumber", using one Moshi string adapter for both. fromJson reads the names in any order
 * and clears one bit of a mask for each known property it reads. If both properties were read, it
 * builds SwitchTo directly. Otherwise it calls a reflective constructor, cached in constructorRef,
 * and passes that mask. toJson always writes both properties in a fixed order.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SwitchToJsonAdapter(moshi: Moshi) : JsonAdapter<SwitchTo>(){

    //准备处理的数据类对象中每个成员的名字。
    //在编解码时，对一个 json字符串的属性名进行解析，
    //与每个成员的名字匹配，就知道了何时将哪个成员的值写入。
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "idx",
            "questionNumber",
        )

    //准备处理的数据类对象中每个数据成员下的数据类型，照类型生成集合。
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "idx",
    )

    override fun fromJson(reader: JsonReader): SwitchTo {

        reader.beginObject()
        var idx: String? = null
        var questionNumber: String? = null
        // The mask starts with all bits set. Bit 0 stands for idx and bit 1 for questionNumber,
        // and a bit that is still set marks a property not yet read.
        var bitMask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                //对idx进行解析
                0 -> {
                    idx = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("idx", "idx", reader)
                    // Clearing bit 0 gives -2. Clearing both bits gives -4, binary ...11111100.
                    bitMask = bitMask and 1.inv()
                }
                //对questionNumber进行解析
                1 -> {
                    questionNumber = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("questionNumber", "questionNumber", reader)
                    bitMask = bitMask and 2.inv()
                }
                //跳过字段
                -1 -> {
                    // An unknown name and its value are skipped, so the reader stays at the next
                    // name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        //bitMask为-4：说明所有字段都赋值了
        if (bitMask == -4) {
            return SwitchTo(
                idx = idx as String,
                questionNumber = questionNumber as String,
            )
        }
        // The constructor takes the two strings, the mask and a marker argument. It is looked up
        // once and stored in the volatile field for later calls.
        val localConstructor: Constructor<SwitchTo> = this.constructorRef ?:
        SwitchTo::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).apply { constructorRef = this }
        return localConstructor.newInstance(
            idx,
            questionNumber,
            bitMask,
            null
        )
    }

    @Volatile
    private var constructorRef: Constructor<SwitchTo>? = null

    //数据类对象的序列化
    override fun toJson(writer: JsonWriter, value_: SwitchTo?) {
        // A null value is rejected here, not written as JSON null.
        val value1 = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("idx")
        stringAdapter.toJson(writer, value1.idx)

        writer.name("questionNumber")
        stringAdapter.toJson(writer, value1.questionNumber)

        writer.endObject()
    }

    override fun toString(): String {
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("SwitchTo").append(')')
        }
    }

}
