/*
 * Converts SubjectsBean to and from a JSON object with the keys subjects, title, subTitle and
 * subjectSelectedPrompt, handing each value to a nested adapter taken from Moshi at construction.
 * fromJson tracks the keys it has seen in a bit mask, then uses either the plain constructor or a
 * cached default-argument constructor; toJson writes all four keys in a fixed order.
 */
package com.valdenix.subject.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class SubjectsBeanJsonAdapter(moshi: Moshi) : JsonAdapter<SubjectsBean>() {
    /**
     * The order of the keys fixes the indices that selectName returns: 0 subjects, 1 title, 2
     * subTitle, 3 subjectSelectedPrompt.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("subjects", "title", "subTitle", "subjectSelectedPrompt")

    private val listOfCategoryAdapter: JsonAdapter<List<Category>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Category::class.java),
            emptySet(), "subjects")

    /**
     * Shared by title and subTitle; the "title" argument only names the property in Moshi's error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val mutableMapOfStringStringAdapter: JsonAdapter<MutableMap<String, String>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), emptySet(), "subjectSelectedPrompt")

    /**
     * Holds the default-argument constructor after the first reflective lookup; volatile so
     * another thread sees the stored value.
     */
    @Volatile
    private var constructorRef: Constructor<SubjectsBean>? = null

    override fun toString(): String {
        return StringBuilder(34).append("GeneratedJsonAdapter(").append("SubjectsBean").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): SubjectsBean {
        reader.beginObject()
        var subjects: List<Category>? = null
        var title: String? = null
        var subTitle: String? = null
        var subjectSelectedPrompt: Map<String, String>? = null
        // Starts with every bit set; each key read clears its bit (1, 2, 4, 8), so a bit still set
        // marks an absent parameter.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, not rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws with the field name rather than falling back to
                    // a default.
                    subjects =
                        listOfCategoryAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("subjects", "subjects", reader)
                    mask = mask and (1).inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and (2).inv()
                }
                2 -> {
                    subTitle = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subTitle", "subTitle", reader)
                    mask = mask and (4).inv()
                }
                3 -> {
                    subjectSelectedPrompt =
                        mutableMapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subjectSelectedPrompt", "subjectSelectedPrompt", reader)
                    mask = mask and (8).inv()
                }
            }
        }
        reader.endObject()
        // -1 with its low four bits cleared is -16, which means every key was present.
        if (mask == -16) {
            @Suppress("UNCHECKED_CAST")
            return SubjectsBean(
                subjects = subjects!!,
                title = title!!,
                subTitle = subTitle!!,
                subjectSelectedPrompt = subjectSelectedPrompt as MutableMap<String, String>
            )
        } else {
            // Otherwise this calls Kotlin's default-argument constructor with the mask, so each
            // set bit selects that parameter's default. For example, JSON with only title gives
            // -3, so subjects, subTitle and subjectSelectedPrompt take defaults, and the nulls
            // passed for them are ignored.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SubjectsBean> = this.constructorRef ?:
                SubjectsBean::class.java.getDeclaredConstructor(List::class.java,
                    String::class.java, String::class.java, Map::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            return localConstructor.newInstance(subjects, title, subTitle, subjectSelectedPrompt, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SubjectsBean?) {
        // Null beans are refused; callers wrap the adapter with nullSafe to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subjects")
        listOfCategoryAdapter.toJson(writer, value_.subjects)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("subTitle")
        stringAdapter.toJson(writer, value_.subTitle)
        writer.name("subjectSelectedPrompt")
        mutableMapOfStringStringAdapter.toJson(writer, value_.subjectSelectedPrompt)
        writer.endObject()
    }

}
