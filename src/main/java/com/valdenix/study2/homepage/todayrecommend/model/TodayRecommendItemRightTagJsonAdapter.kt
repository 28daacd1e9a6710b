/*
 * Converts TodayRecommendItemRightTag to and from a JSON object with the keys tagIcon, tag1 and
 * tag2, reading and writing all three through one shared String adapter. fromJson walks the
 * object's names and records in a bit mask which keys arrived. If all three arrived it calls the
 * plain constructor; otherwise it calls a reflective constructor that also receives the mask.
 * toJson writes the three keys in a fixed order and rejects a null value.
 */
package com.valdenix.study2.homepage.todayrecommend.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TodayRecommendItemRightTagJsonAdapter(moshi: Moshi) :
    JsonAdapter<TodayRecommendItemRightTag>() {
    /**
     * selectName returns the position in this list (0, 1 or 2), and the when-branches in fromJson
     * depend on that order, so reordering these names means reordering those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tagIcon", "tag1", "tag2")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "tagIcon"
    )

    /**
     * The constructor is looked up the first time it is needed and then reused, and volatile makes
     * the stored reference visible to other threads. If two threads race, the lookup just runs
     * twice.
     */
    @Volatile
    private var constructorRef: Constructor<TodayRecommendItemRightTag>? = null

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("TodayRecommendItemRightTag").append(')')
    }

    override fun fromJson(reader: JsonReader): TodayRecommendItemRightTag {
        var tagIcon: String? = null
        var tag1: String? = null
        var tag2: String? = null
        // Bit i stands for option i. It starts set, because -1 has every bit on, and is cleared
        // once that key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    tagIcon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tagIcon", "tagIcon", reader
                    )
                    // Clears bit 0 to mark tagIcon as present. A JSON null never reaches this line
                    // because the throw above fires first.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    tag1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tag1", "tag1", reader
                    )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    tag2 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tag2", "tag2", reader
                    )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with bits 0 to 2 cleared, so it matches only when all three keys were
        // read. If tag2 is missing, the mask stays 0xfffffffc and the else branch runs.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return TodayRecommendItemRightTag(
                tagIcon as String,
                tag1 as String,
                tag2 as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<TodayRecommendItemRightTag> =
                constructorRef ?: TodayRecommendItemRightTag::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Bits still set in the mask tell the constructor which arguments were not supplied,
            // so the nulls passed for those keys are not used as values. The final null fills the
            // marker parameter.
            return localConstructor.newInstance(
                tagIcon, tag1, tag2, mask0, null
            )
        }
    }

    /**
     * Writes every property, and throws for a null value instead of writing a JSON null.
     */
    override fun toJson(writer: JsonWriter, value: TodayRecommendItemRightTag?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tagIcon")
        stringAdapter.toJson(writer, value.tagIcon)
        writer.name("tag1")
        stringAdapter.toJson(writer, value.tag1)
        writer.name("tag2")
        stringAdapter.toJson(writer, value.tag2)
        writer.endObject()
    }
}
