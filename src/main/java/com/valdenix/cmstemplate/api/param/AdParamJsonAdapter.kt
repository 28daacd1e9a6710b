package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes AdParam as a JSON object. Unknown keys are skipped, and adsenseId and subjectId
 * must be present and non-null.
 */
@OptIn(ExperimentalStdlibApi::class)
class AdParamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdParam>() {
    /**
     * Indexes returned by selectName follow this order, so the when branches below depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adsenseId", "subjectId",
            "area", "gradeId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "adsenseId")

    private val listOfLongAdapter: JsonAdapter<List<Long>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
                    emptySet(), "subjectId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "area")

    /**
     * Caches the defaults constructor. It is volatile so other threads see it, and a concurrent
     * first lookup only repeats the same work.
     */
    @Volatile
    private var constructorRef: Constructor<AdParam>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"AdParam"})"

    override fun fromJson(reader: JsonReader): AdParam {
        var adsenseId: Int? = null
        var subjectId: List<Long>? = null
        var area: String? = null
        var gradeId: Int? = 0
        // Every bit starts set, and a set bit makes the defaults constructor use the declared
        // default. Bit 2 is area and bit 3 is gradeId.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> adsenseId = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("adsenseId", "adsenseId", reader)
                1 -> subjectId = listOfLongAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("subjectId", "subjectId", reader)
                2 -> {
                    area = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("area", "area", reader)
                    // Non-null value `area` was found, clear bit 2.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    gradeId = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("gradeId", "gradeId", reader)

                    // Non-null value `gradeId` was found, clear bit 3.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Only bits 2 and 3 are tracked, so -1 with both cleared is 0xfffffff3 and the plain
        // constructor is used. Otherwise the cached constructor receives mask0, and missing fields
        // take their defaults, such as the local province and city.
        if (mask0 == 0xfffffff3.toInt()) {
            // All parameters with reflection-compatible argument order were found, call the
            // primary constructor with the parameters in their natural order. Default values
            // are applied here.
            return AdParam(
                    adsenseId = adsenseId ?: throw Util.missingProperty("adsenseId", "adsenseId",
            reader),
                    subjectId = subjectId ?: throw Util.missingProperty("subjectId", "subjectId",
                            reader),
                    area = area!!,
                    gradeId = gradeId!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor. If the constructor
            // doesn't exist yet, look it up and reuse it in the future.
            val localConstructor: Constructor<AdParam> = this.constructorRef ?:
                    AdParam::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                            List::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Call the synthetic constructor with the parameters mentioned and the mask
            // value. Use positional arguments to avoid requiring us to know the real
            // parameter names of the synthetic parameters.
            return localConstructor.newInstance(*arrayOf(
                adsenseId ?: throw Util.missingProperty("adsenseId", "adsenseId", reader),
                                    subjectId ?: throw Util.missingProperty("subjectId", "subjectId",
                                            reader),
                                    area, gradeId, mask0, null)
            )
        }
    }

    /**
     * Every field is written, including ones that held defaults, so a round trip keeps the values
     * read at construction.
     */
    override fun toJson(writer: JsonWriter, value_: AdParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        }
        writer.beginObject()
        writer.name("adsenseId")
        intAdapter.toJson(writer, value_.adsenseId)
        writer.name("subjectId")
        listOfLongAdapter.toJson(writer, value_.subjectId)
        writer.name("area")
        stringAdapter.toJson(writer, value_.area)
        writer.name("gradeId")
        intAdapter.toJson(writer, value_.gradeId)
        writer.endObject()
    }
}
