/*
 * Converts FlashRecoCoursesModuleData to and from a JSON object with keys msg, code and data,
 * handing each value to a sub-adapter taken from the supplied Moshi. fromJson records in a bitmask
 * which keys it read. When all three arrived it calls the primary constructor; otherwise it calls
 * a reflectively found constructor, cached in constructorRef, that takes the mask so the class
 * fills in the omitted properties.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * moshi 生成的 JSON 适配器
 */
class FlashRecoCoursesModuleDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FlashRecoCoursesModuleData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("msg", "code", "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "msg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "code")

    private val coursesDataAdapter: JsonAdapter<FlashRecoCoursesData> =
            moshi.adapter(FlashRecoCoursesData::class.java, emptySet(), "coursesData")

    @Volatile
    private var constructorRef: Constructor<FlashRecoCoursesModuleData>? = null

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("FlashRecoCoursesModuleData").append(')')
    }

    override fun fromJson(reader: JsonReader): FlashRecoCoursesModuleData {
        var msg: String? = null
        // code starts at 0 rather than null because newInstance cannot pass null for a primitive
        // int parameter. The mask, not this 0, decides whether the default applies.
        var code: Int? = 0
        var coursesData: FlashRecoCoursesData? = null
        // Every bit starts set, and each key read clears its own bit (1 msg, 2 code, 4 data). Bits
        // still set mark the properties to default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    msg = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("msg", "msg", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    code = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("code", "code", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    coursesData = coursesDataAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("coursesData", "data", reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF8 (-8) means all three low bits were cleared. Example: {"msg":"ok","code":0}
        // leaves mask -4 with bit 4 still set, so the else branch runs and data is defaulted.
        return if (mask == 0xffffFFF8.toInt()) {
            FlashRecoCoursesModuleData(
                    msg = msg as String,
                    code = code as Int,
                    coursesData = coursesData as FlashRecoCoursesData
            )
        } else {
            val localConstructor: Constructor<FlashRecoCoursesModuleData>? = this.constructorRef
            // The constructor taking the three values, the int mask and a marker is looked up only
            // on first need and then reused. The null passed below fills the marker slot.
            val constructorRef: Constructor<FlashRecoCoursesModuleData> =
                    localConstructor ?: FlashRecoCoursesModuleData::class.java
                            .getDeclaredConstructor(String::class.java,
                                    Int::class.javaPrimitiveType, FlashRecoCoursesData::class.java,
                                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            constructorRef.newInstance(msg, code, coursesData, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: FlashRecoCoursesModuleData?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        // The coursesData property is always written under the key data, after msg and code.
        writer.name("data")
        coursesDataAdapter.toJson(writer, value_.coursesData)
        writer.endObject()
    }
}
