/*
 * Converts NpsSubmitData to and from JSON objects through Moshi, passing each field's value to a
 * Moshi adapter for that field's type. fromJson matches keys against a fixed name table. It uses a
 * bit mask to track whether the defaulted anonymous field appeared. It then builds the object with
 * the ordinary constructor or with a reflected defaults constructor that it caches. toJson writes
 * all five fields in a fixed order.
 */
package com.valdenix.nps.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class NpsSubmitDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NpsSubmitData>() {
    /**
     * Key order sets the indices selectName returns, from npsId at 0 to questionRequestList at 4,
     * and the branches in fromJson depend on them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "npsId", "courseNpsFrom", "costTime", "anonymous",
        "questionRequestList")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "npsId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "courseNpsFrom")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "costTime")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "anonymous")

    private val listOfQuestionRequestAdapter: JsonAdapter<List<QuestionRequest>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, QuestionRequest::class.java),
        emptySet(), "questionRequestList")

    /**
     * Holds the reflected defaults constructor after its first lookup; volatile makes one thread's
     * write visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<NpsSubmitData>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("NpsSubmitData").append(')') }

    override fun fromJson(reader: JsonReader): NpsSubmitData {
        var npsId: String? = null
        var courseNpsFrom: Int? = null
        var costTime: Long? = null
        // Starts at false to match the property default, so the value is never null when the key
        // is absent.
        var anonymous: Boolean? = false
        var questionRequestList: List<QuestionRequest>? = null
        // Every bit set means every defaulted parameter still takes its default; only bit 3, the
        // position of anonymous, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and a JSON null for any known key
            // throws at once.
            when (reader.selectName(this.options)) {
                0 -> npsId = this.stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("npsId", "npsId", reader)
                1 -> courseNpsFrom = this.intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("courseNpsFrom", "courseNpsFrom", reader)
                2 -> costTime = this.longAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("costTime", "costTime", reader)
                3 -> {
                    anonymous = this.booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("anonymous", "anonymous", reader)
                    // Clears bit 3 so the value read is used: -1 and 0xfffffff7 gives 0xfffffff7,
                    // the value tested after the loop.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> questionRequestList = this.listOfQuestionRequestAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("questionRequestList", "questionRequestList", reader)
                -1 -> {
                    // Unknown keys are dropped along with their whole value, however deeply
                    // nested.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Required fields are checked only after the whole object is read, and a missing one is
        // reported by name.
        reader.endObject()
        // Matches only when anonymous was read, because it is the sole defaulted parameter; a
        // payload without it leaves mask0 at -1.
        if (mask0 == 0xfffffff7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return NpsSubmitData(
                npsId = npsId ?: throw Util.missingProperty("npsId", "npsId", reader),
                courseNpsFrom = courseNpsFrom ?: throw Util.missingProperty("courseNpsFrom",
                        "courseNpsFrom", reader), costTime = costTime ?: throw
                        Util.missingProperty("costTime", "costTime", reader), anonymous =
                        anonymous!!, questionRequestList = questionRequestList ?: throw
                        Util.missingProperty("questionRequestList", "questionRequestList", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<NpsSubmitData> = this.constructorRef ?:
                    NpsSubmitData::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments are the five properties, then the mask, then a null marker. A set bit in
            // the mask makes the constructor use the declared default for anonymous instead of the
            // false passed in.
            return localConstructor.newInstance(
                npsId ?: throw Util.missingProperty("npsId", "npsId", reader),
                courseNpsFrom ?: throw Util.missingProperty("courseNpsFrom", "courseNpsFrom",
                        reader),
                costTime ?: throw Util.missingProperty("costTime", "costTime", reader),
                anonymous,
                questionRequestList ?: throw Util.missingProperty("questionRequestList",
                        "questionRequestList", reader),
                mask0,
                null
            )
        }
    }

    /**
     * Writes anonymous even when it is false, so the output always has all five keys.
     */
    override fun toJson(writer: JsonWriter, value_: NpsSubmitData?) {
        // A null value throws rather than being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("npsId")
        this.stringAdapter.toJson(writer, value_.npsId)
        writer.name("courseNpsFrom")
        this.intAdapter.toJson(writer, value_.courseNpsFrom)
        writer.name("costTime")
        this.longAdapter.toJson(writer, value_.costTime)
        writer.name("anonymous")
        this.booleanAdapter.toJson(writer, value_.anonymous)
        writer.name("questionRequestList")
        this.listOfQuestionRequestAdapter.toJson(writer, value_.questionRequestList)
        writer.endObject()
    }
}
