/*
 * Reads and writes TodayGoalModuleInfo as a JSON object and hands each field to a Moshi adapter
 * for its type. fromJson tracks the three defaulted fields in a bit mask. It requires moduleData,
 * which has no mask bit, and throws when that field is absent. When all three defaulted fields are
 * present it calls the constructor directly; otherwise it uses the default-argument constructor,
 * looked up once and cached in constructorRef.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TodayGoalModuleInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TodayGoalModuleInfo>() {
    /**
     * The index order here is the order selectName reports, and it must stay aligned with the when
     * branches: moduleCode 0, idx 1, moduleConfig 2, moduleData 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "idx",
        "moduleConfig",
            "moduleData")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "moduleCode")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "idx")

    private val studyCenterModuleConfigAdapter: JsonAdapter<StudyCenterModuleConfig> =
            moshi.adapter<StudyCenterModuleConfig>(StudyCenterModuleConfig::class.java, emptySet(),
            "moduleConfig")

    private val todayGoalResDataAdapter: JsonAdapter<TodayGoalResData> =
            moshi.adapter<TodayGoalResData>(TodayGoalResData::class.java, emptySet(), "moduleData")

    @Volatile
    private var constructorRef: Constructor<TodayGoalModuleInfo>? = null

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("TodayGoalModuleInfo").append(')') }

    override fun fromJson(reader: JsonReader): TodayGoalModuleInfo {
        var moduleCode: String? = null
        // This 0 never becomes the result when idx is absent, because its mask bit then stays set
        // and the constructor applies its own default.
        var idx: Int? = 0
        var moduleConfig: StudyCenterModuleConfig? = null
        var moduleData: TodayGoalResData? = null
        // Bits 0 to 2 stand for moduleCode, idx and moduleConfig, and each is cleared once that
        // field is read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    moduleCode = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("moduleCode", "moduleCode", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    idx = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idx", "idx",
                            reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    moduleConfig = studyCenterModuleConfigAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("moduleConfig", "moduleConfig", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // No mask bit is cleared here because moduleData has no default; a null check
                    // after the loop confirms that it was present.
                    moduleData = todayGoalResDataAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("moduleData", "moduleData", reader)
                }
            }
        }
        reader.endObject()

        // 0xfffffff8 means bits 0 to 2 are all cleared. For JSON lacking only idx, mask0 is
        // 0xfffffffa, which differs, so the reflective path runs with bit 1 set and idx takes its
        // declared default of 0.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return TodayGoalModuleInfo(
                moduleCode = moduleCode!!,
                idx = idx!!,
                moduleConfig = moduleConfig!!,
                moduleData = moduleData ?: throw Util.missingProperty("moduleData", "moduleData",
                        reader)
            )
        } else {
            // Some defaulted parameters are missing: use the synthetic default constructor with the mask
            val localConstructor: Constructor<TodayGoalModuleInfo> = this.constructorRef
                ?: TodayGoalModuleInfo::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                StudyCenterModuleConfig::class.java,
                TodayGoalResData::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // moduleData is checked again here because this path does not pass through the direct
            // branch's check; the trailing null fills the default-constructor marker parameter.
            return localConstructor.newInstance(
                moduleCode,
                idx,
                moduleConfig,
                moduleData ?: throw Util.missingProperty("moduleData", "moduleData", reader),
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TodayGoalModuleInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every field, including the defaulted ones, is written on each call, and all four are
        // non-null types, so the output always carries all four names.
        writer.beginObject()
        writer.name("moduleCode")
        stringAdapter.toJson(writer, value_.moduleCode)

        writer.name("idx")
        intAdapter.toJson(writer, value_.idx)

        writer.name("moduleConfig")
        studyCenterModuleConfigAdapter.toJson(writer, value_.moduleConfig)

        writer.name("moduleData")
        todayGoalResDataAdapter.toJson(writer, value_.moduleData)

        writer.endObject()
    }
}
