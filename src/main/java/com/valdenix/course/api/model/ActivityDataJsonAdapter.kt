/*
 * Converts ActivityData to and from JSON by reading the three keys by hand and recording in a bit
 * mask which ones were seen. When all three keys are present, the primary constructor is called
 * directly. Otherwise a cached reflective constructor receives the mask, so the missing fields
 * take their Kotlin defaults. Writing always emits all three keys.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActivityDataJsonAdapter(moshi: Moshi) : JsonAdapter<ActivityData>() {
    /**
     * The order of these names sets the indexes 0, 1 and 2 that selectName returns in fromJson.
     */
    private val options: JsonReader.Options =
      JsonReader.Options.of("jumpUrl", "activityTitle", "imageUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "jumpUrl")

    /**
     * The constructor is looked up on the first object that lacks a key and is reused after that;
     * Volatile lets other threads see the cached value.
     */
    @Volatile
    private var constructorRef: Constructor<ActivityData>? = null


    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ActivityData").append(')')
    }


    override fun fromJson(reader: JsonReader): ActivityData {
        var jumpUrl: String? = null
        var activityTitle: String? = null
        var icon: String? = null
        // Starts with every bit set, and each key that is found clears one bit: bit 0 for jumpUrl,
        // bit 1 for activityTitle, bit 2 for imageUrl.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected with an error instead of falling back to
                    // the default.
                    jumpUrl = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("jumpUrl", "jumpUrl", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    activityTitle = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("activityTitle", "activityTitle", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    icon = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("icon", "imageUrl", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with its low three bits cleared, which means every key arrived. For
        // example, input with only jumpUrl leaves 0xfffffffe, so the reflective path runs.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ActivityData(
                jumpUrl = jumpUrl!!,
                activityTitle = activityTitle!!,
                icon = icon!!
            )
        }

        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef
            ?: ActivityData::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The bits still set in mask0 tell the synthetic constructor which parameters take their
        // defaults; null fills the marker parameter.
        return localConstructor.newInstance(
            jumpUrl,
            activityTitle,
            icon,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ActivityData?) {
        if (value == null) {
            throw NullPointerException( "value_" + " was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("jumpUrl")
        stringAdapter.toJson(writer, value.jumpUrl)
        writer.name("activityTitle")
        stringAdapter.toJson(writer, value.activityTitle)
        // icon goes out under imageUrl, which matches how fromJson reads it.
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value.icon)
        writer.endObject()
    }

}
