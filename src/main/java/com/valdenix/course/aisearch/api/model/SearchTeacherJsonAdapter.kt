/*
 * Converts SearchTeacher objects to and from JSON with Moshi. fromJson matches each object key
 * against a fixed list of names, hands the value to a shared string, long or boolean adapter, and
 * clears one bit in a mask for each property it reads. When all eight properties were read, it
 * calls the primary constructor directly. Otherwise it calls a cached reflective constructor, so
 * the Kotlin default values fill in the properties that were not read. toJson always writes all
 * eight properties in declaration order.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class SearchTeacherJsonAdapter(moshi: Moshi) : JsonAdapter<SearchTeacher>() {

    /**
     * The position of each name here is the index that selectName returns and that the when in
     * fromJson branches on, so reordering this list changes which property a value is stored in.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("avatarUrl", "name", "htmlName", "number",
            "exMsg", "detailUrl", "isFollowed", "displayCareButton")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "avatarUrl")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "number")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isFollowed")

    @Volatile
    private var constructorRef: Constructor<SearchTeacher>? = null

    override fun fromJson(reader: JsonReader): SearchTeacher {
        var avatarUrl: String? = null
        var name: String? = null
        var htmlName: String? = null
        var number: Long = 0L
        var exMsg: String? = null
        var detailUrl: String? = null
        var isFollowed: Boolean = false
        // This false is only a placeholder: if the key is absent, its mask bit stays set and the
        // constructor default (true) replaces it.
        var displayCareButton: Boolean = false
        // Each cleared bit marks a property read from JSON; set bits fall back to the constructor defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    avatarUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("avatarUrl", "avatarUrl", reader)
                    // Clears bit 0; each later branch clears the next bit, so property index i
                    // always maps to mask bit i.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    htmlName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("htmlName", "htmlName", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    number = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("number", "number", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    exMsg = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("exMsg", "exMsg", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    detailUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("detailUrl", "detailUrl", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    isFollowed = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isFollowed", "isFollowed", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    displayCareButton = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("displayCareButton", "displayCareButton", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well, or the next selectName call would read it
                    // as a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading all eight properties leaves exactly 0xffffff00. For example, an object lacking
        // only "number" leaves bit 3 set, giving 0xffffff08, and takes the reflective path below.
        if (mask0 == 0xffffff00.toInt()) {
            return SearchTeacher(
                avatarUrl as String,
                name as String,
                htmlName as String,
                number,
                exMsg as String,
                detailUrl as String,
                isFollowed,
                displayCareButton
            )
        }
        // This is the synthetic constructor Kotlin generates for default arguments: the eight
        // properties, then the int mask of properties to default, then a marker parameter that is
        // passed as null.
        val localConstructor: Constructor<SearchTeacher> =
            this.constructorRef ?: SearchTeacher::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                Long::class.javaPrimitiveType, String::class.java, String::class.java,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Passing mask0 makes the constructor ignore the arguments whose bits are set. Null
        // strings and placeholder values for unread keys therefore never reach the object.
        return localConstructor.newInstance(
            avatarUrl,
            name,
            htmlName,
            number,
            exMsg,
            detailUrl,
            isFollowed,
            displayCareButton,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: SearchTeacher?) {
        // Null is rejected here, just as a null property value is rejected in fromJson; callers
        // that need null must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("avatarUrl")
        stringAdapter.toJson(writer, value_.avatarUrl)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("htmlName")
        stringAdapter.toJson(writer, value_.htmlName)
        writer.name("number")
        longAdapter.toJson(writer, value_.number)
        writer.name("exMsg")
        stringAdapter.toJson(writer, value_.exMsg)
        writer.name("detailUrl")
        stringAdapter.toJson(writer, value_.detailUrl)
        writer.name("isFollowed")
        booleanAdapter.toJson(writer, value_.isFollowed)
        writer.name("displayCareButton")
        booleanAdapter.toJson(writer, value_.displayCareButton)
        writer.endObject()
    }

    /**
     * 35 is only the builder's starting capacity and does not limit the text.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("SearchTeacher").append(')')
    }
}
