/*
 * Reads and writes SubjectsInterestedBean as a JSON object with identityId, gradeId and subjects,
 * handing values to a string adapter and a list adapter from Moshi. fromJson clears a bit per key
 * it finds and chooses the direct constructor when all three keys appear, otherwise a reflectively
 * found default-argument constructor that it caches; toJson emits the three keys in a fixed order.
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
class SubjectsInterestedBeanJsonAdapter(moshi: Moshi) : JsonAdapter<SubjectsInterestedBean>() {

    /**
     * selectName returns 0 for identityId, 1 for gradeId, 2 for subjects.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("identityId",
        "gradeId",
        "subjects")

    /**
     * Serves both identityId and gradeId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(),
        "identityId")

    private val listOfSubjectAdapter: JsonAdapter<List<Subject>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Subject::class.java), emptySet(),
            "subjects")

    /**
     * Cached after the first lookup so reflection is not repeated; volatile so other threads see
     * it.
     */
    @Volatile
    private var constructorRef: Constructor<SubjectsInterestedBean>? = null

    override fun toString(): String {
        // Capacity 44 is the length of GeneratedJsonAdapter(SubjectsInterestedBean).
        return StringBuilder(44).append("GeneratedJsonAdapter(")
            .append("SubjectsInterestedBean")
            .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): SubjectsInterestedBean {
        reader.beginObject()
        var identityId: String? = null
        var gradeId: String? = null
        var subjects: List<Subject>? = null
        // All bits start set; reading a key clears 1, 2 or 4, leaving set bits for the keys that
        // never appeared.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null is rejected with the field name instead of falling back to
                    // the default.
                    identityId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identityId", "identityId", reader)
                    mask = mask and (1).inv()
                }
                1 -> {
                    gradeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gradeId", "gradeId", reader)
                    mask = mask and (2).inv()
                }
                2 -> {
                    subjects =
                        listOfSubjectAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("subjects", "subjects", reader)
                    mask = mask and (4).inv()
                }
            }
        }
        reader.endObject()
        // -1 with its low three bits cleared is -8, so every key was read and no defaults are
        // needed.
        if (mask == -8) {
            return SubjectsInterestedBean(identityId = identityId!!,
                gradeId = gradeId!!,
                subjects = subjects!!)
        } else {
            // Kotlin's default-argument constructor takes the mask and fills in the default
            // wherever a bit is set. For example, JSON with only gradeId leaves mask -3, so
            // identityId and subjects get their declared defaults.
            val localConstructor: Constructor<SubjectsInterestedBean> =
                this.constructorRef ?: SubjectsInterestedBean::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                identityId,
                gradeId,
                subjects,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SubjectsInterestedBean?) {
        // A null bean throws; wrapping with nullSafe is the way to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("identityId")
        stringAdapter.toJson(writer, value_.identityId)
        writer.name("gradeId")
        stringAdapter.toJson(writer, value_.gradeId)
        writer.name("subjects")
        listOfSubjectAdapter.toJson(writer, value_.subjects)
        writer.endObject()
    }
}
