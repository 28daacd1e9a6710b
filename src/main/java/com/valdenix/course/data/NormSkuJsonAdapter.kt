/*
 * Converts between JSON objects and NormSku for Moshi. fromJson reads normName, normNumber and
 * normValueModels through a string adapter and a List<NormValueModel> adapter, clearing one bit of
 * mask for each key found. If all three keys are present, it calls NormSku's constructor directly.
 * Otherwise it reaches NormSku's defaults constructor by reflection and caches it in
 * constructorRef, so missing keys take the empty defaults declared in NormSku. toJson writes the
 * three properties back under the same keys.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NormSkuJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NormSku>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("normName", "normNumber", "normValueModels")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "normName")
    /**
     * The adapter is requested for the parameterized type List<NormValueModel>, so each element is
     * decoded by the adapter Moshi supplies for NormValueModel.
     */
    private val listOfNormValueModelAdapter: JsonAdapter<List<NormValueModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, NormValueModel::class.java),
            emptySet(),
            "normValueModels"
        )

    /**
     * Filled on the first object that has a missing key. It is volatile so that other threads see
     * the stored constructor.
     */
    @Volatile
    private var constructorRef: Constructor<NormSku>? = null

    override fun toString(): String = "GeneratedJsonAdapter(NormSku)"

    override fun fromJson(reader: JsonReader): NormSku {
        reader.beginObject()
        var normName: String? = null
        var normNumber: String? = null
        var normValueModels: List<NormValueModel>? = null
        var mask = -1
        while (reader.hasNext()) {

            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    normName = stringAdapter.fromJson(reader)
                    if (normName == null) {
                        throw Util.unexpectedNull("normName", "normName", reader)
                    }
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    normNumber = stringAdapter.fromJson(reader)
                    if (normNumber == null) {
                        throw Util.unexpectedNull("normNumber", "normNumber", reader)
                    }
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    normValueModels = listOfNormValueModelAdapter.fromJson(reader)
                    if (normValueModels == null) {
                        throw Util.unexpectedNull(
                            "normValueModels",
                            "normValueModels",
                            reader
                        )
                    }
                    mask = mask and (1 shl 2).inv()
                }
            }
        }
        reader.endObject()

        // Every field was read, so the primary constructor can be used without defaults
        if (mask == 0xfffffff8.toInt()) {
            return NormSku(
                normName = normName!!,
                normNumber = normNumber!!,
                normValueModels = normValueModels!!
            )
        }

        val localConstructor = constructorRef
            ?: NormSku::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also { constructorRef = it }

        // The arguments follow NormSku's parameter order, then the mask, then a null for the
        // DefaultConstructorMarker slot.
        return localConstructor.newInstance(normName, normNumber, normValueModels, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: NormSku?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // Always writes all three keys, so the output reads back through the direct-constructor
        // path.
        writer.beginObject()
        writer.name("normName")
        stringAdapter.toJson(writer, value_.normName)
        writer.name("normNumber")
        stringAdapter.toJson(writer, value_.normNumber)
        writer.name("normValueModels")
        listOfNormValueModelAdapter.toJson(writer, value_.normValueModels)

        writer.endObject()
    }
}
