/*
 * Converts ExerciseTopicConfig to and from a JSON object with the keys title, subTitle,
 * moreJumpModuleBO and positionV2Config. It uses the same mask scheme as
 * ExerciseTemplateDataJsonAdapter: each key read clears a bit, and missing keys fall back to the
 * class defaults through a cached reflective constructor. Every property of ExerciseTopicConfig
 * has a default, so an empty object {} yields a config built entirely from defaults.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExerciseTopicConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExerciseTopicConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "subTitle",
            "moreJumpModuleBO", "positionV2Config")
    /**
     * One String adapter serves both title and subTitle, so both follow the same reading and null
     * rules.
     */
    private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "title")
    private val moreJumpModuleBOAdapter: JsonAdapter<MoreEntranceConfigData> =
            moshi.adapter(MoreEntranceConfigData::class.java, emptySet(), "moreJumpModuleBO")
    /**
     * Bound to the JSON key positionV2Config; the name exerciseCountConfig appears only in error
     * messages.
     */
    private val exerciseCountConfigAdapter: JsonAdapter<ExerciseCountConfig> =
            moshi.adapter(ExerciseCountConfig::class.java, emptySet(), "exerciseCountConfig")

    override fun fromJson(reader: JsonReader): ExerciseTopicConfig {
        var title: String? = null
        var subTitle: String? = null
        var moreJumpModuleBO: MoreEntranceConfigData? = null
        var exerciseCountConfig: ExerciseCountConfig? = null
        // Bits 0 to 3 stand for title, subTitle, moreJumpModuleBO and positionV2Config; for
        // {"title":"a"} only bit 0 clears, leaving -2, so the default path runs.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped, and a key that is present with a JSON null throws instead
            // of falling back to the default.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    title = titleAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    subTitle = titleAdapter.fromJson(reader)
                    if (subTitle == null) {
                        throw Util.unexpectedNull("subTitle", "subTitle", reader)
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    moreJumpModuleBO = moreJumpModuleBOAdapter.fromJson(reader)
                    if (moreJumpModuleBO == null) {
                        throw Util.unexpectedNull("moreJumpModuleBO", "moreJumpModuleBO", reader)
                    }
                    mask = mask and 4.inv()
                }
                3 -> {
                    exerciseCountConfig = exerciseCountConfigAdapter.fromJson(reader)
                    if (exerciseCountConfig == null) {
                        throw Util.unexpectedNull("exerciseCountConfig", "positionV2Config", reader)
                    }
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // mask equals -16 only when all four keys were read, and only then does the direct
        // constructor run.
        return if (mask == -16) {
            ExerciseTopicConfig(title!!, subTitle!!, moreJumpModuleBO!!, exerciseCountConfig!!)
        } else {
            // With mask -2, the default-aware constructor receives title and nulls for the rest,
            // and the set bits make it use the defaults for those three parameters.
            val localConstructor: Constructor<ExerciseTopicConfig>? = this.constructorRef
            val constructor: Constructor<ExerciseTopicConfig> = localConstructor
                    ?: ExerciseTopicConfig::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, MoreEntranceConfigData::class.java,
                        ExerciseCountConfig::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            constructor.newInstance(title, subTitle, moreJumpModuleBO, exerciseCountConfig,
                mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExerciseTopicConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are written, so a round trip turns absent keys into explicit default
        // values.
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value_.title)
        writer.name("subTitle")
        titleAdapter.toJson(writer, value_.subTitle)
        writer.name("moreJumpModuleBO")
        moreJumpModuleBOAdapter.toJson(writer, value_.moreJumpModuleBO)
        writer.name("positionV2Config")
        exerciseCountConfigAdapter.toJson(writer, value_.exerciseCountConfig)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(")
        .append("ExerciseTopicConfig").append(')') }

    @Volatile
    private var constructorRef: Constructor<ExerciseTopicConfig>? = null
}
