/*
 * Converts AppCommentInfo to and from JSON with Moshi's streaming reader and writer. fromJson
 * matches each key against a prebuilt options table, reads the value through one shared String
 * adapter and clears that key's bit in a mask. If all five keys appeared, it calls the primary
 * constructor. Otherwise it calls the defaults constructor reflectively, passing the mask so
 * absent fields take their declared defaults. That constructor is looked up once and cached, and
 * toJson writes all five keys in a fixed order.
 */
package com.callaria.superclass.rateguide.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppCommentInfoJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AppCommentInfo>() {
    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("AppCommentInfo").append(')')
    }

    /**
     * selectName returns the index of the matched name in this table, so the when branches 0 to 4
     * depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstTitle", "secondTitle",
            "commentButton", "suggestButton", "feedBackScheme")

    /**
     * One adapter serves all five fields. The last argument is the property name Moshi uses in
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "firstTitle")

    /**
     * Volatile so a constructor stored by one thread is visible to others. Two threads may both
     * look it up, and each stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<AppCommentInfo>? = null

    override fun fromJson(reader: JsonReader): AppCommentInfo {
        var firstTitle: String? = null
        var secondTitle: String? = null
        var commentButton: String? = null
        var suggestButton: String? = null
        var feedBackScheme: String? = null
        // Starts with every bit set. Reading a key clears its bit, so any bit still set means that
        // parameter takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null for this key throws through unexpectedNull rather than
                // falling back to the empty-string default.
                0 -> {
                    // firstTitle
                    firstTitle = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstTitle",
                            "firstTitle", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    // secondTitle
                    secondTitle = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secondTitle",
                            "secondTitle", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    // commentButton
                    commentButton = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commentButton",
                            "commentButton", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    // suggestButton
                    suggestButton = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("suggestButton",
                            "suggestButton", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    // feedBackScheme
                    feedBackScheme = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feedBackScheme",
                            "feedBackScheme", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName drops the unknown key and skipValue drops its whole value,
                    // including nested objects or arrays.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 has all bits set except the low five. For example, if only firstTitle and
        // secondTitle appear, mask0 is 0xfffffffc and takes the reflective path. A duplicate key
        // re-clears the same bit and keeps its last value.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AppCommentInfo(
                    firstTitle = firstTitle!!,
                    secondTitle = secondTitle!!,
                    commentButton = commentButton!!,
                    suggestButton = suggestButton!!,
                    feedBackScheme = feedBackScheme!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AppCommentInfo> =
                    this.constructorRef ?: AppCommentInfo::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // Caches the looked-up constructor so later partial objects skip the
                        // reflective lookup.
                        this.constructorRef = it
                    }
            // Fields whose bit is still set arrive as null, and the defaults constructor replaces
            // them with their declared defaults. The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                    firstTitle,
                    secondTitle,
                    commentButton,
                    suggestButton,
                    feedBackScheme,
                    mask0,
                    null
            )
        }
    }

    /**
     * A null value is rejected here. Wrapping the adapter with nullSafe() makes null serialize as
     * JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: AppCommentInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstTitle")
        this.stringAdapter.toJson(writer, value_.firstTitle)
        writer.name("secondTitle")
        this.stringAdapter.toJson(writer, value_.secondTitle)
        writer.name("commentButton")
        this.stringAdapter.toJson(writer, value_.commentButton)
        writer.name("suggestButton")
        this.stringAdapter.toJson(writer, value_.suggestButton)
        writer.name("feedBackScheme")
        this.stringAdapter.toJson(writer, value_.feedBackScheme)
        writer.endObject()
    }
}
