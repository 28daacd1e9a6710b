/*
 * Reads and writes RecommendPoster as a JSON object through Moshi. fromJson matches each key
 * against options, decodes it with the shared string adapter and clears a bit in a mask. It then
 * builds the object directly when all three keys were seen, or through the cached defaults
 * constructor otherwise. toJson always writes all three keys.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecommendPosterJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RecommendPoster>() {
    /**
     * Key order fixes the indices selectName returns, and the when branches 0 to 2 rely on that
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("avatarUrl", "name", "teacherNumber")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "avatarUrl")

    @Volatile
    private var constructorRef: Constructor<RecommendPoster>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RecommendPoster)"

    override fun fromJson(reader: JsonReader): RecommendPoster {
        var avatarUrl: String? = null
        var name: String? = null
        var globalForbiddenComment: String? = null
        // Starts with every bit set; bit 0, 1 or 2 is cleared when avatarUrl, name or
        // teacherNumber is read, and a bit left set tells the constructor to use that parameter's
        // default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    avatarUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("avatarUrl", "avatarUrl", reader)
                    mask = mask and (0x00000001).inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and (0x00000002).inv()
                }
                2 -> {
                    globalForbiddenComment = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("globalForbiddenComment", "teacherNumber", reader)
                    mask = mask and (0x00000004).inv()
                }
            }
        }
        reader.endObject()
        // Only the low three bits cleared means all keys arrived. Example: JSON with just
        // avatarUrl and name gives 0xFFFFFFFC, so bit 2 is still set, the else branch runs and
        // globalForbiddenComment becomes empty.
        if (mask == 0xFFFFFFF8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return RecommendPoster(
                avatarUrl = avatarUrl!!,
                name = name!!,
                globalForbiddenComment = globalForbiddenComment!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor so missing fields get their defaults
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            RecommendPoster::class.java.getDeclaredConstructor(kotlin.String::class.java,kotlin.String::class.java,kotlin.String::class.java,Integer.TYPE,Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Stored so later calls skip the reflective lookup.
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                avatarUrl,
                name,
                globalForbiddenComment,
                mask,
                /*DefaultConstructorMarker*/null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RecommendPoster?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("avatarUrl")
        stringAdapter.toJson(writer, value_.avatarUrl)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        // The property globalForbiddenComment is written under the key teacherNumber, matching
        // what fromJson reads at index 2.
        writer.name("teacherNumber")
        stringAdapter.toJson(writer, value_.globalForbiddenComment)
        writer.endObject()
    }
}
