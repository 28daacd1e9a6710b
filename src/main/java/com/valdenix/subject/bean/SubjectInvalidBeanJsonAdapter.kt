/*
 * Converts SubjectInvalidBean to and from a JSON object whose single key, invalidSubjectIds, holds
 * a list of longs read by an adapter from the Moshi instance. When the key is present, fromJson
 * calls the constructor directly. When it is absent, fromJson invokes the synthetic defaults
 * constructor by reflection so the empty-list default applies, and caches that constructor.
 */
package com.valdenix.subject.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubjectInvalidBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubjectInvalidBean>() {
    private val options: JsonReader.Options = JsonReader.Options.of("invalidSubjectIds")

    private val listOfLongAdapter: JsonAdapter<List<Long>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
            emptySet(), "invalidSubjectIds")

    @Volatile
    private var constructorRef: Constructor<SubjectInvalidBean>? = null

    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("SubjectInvalidBean").append(')') }

    override fun fromJson(reader: JsonReader): SubjectInvalidBean {
        // Stays null when the key is absent; the defaults constructor ignores it because bit 0 is
        // still set.
        var invalidSubjectIds: List<Long>? = null

        reader.beginObject()
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws instead of yielding the empty-list default.
                    invalidSubjectIds = listOfLongAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("invalidSubjectIds", "invalidSubjectIds", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Reading the key clears bit 0, turning -1 into 0xfffffffe; an object without the key
        // leaves mask0 at -1.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            SubjectInvalidBean(
                    invalidSubjectIds!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<SubjectInvalidBean> = this.constructorRef ?:
                    SubjectInvalidBean::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // The mask passed here has bit 0 set, so the constructor uses the property's default
            // instead of the null list.
            localConstructor.newInstance(
                    invalidSubjectIds,
                    mask0,
                    null
            )
        }
    }

    /**
     * The key is always written, so an empty list is serialized as [] rather than omitted.
     */
    override fun toJson(writer: JsonWriter, value_: SubjectInvalidBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("invalidSubjectIds")
        listOfLongAdapter.toJson(writer, value_.invalidSubjectIds)
        writer.endObject()
    }
}
