/*
 * Converts TeacherData to and from a JSON object with four keys, using String and List<String>
 * adapters taken from the Moshi instance. While reading, a bit mask records which keys appeared.
 * When all four are present the normal constructor is used; otherwise the default-arguments
 * constructor fills the absent fields with the class defaults.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [TeacherData]. Missing fields fall back to the class
 * defaults through the synthetic default-arguments constructor.
 */
class TeacherDataJsonAdapter(moshi: Moshi) : JsonAdapter<TeacherData>() {

    /**
     * The index order here must match the 0 to 3 branches in fromJson and the mask bits 0x01 to
     * 0x08.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "avatarUrl", "name", "number", "tagList"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "avatarUrl")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "tagList"
    )

    /**
     * The constructor is looked up on first need and then reused.
     */
    @Volatile
    private var constructorRef: Constructor<TeacherData>? = null

    override fun fromJson(reader: JsonReader): TeacherData {
        var avatarUrl: String? = null
        var name: String? = null
        var number: String? = null
        var tagList: List<String>? = null
        // All bits start set; each key read clears its bit, and a set bit means "use the default".
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws rather than falling back to the default; a repeated
                // key overwrites the earlier value.
                0 -> { avatarUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarUrl", "avatarUrl", reader); mask = mask and 0x01.inv() }
                1 -> { name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader); mask = mask and 0x02.inv() }
                2 -> { number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "number", reader); mask = mask and 0x04.inv() }
                3 -> { tagList = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagList", "tagList", reader); mask = mask and 0x08.inv() }
            }
        }
        reader.endObject()
        // With all four keys present, mask is -1 with the low four bits cleared, which equals
        // -0x10.
        return if (mask == -0x10) {
            TeacherData(avatarUrl = avatarUrl!!, name = name!!, number = number!!, tagList = tagList!!)
        } else {
            // The parameter list is the four fields, followed by the Int mask and the
            // default-constructor marker.
            val ctor = constructorRef
                ?: TeacherData::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Example: only name present gives mask -3, so avatarUrl, number and tagList get
            // defaults despite being passed null.
            ctor.newInstance(avatarUrl, name, number, tagList, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: TeacherData?) {
        // Writes all four keys in a fixed order.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("avatarUrl"); stringAdapter.toJson(writer, value.avatarUrl)
        writer.name("name"); stringAdapter.toJson(writer, value.name)
        writer.name("number"); stringAdapter.toJson(writer, value.number)
        writer.name("tagList"); listOfStringAdapter.toJson(writer, value.tagList)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TeacherData)"
}
