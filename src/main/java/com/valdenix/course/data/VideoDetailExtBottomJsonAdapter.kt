/*
 * Converts VideoDetailExtBottom to and from a JSON object with Moshi. fromJson reads keys in any
 * order through the options table and hands each value to a nested adapter. It also clears one bit
 * of a mask for each key it sees. The mask then decides whether the plain constructor or the
 * cached reflective defaults constructor builds the result. toJson writes all six properties in a
 * fixed order through the same nested adapters.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoDetailExtBottomJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VideoDetailExtBottom>() {
    /**
     * selectName returns positions in this list, so the when branches in fromJson and their mask
     * bits must follow this order. Reordering one without the others puts values into the wrong
     * property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "buttonDesc",
            "signUpButtonType",
            "confirmOrderUrl",
            "orderUrlList",
            "buttonScheme",
            "bottomInfo",
        )

    /**
     * One String adapter serves all four string properties, and the name argument only labels the
     * lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "buttonDesc",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "signUpButtonType",
        )

    private val videoBottomInfoAdapter: JsonAdapter<VideoBottomInfo> =
        moshi.adapter(
            VideoBottomInfo::class.java,
            emptySet(),
            "bottomInfo",
        )

    /**
     * The constructor is found on the first read that lacks a key and is reused after that.
     * Volatile makes the stored reference visible to other threads; concurrent first reads may
     * each look it up, and the last store is kept.
     */
    @Volatile
    private var constructorRef: Constructor<VideoDetailExtBottom>? = null

    /**
     * 42 is the exact length of the result: 21 for the prefix, 20 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String =
        buildString(42) {
            append("GeneratedJsonAdapter(").append("VideoDetailExtBottom").append(')')
        }

    override fun fromJson(reader: JsonReader): VideoDetailExtBottom {
        reader.beginObject()
        var buttonDesc: String? = null
        // This starts at 0 rather than null because it fills a primitive int slot in the
        // reflective call below, where null could not be unboxed.
        var signUpButtonType: Int? = 0
        var confirmOrderUrl: String? = null
        var orderUrlList: String? = null
        var buttonScheme: String? = null
        var bottomInfo: VideoBottomInfo? = null
        // All bits start set, and each key read clears its own bit, from bit 0 for buttonDesc up
        // to bit 5 for bottomInfo. A low bit still set later means that key was absent and its
        // default applies. A repeated key overwrites the value and clears the same bit again.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their value, so extra fields do not
                    // fail the read.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws an error naming the property and key; it does
                    // not fall back to the default.
                    buttonDesc =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "buttonDesc",
                                "buttonDesc",
                                reader,
                            )

                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    signUpButtonType =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "signUpButtonType",
                                "signUpButtonType",
                                reader,
                            )

                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    confirmOrderUrl =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "confirmOrderUrl",
                                "confirmOrderUrl",
                                reader,
                            )

                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    orderUrlList =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "orderUrlList",
                            "orderUrlList",
                            reader,
                        )

                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    buttonScheme =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "buttonScheme",
                                "buttonScheme",
                                reader,
                            )

                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    bottomInfo =
                        videoBottomInfoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "bottomInfo",
                                "bottomInfo",
                                reader,
                            )

                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with the low six bits cleared, meaning every key appeared. Example:
        // reading only buttonDesc and bottomInfo leaves 0xffffffde, so the reflective branch runs
        // with bits 1 to 4 set.
        if (mask0 == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return VideoDetailExtBottom(
                buttonDesc = buttonDesc as String,
                signUpButtonType = signUpButtonType as Int,
                confirmOrderUrl = confirmOrderUrl as String,
                orderUrlList = orderUrlList as String,
                buttonScheme = buttonScheme as String,
                bottomInfo = bottomInfo as VideoBottomInfo,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<VideoDetailExtBottom> =
                this.constructorRef ?: VideoDetailExtBottom::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    VideoBottomInfo::class.java,
                    Int::class.javaPrimitiveType as Class<*>,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The mask goes in as the flags argument, so the synthetic constructor uses defaults
            // wherever a bit is set. Values still null for absent keys are ignored because their
            // bits are set. The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                buttonDesc,
                signUpButtonType,
                confirmOrderUrl,
                orderUrlList,
                buttonScheme,
                bottomInfo,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: VideoDetailExtBottom?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written under the same names fromJson expects, so a written object reads back
        // with every bit cleared and takes the direct constructor path.
        writer.beginObject()
        writer.name("buttonDesc")
        stringAdapter.toJson(writer, value_.buttonDesc)
        writer.name("signUpButtonType")
        intAdapter.toJson(writer, value_.signUpButtonType)
        writer.name("confirmOrderUrl")
        stringAdapter.toJson(writer, value_.confirmOrderUrl)
        writer.name("orderUrlList")
        stringAdapter.toJson(writer, value_.orderUrlList)
        writer.name("buttonScheme")
        stringAdapter.toJson(writer, value_.buttonScheme)
        writer.name("bottomInfo")
        videoBottomInfoAdapter.toJson(writer, value_.bottomInfo)
        writer.endObject()
    }
}
