/*
 * Reads and writes TodayRecommendModuleInfo as a JSON object with five keys, each handled by its
 * own Moshi adapter. fromJson tracks in a bit mask which of the four defaulted properties
 * appeared. It uses the primary constructor when all four did, and otherwise the reflective
 * default-arguments constructor cached in constructorRef. moduleData has no default and no mask
 * bit, so its absence throws on both paths, and toJson writes all five keys in a fixed order.
 */
package com.valdenix.study2.newhomepage.bean

import com.valdenix.study2.homepage.todayrecommend.model.TodayRecommendData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TodayRecommendModuleInfoJsonAdapter(moshi: Moshi) : JsonAdapter<TodayRecommendModuleInfo>() {
    /**
     * The index of each name here is the branch value in fromJson; hasMore is matched by its
     * property name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "idx",
        "hasMore", "moduleConfig", "moduleData")

    private val moduleCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "moduleCode")

    private val idxAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "idx")

    private val hasMoreAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "hasMore")

    private val moduleConfigAdapter: JsonAdapter<StudyCenterModuleConfig> =
            moshi.adapter(StudyCenterModuleConfig::class.java, emptySet(), "moduleConfig")

    private val moduleDataAdapter: JsonAdapter<TodayRecommendData> =
            moshi.adapter(TodayRecommendData::class.java, emptySet(), "moduleData")

    // Cached synthetic constructor taking the defaults mask
    @Volatile
    private var constructorRef: Constructor<TodayRecommendModuleInfo>? = null

    /**
     * 46 is the exact length: 21 prefix characters, 24 for the class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("TodayRecommendModuleInfo").append(')') }

    override fun fromJson(reader: JsonReader): TodayRecommendModuleInfo {
        var moduleCode: String? = null
        var idx: Int? = 0
        var hasMore: Boolean? = false
        var moduleConfig: StudyCenterModuleConfig? = null
        var moduleData: TodayRecommendData? = null
        // Bits 0 to 3 follow moduleCode, idx, hasMore and moduleConfig; moduleData needs no bit
        // because it must always be present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    moduleCode = moduleCodeAdapter.fromJson(reader)
                    if (moduleCode == null) {
                        throw Util.unexpectedNull("moduleCode", "moduleCode", reader)
                    }
                    // And-ing with 0xffffffff.toInt(), which is -1, leaves the value unchanged, so
                    // this only clears bit 0.
                    mask0 = mask0 and (1.inv() and 0xffffffff.toInt())
                }
                1 -> {
                    idx = idxAdapter.fromJson(reader)
                    if (idx == null) {
                        throw Util.unexpectedNull("idx", "idx", reader)
                    }
                    mask0 = mask0 and (2.inv() and 0xffffffff.toInt())
                }
                2 -> {
                    hasMore = hasMoreAdapter.fromJson(reader)
                    if (hasMore == null) {
                        throw Util.unexpectedNull("hasMore", "hasMore", reader)
                    }
                    mask0 = mask0 and (4.inv() and 0xffffffff.toInt())
                }
                3 -> {
                    moduleConfig = moduleConfigAdapter.fromJson(reader)
                    // A present key with a null value throws here even though the property has a
                    // default.
                    if (moduleConfig == null) {
                        throw Util.unexpectedNull("moduleConfig", "moduleConfig", reader)
                    }
                    mask0 = mask0 and (8.inv() and 0xffffffff.toInt())
                }
                4 -> {
                    // No mask bit is cleared for moduleData; its presence is checked after the
                    // loop instead.
                    moduleData = moduleDataAdapter.fromJson(reader)
                    if (moduleData == null) {
                        throw Util.unexpectedNull("moduleData", "moduleData", reader)
                    }
                }
                else -> Unit
            }
        }
        reader.endObject()
        // 0.inv() and 0xfffffff0.toInt() equals 0xfffffff0, meaning all four tracked keys were
        // read. Example: moduleCode plus moduleData gives 0xfffffffe, so the else branch runs, and
        // idx becomes 0, hasMore false and moduleConfig a new StudyCenterModuleConfig().
        return if (mask0 == (0.inv() and 0xfffffff0.toInt())) {
            TodayRecommendModuleInfo(
                moduleCode!!,
                idx!!,
                hasMore!!,
                moduleConfig!!,
                moduleData ?: throw Util.missingProperty("moduleData", "moduleData", reader)
            )
        } else {
            // Looked up on the first read that misses a defaulted key, then reused; racing first
            // calls may each look it up.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TodayRecommendModuleInfo> =
                    this.constructorRef ?: TodayRecommendModuleInfo::class.java.getDeclaredConstructor(String::class.java,
                            Int::class.java,
                            Boolean::class.java,
                            StudyCenterModuleConfig::class.java,
                            TodayRecommendData::class.java,
                            Int::class.java,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The missingProperty check runs while the arguments are evaluated, before any
            // instance is made. mask0 then tells the constructor which of the first four arguments
            // to replace with defaults, and null fills the marker slot.
            localConstructor.newInstance(
                moduleCode,
                idx,
                hasMore,
                        moduleConfig,
                        moduleData ?: throw Util.missingProperty("moduleData", "moduleData", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TodayRecommendModuleInfo?) {
        // Throws on null input; nullSafe() wraps this adapter to allow null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("moduleCode")
        moduleCodeAdapter.toJson(writer, value_.moduleCode)
        writer.name("idx")
        idxAdapter.toJson(writer, value_.idx)
        writer.name("hasMore")
        hasMoreAdapter.toJson(writer, value_.hasMore)
        writer.name("moduleConfig")
        moduleConfigAdapter.toJson(writer, value_.moduleConfig)
        writer.name("moduleData")
        moduleDataAdapter.toJson(writer, value_.moduleData)
        writer.endObject()
    }
}
