/*
 * Converts SpeakReciteData to and from JSON with Moshi's streaming reader and writer. fromJson
 * matches each key against a fixed option table and decodes it with one of five delegate adapters.
 * For each key it sees, it clears a bit in a mask. The mask then picks either the plain
 * constructor or a cached reflective call to Kotlin's default-arguments constructor. toJson writes
 * all thirteen properties in declaration order, and the delegates and cached constructor are the
 * only state kept between calls.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only to look up the delegate adapters and is not stored.
 */
class SpeakReciteDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpeakReciteData>() {

    /**
     * Order matters: selectName returns the position in this list, and position i is both the when
     * branch and mask bit 1 shl i, so reordering an entry would fill the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "bookId",
        "questionId",
        "bookPClient",
        "emotionConfig",
        "lastScore",
        "lessonTextDetail",
        "recordDuration",
        "lang",
        "audioType",
        "questionType",
        "targetUser",
        "caller",
        "contentId"
    )

    /**
     * The same adapter serves bookId, questionId and caller; the name argument is just the first
     * property that needs it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "bookId"
    )

    /**
     * Looked up with the primitive int type and shared by all seven non-null Int properties.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "bookPClient"
    )

    private val emotionConfigAdapter: JsonAdapter<EmotionConfig> = moshi.adapter(
        EmotionConfig::class.java,
        emptySet(),
        "emotionConfig"
    )

    /**
     * Uses the boxed Integer type, so lastScore is the only property that can decode from a JSON
     * null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "lastScore"
    )

    private val lessonTextDetailAdapter: JsonAdapter<LessonTextDetail> = moshi.adapter(
        LessonTextDetail::class.java,
        emptySet(),
        "lessonTextDetail"
    )

    @Volatile
    private var constructorRef: Constructor<SpeakReciteData>? = null

    override fun toString(): String {
        return StringBuilder(37).append("GeneratedJsonAdapter(")
            .append("SpeakReciteData")
            .append(')')
            .toString()
    }

    /**
     * Reads one JSON object. A missing key keeps its default, and a repeated key overwrites the
     * earlier value. A null for any non-null property fails the read with an exception naming the
     * field.
     */
    override fun fromJson(reader: JsonReader): SpeakReciteData {
        // All 32 bits start set, and each recognised key clears its own bit, so a bit still set at
        // the end marks an absent property that must take its default.
        var mask = -1

        var bookId: String? = null
        var questionId: String? = null
        // Int placeholders start at 0, not null, because newInstance cannot unbox null into a
        // primitive int parameter; the value is ignored whenever its mask bit stays set.
        var bookPClient: Int? = 0
        var emotionConfig: EmotionConfig? = null
        var lastScore: Int? = null
        var lessonTextDetail: LessonTextDetail? = null
        var recordDuration: Int? = 0
        var lang: Int? = 0
        var audioType: Int? = 0
        var questionType: Int? = 0
        var targetUser: Int? = 0
        var caller: String? = null
        var contentId: Int? = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null here throws instead of falling back to the default, since
                    // defaults apply only to absent keys.
                    bookId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookId", "bookId", reader
                    )
                    mask = mask and 1.inv()
                }

                1 -> {
                    questionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "questionId", "questionId", reader
                    )
                    mask = mask and 2.inv()
                }

                2 -> {
                    bookPClient = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookPClient", "bookPClient", reader
                    )
                    mask = mask and 4.inv()
                }

                3 -> {
                    emotionConfig = emotionConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "emotionConfig", "emotionConfig", reader
                    )
                    mask = mask and 8.inv()
                }

                4 -> {
                    // No null check: an explicit null is kept and still clears bit 4, which yields
                    // the same null the default would.
                    lastScore = nullableIntAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    lessonTextDetail =
                        lessonTextDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "lessonTextDetail", "lessonTextDetail", reader
                        )
                    mask = mask and 32.inv()
                }

                6 -> {
                    recordDuration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "recordDuration", "recordDuration", reader
                    )
                    mask = mask and 64.inv()
                }

                7 -> {
                    lang = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lang", "lang", reader
                    )
                    mask = mask and 128.inv()
                }

                8 -> {
                    audioType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "audioType", "audioType", reader
                    )
                    mask = mask and 256.inv()
                }

                9 -> {
                    questionType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "questionType", "questionType", reader
                    )
                    mask = mask and 512.inv()
                }

                10 -> {
                    targetUser = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "targetUser", "targetUser", reader
                    )
                    mask = mask and 1024.inv()
                }

                11 -> {
                    caller = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "caller", "caller", reader
                    )
                    mask = mask and 2048.inv()
                }

                12 -> {
                    contentId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "contentId", "contentId", reader
                    )
                    mask = mask and 4096.inv()
                }
            }
        }
        reader.endObject()
        // -8192 is -1 with the low 13 bits cleared (8192 = 1 shl 13), so every key was present and
        // every local holds a decoded value, which lets the regular constructor run directly and
        // makes the casts hold.
        if (mask == -8192) {
            @Suppress("UNCHECKED_CAST")
            return SpeakReciteData(
                bookId = bookId as String,
                questionId = questionId as String,
                bookPClient = bookPClient as Int,
                emotionConfig = emotionConfig as EmotionConfig,
                lastScore = lastScore,
                lessonTextDetail = lessonTextDetail as LessonTextDetail,
                recordDuration = recordDuration as Int,
                lang = lang as Int,
                audioType = audioType as Int,
                questionType = questionType as Int,
                targetUser = targetUser as Int,
                caller = caller as String,
                contentId = contentId as Int
            )
        } else {
            // This parameter list must match the default-arguments constructor exactly: the 13
            // properties, an int mask and the marker. Any change to the data class's properties
            // needs the same change here, in options and in the mask bits.
            val localConstructor: Constructor<SpeakReciteData> =
                this.constructorRef ?: SpeakReciteData::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    EmotionConfig::class.java,
                    Int::class.javaObjectType,
                    LessonTextDetail::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Set mask bits tell the constructor which placeholders to replace with defaults. For
            // example, a payload with only bookId and lang gives -1 and 1.inv() and 128.inv() =
            // -130, so the other eleven properties take their defaults.
            return localConstructor.newInstance(
                bookId,
                questionId,
                bookPClient,
                emotionConfig,
                lastScore,
                lessonTextDetail,
                recordDuration,
                lang,
                audioType,
                questionType,
                targetUser,
                caller,
                contentId,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SpeakReciteData?) {
        // Null is refused because this adapter handles only non-null values; nullSafe() wraps it
        // to accept null.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Every key is written, so reading the output back normally takes the mask == -8192 path.
        // The exception is a null lastScore when the writer does not serialize nulls: its pair is
        // dropped and the mask ends as -8176.
        writer.beginObject()
        writer.name("bookId")
        stringAdapter.toJson(writer, value.bookId)
        writer.name("questionId")
        stringAdapter.toJson(writer, value.questionId)
        writer.name("bookPClient")
        intAdapter.toJson(writer, value.bookPClient)
        writer.name("emotionConfig")
        emotionConfigAdapter.toJson(writer, value.emotionConfig)
        writer.name("lastScore")
        nullableIntAdapter.toJson(writer, value.lastScore)
        writer.name("lessonTextDetail")
        lessonTextDetailAdapter.toJson(writer, value.lessonTextDetail)
        writer.name("recordDuration")
        intAdapter.toJson(writer, value.recordDuration)
        writer.name("lang")
        intAdapter.toJson(writer, value.lang)
        writer.name("audioType")
        intAdapter.toJson(writer, value.audioType)
        writer.name("questionType")
        intAdapter.toJson(writer, value.questionType)
        writer.name("targetUser")
        intAdapter.toJson(writer, value.targetUser)
        writer.name("caller")
        stringAdapter.toJson(writer, value.caller)
        writer.name("contentId")
        intAdapter.toJson(writer, value.contentId)
        writer.endObject()
    }
}
