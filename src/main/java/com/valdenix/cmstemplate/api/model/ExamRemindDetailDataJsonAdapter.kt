/*
 * Reads and writes ExamRemindDetailData as a JSON object with the keys startTime, endTime,
 * timeDesc, hasShow, weightValue and partList. The options table maps each key to a branch index,
 * and a per-type delegate adapter from the supplied Moshi instance handles each value, with the
 * long delegate serving both time keys. While reading, a bit mask records which keys arrived. When
 * every key arrived, the primary constructor is called; otherwise a reflectively found defaults
 * constructor receives the mask so missing fields fall back to their declared defaults. Writing
 * always emits all six keys in the same order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class ExamRemindDetailDataJsonAdapter(
    moshi: Moshi,
) : com.squareup.moshi.JsonAdapter<ExamRemindDetailData>() {
    /**
     * The position of each name here is the index selectName returns, so this order must stay in
     * step with the when branches in fromJson; a name not in the list yields -1.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("startTime",
            "endTime",
            "timeDesc",
            "hasShow",
            "weightValue",
            "partList")

    private val longAdapter: com.squareup.moshi.JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
            emptySet(), "startTime")

    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "timeDesc")

    private val booleanAdapter: com.squareup.moshi.JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "hasShow")

    private val intAdapter: com.squareup.moshi.JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
            emptySet(), "weightValue")

    /**
     * List elements go through the adapter Moshi resolves for ExamRemindDetailPartData, requested
     * with a parameterized List type so the element type is kept.
     */
    private val partListAdapter: com.squareup.moshi.JsonAdapter<List<ExamRemindDetailPartData>> =
            moshi.adapter<List<ExamRemindDetailPartData>>(Types.newParameterizedType(List::class.java,
            ExamRemindDetailPartData::class.java), emptySet(), "partList")

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("ExamRemindDetailData").append(')') }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): ExamRemindDetailData {
        var startTime: Long? = 0L
        var endTime: Long? = 0L
        var timeDesc: String? = null
        var hasShow: Boolean? = false
        var weightValue: Int? = 0
        var partList: List<ExamRemindDetailPartData>? = null
        // All bits start set, and each key read clears its own bit, from bit 0 for startTime up to
        // bit 5 for partList, so a bit still set means that parameter should take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for any known key throws here instead of falling back
                    // to a default; a repeated key simply overwrites the earlier value.
                    startTime = longAdapter.fromJson(reader) ?: throw
                            com.squareup.moshi.internal.Util.unexpectedNull("startTime", "startTime", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    endTime = longAdapter.fromJson(reader) ?: throw
                            com.squareup.moshi.internal.Util.unexpectedNull("endTime", "endTime", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    timeDesc = stringAdapter.fromJson(reader) ?: throw
                            com.squareup.moshi.internal.Util.unexpectedNull("timeDesc", "timeDesc", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    hasShow = booleanAdapter.fromJson(reader) ?: throw
                            com.squareup.moshi.internal.Util.unexpectedNull("hasShow", "hasShow", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    weightValue = intAdapter.fromJson(reader) ?: throw
                            com.squareup.moshi.internal.Util.unexpectedNull("weightValue", "weightValue", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    partList = partListAdapter.fromJson(reader) ?: throw
                            com.squareup.moshi.internal.Util.unexpectedNull("partList", "partList", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with the low six bits cleared, meaning all six keys were present. For
        // example, if only hasShow is missing, bit 3 stays set, mask0 is 0xffffffc8, and the
        // reflective path runs.
        return if (mask0 == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ExamRemindDetailData(
                startTime = startTime!!,
                endTime = endTime!!,
                timeDesc = timeDesc!!,
                hasShow = hasShow!!,
                weightValue = weightValue!!,
                partList = partList!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ExamRemindDetailData> = this.constructorRef ?:
                    ExamRemindDetailData::class.java.getDeclaredConstructor(Long::class.java, Long::class.java,
                    String::class.java, Boolean::class.java, Int::class.java, List::class.java, Int::class.java,
                    com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // The mask tells the defaults constructor which arguments to ignore, and null fills
            // the marker parameter; a missing timeDesc or partList is passed here as null.
            localConstructor.newInstance(startTime, endTime, timeDesc, hasShow, weightValue, partList, mask0, null)
        }
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: ExamRemindDetailData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startTime")
        longAdapter.toJson(writer, value_.startTime)
        writer.name("endTime")
        longAdapter.toJson(writer, value_.endTime)
        writer.name("timeDesc")
        stringAdapter.toJson(writer, value_.timeDesc)
        writer.name("hasShow")
        booleanAdapter.toJson(writer, value_.hasShow)
        writer.name("weightValue")
        intAdapter.toJson(writer, value_.weightValue)
        writer.name("partList")
        partListAdapter.toJson(writer, value_.partList)
        writer.endObject()
    }

    /**
     * Set on the first use of the reflective path. Volatile makes a stored reference visible to
     * other threads, though concurrent first calls may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<ExamRemindDetailData>? = null
}
