/*
 * Converts ExamRemindTemplateData to and from a JSON object with the keys moduleCode, idx,
 * moduleConfig and examList, handing each value to an adapter taken from the Moshi instance at
 * construction. While reading, it records which keys were seen in a bit mask and uses that mask to
 * choose between the plain constructor and a cached defaults constructor found by reflection.
 * Writing emits every key in one fixed order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier", "LocalVariableName", "RedundantExplicitType")
public class ExamRemindTemplateDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExamRemindTemplateData>() {
    /**
     * Looked up lazily on the first read that lacks a key, then reused; a race between threads at
     * worst repeats the lookup, since each thread stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ExamRemindTemplateData>? = null

    /**
     * The order here fixes the indexes that selectName returns, so cases 0 to 3 in fromJson must
     * follow it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "idx",
            "moduleConfig", "examList")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "moduleCode")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "idx")
    /**
     * The Kotlin property is examRemindConfig while its JSON key is moduleConfig, which is why
     * both names appear in the null error and why toJson writes moduleConfig.
     */
    private val examRemindConfigAdapter: JsonAdapter<ExamRemindConfigData> =
            moshi.adapter(ExamRemindConfigData::class.java, emptySet(), "examRemindConfig")
    private val listOfExamRemindDataAdapter: JsonAdapter<List<ExamRemindData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ExamRemindData::class.java),
                    emptySet(), "examList")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ExamRemindTemplateData").append(')')
    }

    override fun fromJson(reader: JsonReader): ExamRemindTemplateData {
        var moduleCode: String? = null
        // Zero is only a placeholder; if idx never appears, its mask bit stays set and the
        // defaults constructor ignores this value.
        var idx: Int = 0
        var examRemindConfig: ExamRemindConfigData? = null
        var examList: List<ExamRemindData>? = null
        // Starts as all ones, and each key read clears its own bit (bit 0 for moduleCode up to bit
        // 3 for examList), so after all four keys the value is 0xfffffff0.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            when (index) {
                // moduleCode
                0 -> {
                    // An explicit JSON null is rejected for every key rather than stored, so nulls
                    // reach the defaults constructor only for absent keys.
                    moduleCode = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("moduleCode", "moduleCode", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // idx
                1 -> {
                    idx = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idx", "idx", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                // moduleConfig
                2 -> {
                    examRemindConfig = examRemindConfigAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("examRemindConfig", "moduleConfig", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                // examList
                3 -> {
                    examList = listOfExamRemindDataAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("examList", "examList", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, a payload without idx leaves bit 1 set, giving 0xfffffff2, so this test
        // fails and the reflective path runs.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ExamRemindTemplateData(
                    moduleCode as String,
                    idx,
                    examRemindConfig as ExamRemindConfigData,
                    examList as List<ExamRemindData>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, designed to leverage the default values set in the Kotlin class
            val localConstructor = constructorRef
                    ?: ExamRemindTemplateData::class.java.getDeclaredConstructor(String::class.java,
                            Int::class.java,
                            ExamRemindConfigData::class.java,
                            List::class.java,
                            Int::class.java,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The trailing null fills the marker parameter that sets the synthetic constructor's
            // signature apart from the declared one.
            localConstructor.newInstance(
                    moduleCode,
                    idx,
                    examRemindConfig,
                    examList,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExamRemindTemplateData?) {
        // Nulls are refused here; wrapping the adapter with nullSafe is how callers write a null
        // value.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("moduleCode")
        stringAdapter.toJson(writer, value_.moduleCode)
        writer.name("idx")
        intAdapter.toJson(writer, value_.idx)
        writer.name("moduleConfig")
        examRemindConfigAdapter.toJson(writer, value_.examRemindConfig)
        writer.name("examList")
        listOfExamRemindDataAdapter.toJson(writer, value_.examList)
        writer.endObject()
    }
}
