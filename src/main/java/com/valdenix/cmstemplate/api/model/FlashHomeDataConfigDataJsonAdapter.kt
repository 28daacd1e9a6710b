/*
 * Converts FlashHomeDataConfigData to and from a JSON object with Moshi, using one key per
 * constructor parameter. fromJson reads keys in any order, skips unknown ones and clears one bit
 * of a mask for each key it stores. The mask then decides the path: the primary constructor is
 * called directly, or a cached reflective constructor is called so that absent keys take their
 * declared Kotlin defaults. toJson always writes all thirteen keys in a fixed order. The three
 * delegate adapters are fetched from the Moshi instance once, when this adapter is constructed.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlashHomeDataConfigDataJsonAdapter(moshi: Moshi) : JsonAdapter<FlashHomeDataConfigData>() {
    /**
     * Key order fixes the index that selectName returns, and index n clears mask bit n, so this
     * list, the when branches and the mask constants must stay aligned whenever keys are added or
     * moved.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "mainTitle",
        "aiFlashImageUrl", "welcomeContent", "subTitle", "buttonText", "buttonSchema",
        "showHistoryCourse", "historyCourseText", "defaultEmptyCoverUrl", "requestIsLocalHost",
        "hasMore", "hasMoreButton")

    /**
     * A single String adapter serves all ten string keys, not only title.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    /**
     * Shared by showHistoryCourse, requestIsLocalHost and hasMore.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "showHistoryCourse")

    /**
     * The nested hasMoreButton object is read and written by whatever adapter Moshi holds for
     * FlashTodayMoreBtnData.
     */
    private val flashTodayMoreBtnDataAdapter: JsonAdapter<FlashTodayMoreBtnData> =
        moshi.adapter(FlashTodayMoreBtnData::class.java, emptySet(), "hasMoreButton")

    @Volatile
    private var constructorRef: Constructor<FlashHomeDataConfigData>? = null

    /**
     * The capacity of 45 is the exact length of the built string, so the builder never has to
     * grow.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("FlashHomeDataConfigData").append(')')
    }

    override fun fromJson(reader: JsonReader): FlashHomeDataConfigData {
        var title: String? = null
        var mainTitle: String? = null
        var aiFlashImageUrl: String? = null
        var welcomeContent: String? = null
        var subTitle: String? = null
        var buttonText: String? = null
        var buttonSchema: String? = null
        // Boolean locals start as false, not null, because on the reflective path they are passed
        // to primitive boolean parameters. Those parameters cannot take null, even when the
        // default is used in place of the value.
        var showHistoryCourse: Boolean? = false
        var historyCourseText: String? = null
        var defaultEmptyCoverUrl: String? = null
        var requestIsLocalHost: Boolean? = false
        var hasMore: Boolean? = false
        var hasMoreButton: FlashTodayMoreBtnData? = null
        // All 32 bits start set, and each stored key clears bit n for its option index n. A bit
        // still set in the low 13 therefore means that key was absent.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for any key throws at once, naming the field and the
                    // reader path, instead of falling back to a default. A repeated key simply
                    // overwrites the earlier value.
                    title = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    mainTitle = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("mainTitle", "mainTitle", reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    aiFlashImageUrl = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("aiFlashImageUrl", "aiFlashImageUrl", reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    welcomeContent = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("welcomeContent", "welcomeContent", reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    subTitle = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("subTitle", "subTitle", reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    buttonText = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("buttonText", "buttonText", reader)
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    buttonSchema = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("buttonSchema", "buttonSchema", reader)
                    mask = mask and 0x00000040.inv()
                }
                7 -> {
                    showHistoryCourse = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("showHistoryCourse", "showHistoryCourse", reader)
                    mask = mask and 0x00000080.inv()
                }
                8 -> {
                    historyCourseText = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("historyCourseText", "historyCourseText", reader)
                    mask = mask and 0x00000100.inv()
                }
                9 -> {
                    defaultEmptyCoverUrl = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("defaultEmptyCoverUrl",
                                    "defaultEmptyCoverUrl", reader)
                    mask = mask and 0x00000200.inv()
                }
                10 -> {
                    requestIsLocalHost = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("requestIsLocalHost",
                                    "requestIsLocalHost", reader)
                    mask = mask and 0x00000400.inv()
                }
                11 -> {
                    hasMore = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("hasMore", "hasMore", reader)
                    mask = mask and 0x00000800.inv()
                }
                12 -> {
                    hasMoreButton = flashTodayMoreBtnDataAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("hasMoreButton", "hasMoreButton", reader)
                    mask = mask and 0x00001000.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffe000 has only bits 13 to 31 set, so equality holds exactly when bits 0 to 12 were
        // all cleared, meaning every key appeared. In that case none of the !! casts can fail.
        if (mask == 0xffffe000.toInt()) {
            // Every field was read, so the primary constructor can be called directly.
            @Suppress("UNCHECKED_CAST")
            return FlashHomeDataConfigData(
                title = title!!,
                mainTitle = mainTitle!!,
                aiFlashImageUrl = aiFlashImageUrl!!,
                welcomeContent = welcomeContent!!,
                subTitle = subTitle!!,
                buttonText = buttonText!!,
                buttonSchema = buttonSchema!!,
                showHistoryCourse = showHistoryCourse!!,
                historyCourseText = historyCourseText!!,
                defaultEmptyCoverUrl = defaultEmptyCoverUrl!!,
                requestIsLocalHost = requestIsLocalHost!!,
                hasMore = hasMore!!,
                hasMoreButton = hasMoreButton!!
            )
        } else {
            // At least one key was missing. For example, a body with only "title" and "hasMore"
            // leaves the mask at 0xfffff7fe, so bits 1 to 10 and bit 12 tell the constructor which
            // parameters take defaults.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<FlashHomeDataConfigData> = this.constructorRef ?:
                    FlashHomeDataConfigData::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                            FlashTodayMoreBtnData::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Argument order must match the parameter types above: the thirteen values, then the
            // mask, then null in the marker slot. Values whose bit is still set are ignored in
            // favour of the defaults.
            return localConstructor.newInstance(
                title,
                mainTitle,
                aiFlashImageUrl,
                welcomeContent,
                subTitle,
                buttonText,
                buttonSchema,
                showHistoryCourse,
                historyCourseText,
                defaultEmptyCoverUrl,
                requestIsLocalHost,
                hasMore,
                hasMoreButton,
                mask,
                null
            )
        }
    }

    /**
     * A null value is rejected rather than written as JSON null. Otherwise every property is
     * emitted under the same names fromJson reads, with no keys skipped for default values, so the
     * output can be read back by this adapter.
     */
    override fun toJson(writer: JsonWriter, value_: FlashHomeDataConfigData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("mainTitle")
        stringAdapter.toJson(writer, value_.mainTitle)
        writer.name("aiFlashImageUrl")
        stringAdapter.toJson(writer, value_.aiFlashImageUrl)
        writer.name("welcomeContent")
        stringAdapter.toJson(writer, value_.welcomeContent)
        writer.name("subTitle")
        stringAdapter.toJson(writer, value_.subTitle)
        writer.name("buttonText")
        stringAdapter.toJson(writer, value_.buttonText)
        writer.name("buttonSchema")
        stringAdapter.toJson(writer, value_.buttonSchema)
        writer.name("showHistoryCourse")
        booleanAdapter.toJson(writer, value_.showHistoryCourse)
        writer.name("historyCourseText")
        stringAdapter.toJson(writer, value_.historyCourseText)
        writer.name("defaultEmptyCoverUrl")
        stringAdapter.toJson(writer, value_.defaultEmptyCoverUrl)
        writer.name("requestIsLocalHost")
        booleanAdapter.toJson(writer, value_.requestIsLocalHost)
        writer.name("hasMore")
        booleanAdapter.toJson(writer, value_.hasMore)
        writer.name("hasMoreButton")
        flashTodayMoreBtnDataAdapter.toJson(writer, value_.hasMoreButton)
        writer.endObject()
    }
}
