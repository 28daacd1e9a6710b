/*
 * Converts CounselorData to and from JSON objects for Moshi, using delegate adapters that are
 * fetched once from the Moshi instance at construction. Reading matches each key against a fixed
 * options table, stores the value in a local variable and clears one bit of an integer mask per
 * field seen. Once the object closes, the mask decides between calling the primary constructor
 * directly and calling Kotlin's synthetic defaults constructor through reflection. The lookup of
 * that constructor is cached in a field that every call shares.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CounselorDataJsonAdapter(moshi: Moshi) : JsonAdapter<CounselorData>() {
    /**
     * JSON keys in the order selectName reports them: index i here is branch i in fromJson and bit
     * i in its mask, so adding or moving a key means changing all three together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("arrangeTimeDesc",
            "avatar", "counselorNumber", "counselorTags", "counselorLevel", "levelList",
            "description", "floorPrice", "nickname", "jumpDetailPage")

    /**
     * One adapter serves all six String fields; a JSON null read through it is turned into an
     * error by the callers in fromJson, not into a null property.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "arrangeTimeDesc")

    /**
     * Built from a parameterized List<CounselorTag> type so Moshi can resolve an adapter for the
     * elements; the raw List class would not carry the element type.
     */
    private val nullableListOfCounselorTagAdapter:
            JsonAdapter<List<CounselorTag>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        CounselorTag::class.java), emptySet(), "counselorTags")

    private val nullableCounselorLevelAdapter: JsonAdapter<CounselorLevel> =
            moshi.adapter(CounselorLevel::class.java, emptySet(), "counselorLevel")

    private val nullableListOfCounselorLevelAdapter:
            JsonAdapter<List<CounselorLevel>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        CounselorLevel::class.java), emptySet(), "levelList")

    @Volatile
    private var constructorRef: Constructor<CounselorData>? = null

    /**
     * Capacity 35 is the exact length of GeneratedJsonAdapter(CounselorData): 21 + 13 + 1
     * characters.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("CounselorData").append(')') }

    @Suppress("UNCHECKED_CAST", "DEPRECATION_ERROR")
    override fun fromJson(reader: JsonReader): CounselorData = reader.run {
        beginObject()
        var arrangeTimeDesc: String? = null
        var avatar: String? = null
        var counselorNumber: String? = null
        var counselorTags: List<CounselorTag>? = null
        var counselorLevel: CounselorLevel? = null
        var levelList: List<CounselorLevel>? = null
        var description: String? = null
        var floorPrice: String? = null
        var nickname: String? = null
        var jumpScheme: String? = null
        // Starts with all 32 bits set; each field read clears its own bit, so any set bit among
        // the low ten marks a key absent from the JSON.
        var mask0 = -1
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    // A JSON null for a present key throws the error from Util.unexpectedNull
                    // instead of falling back to a default; a repeated key overwrites the earlier
                    // value and clears the same bit again.
                    arrangeTimeDesc = nullableStringAdapter.fromJson(this) ?:
                            throw Util.unexpectedNull("arrangeTimeDesc", "arrangeTimeDesc", this)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    avatar = nullableStringAdapter.fromJson(this) ?:
                            throw Util.unexpectedNull("avatar", "avatar", this)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    counselorNumber = nullableStringAdapter.fromJson(this) ?:
                            throw Util.unexpectedNull("counselorNumber", "counselorNumber", this)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    counselorTags = nullableListOfCounselorTagAdapter.fromJson(this) ?:
                            throw Util.unexpectedNull("counselorTags", "counselorTags", this)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    counselorLevel = nullableCounselorLevelAdapter.fromJson(this) ?:
                            throw Util.unexpectedNull("counselorLevel", "counselorLevel", this)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    levelList = nullableListOfCounselorLevelAdapter.fromJson(this) ?:
                            throw Util.unexpectedNull("levelList", "levelList", this)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    description = nullableStringAdapter.fromJson(this) ?:
                            throw Util.unexpectedNull("description", "description", this)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    floorPrice = nullableStringAdapter.fromJson(this) ?:
                            throw Util.unexpectedNull("floorPrice", "floorPrice", this)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    nickname = nullableStringAdapter.fromJson(this) ?:
                            throw Util.unexpectedNull("nickname", "nickname", this)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    jumpScheme = nullableStringAdapter.fromJson(this) ?:
                            throw Util.unexpectedNull("jumpScheme", "jumpDetailPage", this)
                    mask0 = mask0 and 512.inv()
                }
                -1 -> {
                    // Unknown name, skip.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // 0xfffffc00 is -1 with bits 0 through 9 cleared, meaning all ten keys were read, so the
        // casts cannot fail and no reflection is needed. If only avatar is missing, bit 1 stays
        // set, the mask is 0xfffffc02, and the else branch runs.
        if (mask0 == 0xfffffc00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return@run CounselorData(
                    arrangeTimeDesc = arrangeTimeDesc as String,
                    avatar = avatar as String,
                    counselorNumber = counselorNumber as String,
                    counselorTags = counselorTags as List<CounselorTag>,
                    counselorLevel = counselorLevel as CounselorLevel,
                    levelList = levelList as List<CounselorLevel>,
                    description = description as String,
                    floorPrice = floorPrice as String,
                    nickname = nickname as String,
                    jumpScheme = jumpScheme as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this@CounselorDataJsonAdapter.constructorRef ?:
            CounselorData::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                CounselorLevel::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Stores the looked-up constructor so later reads skip getDeclaredConstructor; its
                // parameter list is the ten field types, then the Int mask, then the marker type.
                this@CounselorDataJsonAdapter.constructorRef = it }
            // The mask tells the constructor which parameters to replace with their defaults, so
            // the null locals of absent fields are never used; the trailing null fills the marker
            // slot.
            return@run localConstructor.newInstance(
                    arrangeTimeDesc,
                    avatar,
                    counselorNumber,
                    counselorTags,
                    counselorLevel,
                    levelList,
                    description,
                    floorPrice,
                    nickname,
                    jumpScheme,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CounselorData?) {
        // Null is rejected here; callers who want a JSON null must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("arrangeTimeDesc")
            nullableStringAdapter.toJson(writer, value_.arrangeTimeDesc)
            name("avatar")
            nullableStringAdapter.toJson(writer, value_.avatar)
            name("counselorNumber")
            nullableStringAdapter.toJson(writer, value_.counselorNumber)
            name("counselorTags")
            nullableListOfCounselorTagAdapter.toJson(writer, value_.counselorTags)
            name("counselorLevel")
            nullableCounselorLevelAdapter.toJson(writer, value_.counselorLevel)
            name("levelList")
            nullableListOfCounselorLevelAdapter.toJson(writer, value_.levelList)
            name("description")
            nullableStringAdapter.toJson(writer, value_.description)
            name("floorPrice")
            nullableStringAdapter.toJson(writer, value_.floorPrice)
            name("nickname")
            nullableStringAdapter.toJson(writer, value_.nickname)
            // The jumpScheme property is written under jumpDetailPage, the same key as options
            // index 9, so a written object reads back into the same field.
            name("jumpDetailPage")
            nullableStringAdapter.toJson(writer, value_.jumpScheme)
            endObject()
        }
    }
}
