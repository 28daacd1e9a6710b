/*
 * Reads and writes AnswerResultData as a JSON object with thirteen named keys, mapping each JSON
 * key to a constructor parameter. fromJson walks the object once and decodes each known key with
 * one of three shared adapters. For each key it sees, it clears one bit in a mask. After the
 * object closes, the mask picks either the plain constructor or the Kotlin defaults constructor,
 * which is found by reflection and cached in constructorRef. toJson writes every property back
 * under its JSON key in a fixed order.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * {@link JsonAdapter} for {@link AnswerResultData}.
 *
 */
class AnswerResultDataJsonAdapter(moshi: Moshi): JsonAdapter<AnswerResultData>() {
    /**
     * selectName returns the position of a key in this list, and the when branches in fromJson use
     * the same positions, so adding or reordering keys must change both together; for example
     * "score" is index 5 and clears bit 32.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coinCount",
            "correctCount", "energyValue", "examinationType", "isCorrect", "score", "showMsg",
            "starLevel", "titleUrl", "voiceDisplayType", "totalEnergy", "totalCoin", "titleUpgradeFlag")

    /**
     * One adapter per value type is shared by every field of that type, both when reading and when
     * writing.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "mCoin")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "mCount")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "isCorrect")

    /**
     * Filled lazily on the first read that lacks some key; the volatile write lets other threads
     * see the cached constructor, and if two threads race, both look it up and either result is
     * stored.
     */
    @Volatile
    private var constructorRef: Constructor<AnswerResultData>? = null

    /**
     * Produces "GeneratedJsonAdapter(AnswerResultData)"; 38 is only the builder's starting
     * capacity.
     */
    override fun toString(): String {
        return buildString(38) {
  			      append("GeneratedJsonAdapter(")
  			      append("AnswerResultData")
  			      append(')')
  		      }
    }

    /**
     * Throws through Util.unexpectedNull when a known key holds JSON null; keys never seen keep
     * their 0, false or null placeholders, which the defaults constructor ignores in favour of the
     * class defaults.
     */
    override fun fromJson(reader: JsonReader): AnswerResultData {
        var mCoin: String? = null
        var mCount: Int? = 0
        var mEnergy: String? = null
        var examinationType: Int? = 0
        var isCorrect: Boolean? = false
        var mScore: String? = null
        var showMsg: String? = null
        var starLevel: Int? = 0
        var titleUrl: String? = null
        var voiceDisplayType: Int? = 0
        var totalEnergy: Int? = 0
        var totalCoin: Int? = 0
        var titleUpgradeFlag: Boolean? = false

        // Starts with all 32 bits set; key index i clears bit 1 shl i, so a low bit still set
        // afterwards means that parameter takes its default. A repeated key overwrites the earlier
        // value and clears the same bit again.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped too, or the reader would treat it as the next
                    // name.
                    reader.skipValue()
                }
                0 -> {
                    mCoin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mCoin",
                  	      "coinCount", reader)

                    mask = mask and (1.inv())
                }
                1 -> {
                    mCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mCount",
                  	      "correctCount", reader)

                    mask = mask and (2.inv())
                }
                2 -> {
                    mEnergy = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mEnergy",
                  	      "energyValue", reader)

                    mask = mask and (4.inv())
                }
                3 -> {
                    examinationType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                  	      "examinationType", "examinationType", reader)

                    mask = mask and (8.inv())
                }
                4 -> {
                    isCorrect = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                  	      "isCorrect", "isCorrect", reader)

                    mask = mask and (16.inv())
                }
                5 -> {
                    mScore = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mScore",
                  	      "score", reader)

                    mask = mask and (32.inv())
                }
                6 -> {
                    showMsg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showMsg",
                  	      "showMsg", reader)

                    mask = mask and (64.inv())
                }
                7 -> {
                    starLevel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                  	      "starLevel", "starLevel", reader)

                    mask = mask and (128.inv())
                }
                8 -> {
                    titleUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                  	      "titleUrl", "titleUrl", reader)

                    mask = mask and (256.inv())
                }
                9 -> {
                    voiceDisplayType =
                            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("voiceDisplayType",
                  	      "voiceDisplayType", reader)

                    mask = mask and (512.inv())
                }
                10 -> {
                    totalEnergy =
                            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalEnergy",
                  	      "totalEnergy", reader)

                    mask = mask and (1024.inv())
                }
                11 -> {
                    totalCoin =
                            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalCoin",
                  	      "totalCoin", reader)

                    mask = mask and (2048.inv())
                }
                12 -> {
                    titleUpgradeFlag = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                  	      "titleUpgradeFlag", "titleUpgradeFlag", reader)

                    mask = mask and (4096.inv())
                }
            }
        }
        reader.endObject()
        // 0xffffe000 is -1 with only the low 13 bits cleared, meaning every key was read. Example:
        // if only coinCount and score arrive, the low 13 bits are 0x1FFF minus 1 minus 32, which
        // is 0x1FDE, so the reflective branch runs.
        return if (mask == 0xffffe000.toInt()) {
            // All parameters present, we can use the full constructor.
            @Suppress("UNCHECKED_CAST")
            AnswerResultData(
                mCoin!!,
                mCount!!,
                mEnergy!!,
                examinationType!!,
                isCorrect!!,
                mScore!!,
                showMsg!!,
                starLevel!!,
                titleUrl!!,
                voiceDisplayType!!,
                totalEnergy!!,
                totalCoin!!,
                titleUpgradeFlag!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    AnswerResultData::class.java.getDeclaredConstructor(String::class.java,
                  	      Int::class.java, String::class.java, Int::class.java, Boolean::class.java,
                  	      String::class.java, String::class.java, Int::class.java, String::class.java,
                  	      Int::class.java, Int::class.java, Int::class.java, Boolean::class.java,
                  	      Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      		                this.constructorRef = it
      		      }
            // The trailing mask tells the synthetic constructor which parameters to replace with
            // the class defaults, and the final null fills the DefaultConstructorMarker slot
            // requested in getDeclaredConstructor.
            localConstructor.newInstance(
                mCoin,
                mCount,
                mEnergy,
                examinationType,
                isCorrect,
                mScore,
                showMsg,
                starLevel,
                titleUrl,
                voiceDisplayType,
                totalEnergy,
                totalCoin,
                titleUpgradeFlag,
                mask,  /* DefaultConstructorMarker */
                null
            )
        }
    }

    /**
     * Every property is written, defaults included, so the output always carries all thirteen
     * keys; a null value is rejected rather than written as JSON null, hence the nullSafe hint.
     */
    override fun toJson(writer: JsonWriter, value_: AnswerResultData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coinCount")
        stringAdapter.toJson(writer, value_.mCoin)
        writer.name("correctCount")
        intAdapter.toJson(writer, value_.mCount)
        writer.name("energyValue")
        stringAdapter.toJson(writer, value_.mEnergy)
        writer.name("examinationType")
        intAdapter.toJson(writer, value_.examinationType)
        writer.name("isCorrect")
        booleanAdapter.toJson(writer, value_.isCorrect)
        writer.name("score")
        stringAdapter.toJson(writer, value_.mScore)
        writer.name("showMsg")
        stringAdapter.toJson(writer, value_.showMsg)
        writer.name("starLevel")
        intAdapter.toJson(writer, value_.starLevel)
        writer.name("titleUrl")
        stringAdapter.toJson(writer, value_.titleUrl)
        writer.name("voiceDisplayType")
        intAdapter.toJson(writer, value_.voiceDisplayType)
        writer.name("totalEnergy")
        intAdapter.toJson(writer, value_.totalEnergy)
        writer.name("totalCoin")
        intAdapter.toJson(writer, value_.totalCoin)
        writer.name("titleUpgradeFlag")
        booleanAdapter.toJson(writer, value_.titleUpgradeFlag)
        writer.endObject()
    }
}
