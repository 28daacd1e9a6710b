/*
 * Moshi adapter that turns a JSON object into an Option and back. fromJson decodes each recognised
 * key with the shared Int or String adapter and clears that key's bit in a mask; unknown keys are
 * skipped. When the object ends, fully cleared low five bits mean the primary constructor can be
 * called. Otherwise the cached synthetic defaults constructor fills the missing properties with
 * their declared defaults (0 or an empty string).
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OptionJsonAdapter(moshi: Moshi) : JsonAdapter<Option>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of(
                    "optionId", "optionName", "voteCount", "voteSort", "voteCountFormat"
            )

    /**
     * One Int adapter is shared by optionId, voteCount and voteSort, and the String adapter below
     * serves both optionName and voteCountFormat.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "optionId")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(
                    String::class.java, emptySet(), "optionName"
            )

    @Volatile
    private var constructorRef: Constructor<Option>? = null

    override fun toString(): String {
        // Capacity 28 is the 21-character prefix plus the six letters of Option and the closing
        // parenthesis.
        return StringBuilder(28).append("GeneratedJsonAdapter(").append("Option").append(')')
                .toString()
    }

    override fun fromJson(reader: JsonReader): Option {
        // Int locals start at 0 because the reflective path passes them to primitive int
        // parameters, which cannot take null; String locals may stay null. For a missing key,
        // either placeholder is replaced by the default.
        var optionId: Int? = 0
        var optionName: String? = null
        var voteCount: Int? = 0
        var voteSort: Int? = 0
        var voteCountFormat: String? = null

        var mask: Int = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for a known key throws; only leaving the key out falls back to
                    // its default.
                    optionId = this.intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("optionId", "optionId", reader)

                    // Each branch clears its own bit; a repeated key overwrites the earlier value
                    // and leaves the mask as it was.
                    mask = mask and 1.inv()
                }

                1 -> {
                    optionName = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("optionName", "optionName", reader)

                    mask = mask and 2.inv()
                }

                2 -> {
                    voteCount = this.intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("voteCount", "voteCount", reader)

                    mask = mask and 4.inv()
                }

                3 -> {
                    voteSort = this.intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("voteSort", "voteSort", reader)

                    mask = mask and 8.inv()
                }

                4 -> {
                    voteCountFormat = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "voteCountFormat", "voteCountFormat", reader
                            )

                    mask = mask and 16.inv()
                }
            }
        }

        reader.endObject()
        // 0xFFFFFFE0 means bits 0 to 4 are cleared, so all five keys were read. For example, a
        // body with only optionId and voteCount gives -1 with bits 0 and 2 cleared, 0xFFFFFFFA, so
        // the reflective path runs and optionName, voteSort and voteCountFormat become "", 0 and
        // "".
        if (mask == 0xFFFFFFE0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Option(
                    optionId = optionId!!,
                    optionName = optionName!!,
                    voteCount = voteCount!!,
                    voteSort = voteSort!!,
                    voteCountFormat = voteCountFormat!!
            )

        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Option> = this.constructorRef
                    ?: Option::class.java.getDeclaredConstructor(
                            Int::class.java, String::class.java, Int::class.java,
                            Int::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER

                    )
                            .also { this.constructorRef = it }

            // The mask tells the defaults constructor which arguments to drop in favour of
            // defaults, and the null fills its trailing marker parameter; the constructor lookup
            // above runs once and is then reused from constructorRef.
            return localConstructor.newInstance(
                    optionId, optionName, voteCount, voteSort, voteCountFormat, mask, null

            )

        }
    }

    override fun toJson(writer: JsonWriter, value: Option?) {
        if (value == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // Every property is written, including those still at their defaults, so an encoded Option
        // always carries all five keys in options order.
        writer.beginObject()
        writer.name("optionId")
        this.intAdapter.toJson(writer, value.optionId)

        writer.name("optionName")
        this.stringAdapter.toJson(writer, value.optionName)

        writer.name("voteCount")
        this.intAdapter.toJson(writer, value.voteCount)

        writer.name("voteSort")
        this.intAdapter.toJson(writer, value.voteSort)

        writer.name("voteCountFormat")
        this.stringAdapter.toJson(writer, value.voteCountFormat)

        writer.endObject()
    }


}
