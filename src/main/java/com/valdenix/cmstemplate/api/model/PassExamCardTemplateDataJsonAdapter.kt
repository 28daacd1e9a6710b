/*
 * Reads and writes PassExamCardTemplateData as a JSON object with the keys moduleCode, idx,
 * moduleConfig and moduleData, handing each value to an adapter taken from the given Moshi.
 * fromJson records in a bitmask which keys it has seen. It then calls the plain constructor when
 * all four are present, or otherwise a constructor that takes the mask and fills in the rest.
 * toJson always writes all four keys.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("GeneratedCodeConventions")
class PassExamCardTemplateDataJsonAdapter(moshi: Moshi) : JsonAdapter<PassExamCardTemplateData>() {

    /**
     * The order of these names gives the selectName results 0 to 3 used in fromJson; a key not in
     * the list gives -1.
     */
    private val options = JsonReader.Options.of("moduleCode", "idx", "moduleConfig", "moduleData")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "moduleCode")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "idx")
    private val configAdapter: JsonAdapter<PassExamConfig> = moshi.adapter(PassExamConfig::class.java, emptySet(), "moduleConfig")
    private val dataAdapter: JsonAdapter<PassExamData> = moshi.adapter(PassExamData::class.java, emptySet(), "moduleData")

    /**
     * Filled on first use and reused after that; two threads racing here only repeat the lookup.
     */
    @Volatile private var constructorRef: Constructor<PassExamCardTemplateData>? = null

    override fun toString() = "GeneratedJsonAdapter(PassExamCardTemplateData)"

    override fun fromJson(reader: JsonReader): PassExamCardTemplateData {
        reader.beginObject()
        // Each key seen clears its bit (moduleCode 0x01 up to moduleData 0x08); the bits still set
        // tell the mask constructor which parameters to default.
        var mask = -1
        var moduleCode: String? = null
        // Starts at 0, not null, because the mask constructor takes a primitive int, and
        // reflection cannot pass null for it.
        var idx: Int? = 0
        var moduleConfig: PassExamConfig? = null
        var moduleData: PassExamData? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once instead of falling back to a default; a
                // repeated key overwrites the earlier value.
                0 -> { moduleCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleCode", "moduleCode", reader); mask = mask and 0x01.inv() }
                1 -> { idx = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idx", "idx", reader); mask = mask and 0x02.inv() }
                2 -> { moduleConfig = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleConfig", "moduleConfig", reader); mask = mask and 0x04.inv() }
                3 -> { moduleData = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleData", "moduleData", reader); mask = mask and 0x08.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // All four fields were present: use the primary constructor
        if (mask == 0x0F.inv()) {
            return PassExamCardTemplateData(
                moduleCode = moduleCode!!,
                idx = idx!!,
                moduleConfig = moduleConfig!!,
                moduleData = moduleData!!,
            )
        }

        val ctor = constructorRef ?: PassExamCardTemplateData::class.java.getDeclaredConstructor(
            String::class.java, Int::class.java,
            PassExamConfig::class.java, PassExamData::class.java,
            Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // For example, with only moduleCode present the mask is 0x0E.inv()'s neighbour ~0x01, so
        // idx, moduleConfig and moduleData take their defaults.
        return ctor.newInstance(moduleCode, idx, moduleConfig, moduleData, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: PassExamCardTemplateData?) {
        // Null is rejected here, so callers that need to write null must wrap this adapter with
        // nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("moduleCode"); stringAdapter.toJson(writer, value.moduleCode)
        writer.name("idx"); intAdapter.toJson(writer, value.idx)
        writer.name("moduleConfig"); configAdapter.toJson(writer, value.moduleConfig)
        writer.name("moduleData"); dataAdapter.toJson(writer, value.moduleData)
        writer.endObject()
    }
}
