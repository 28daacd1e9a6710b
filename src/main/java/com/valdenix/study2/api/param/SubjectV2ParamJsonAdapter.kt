/*
 * Converts SubjectV2Param to and from JSON. subjectIds and pageType are required, while
 * isOnlyRelatedSubjects is optional and defaults to false. fromJson records in a bit mask whether
 * the optional key was seen. If it was, the class constructor is called directly. If not, the
 * Kotlin default-argument constructor is looked up once, cached in constructorRef, and called with
 * the mask. toJson always writes all three keys.
 */
package com.valdenix.study2.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubjectV2ParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubjectV2Param>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("subjectIds", "pageType", "isOnlyRelatedSubjects")
    /**
     * The element type is the boxed java.lang.Long because generic type arguments cannot be
     * primitive.
     */
    private val subjectIdsAdapter: JsonAdapter<List<Long>> = moshi.adapter(
            Types.newParameterizedType(MutableList::class.java, java.lang.Long::class.java),
            emptySet(), "subjectIds")
    private val pageTypeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "pageType")
    private val isOnlyRelatedSubjectsAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "isOnlyRelatedSubjects")
    /**
     * Volatile makes a constructor cached by one thread visible to others; concurrent first calls
     * may each repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SubjectV2Param>? = null
    override fun toString(): String {
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("SubjectV2Param").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): SubjectV2Param {
        // The false here only fills the argument slot; when the key is absent, the mask makes the
        // constructor apply its own default instead.
        var isOnlyRelatedSubjects: Boolean? = false
        reader.beginObject()
        // All bits start set, meaning "use default". Bit 2 belongs to the third constructor
        // parameter, isOnlyRelatedSubjects.
        var mask0 = -1
        var subjectIds: List<Long>? = null
        var pageType: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> subjectIds = subjectIdsAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("subjectIds", "subjectIds", reader)
                1 -> pageType = pageTypeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("pageType", "pageType", reader)
                2 -> {
                    isOnlyRelatedSubjects = isOnlyRelatedSubjectsAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("isOnlyRelatedSubjects",
                                    "isOnlyRelatedSubjects", reader)
                    // Clearing bit 2 takes -1 and inv(0x4) to -5, which is 0xfffffffb, the value
                    // tested after the loop.
                    mask0 = mask0 and 0x00000004.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This equality holds only when the optional key was read, so every argument has a real
        // value and the plain constructor is enough.
        if (mask0 == 0xfffffffb.toInt()) {
            return SubjectV2Param(
                    subjectIds = subjectIds ?: throw Util.missingProperty("subjectIds", "subjectIds",
                            reader),
                    pageType = pageType ?: throw Util.missingProperty("pageType", "pageType",
                            reader),
                    isOnlyRelatedSubjects = isOnlyRelatedSubjects!!
                    )
        } else {
            // The parameter types are List, String, primitive boolean, the int mask and the marker
            // type. This is the signature Kotlin emits for default arguments, where each set mask
            // bit selects that parameter's default.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<SubjectV2Param> =
                    this.constructorRef ?:
                            SubjectV2Param::class.java.getDeclaredConstructor(MutableList::class.java,
                            String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter. Missing required keys still throw
            // before the constructor is invoked.
            return localConstructor.newInstance(
                    subjectIds ?: throw Util.missingProperty("subjectIds", "subjectIds", reader),
                    pageType ?: throw Util.missingProperty("pageType", "pageType", reader),
                    isOnlyRelatedSubjects,
                    mask0,
                    null
                    )
        }
    }

    override fun toJson(writer: JsonWriter, value: SubjectV2Param?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subjectIds")
        subjectIdsAdapter.toJson(writer, value.subjectIds)
        writer.name("pageType")
        pageTypeAdapter.toJson(writer, value.pageType)
        writer.name("isOnlyRelatedSubjects")
        isOnlyRelatedSubjectsAdapter.toJson(writer, value.isOnlyRelatedSubjects)
        writer.endObject()
    }
}
