/*
 * Converts HomeData to and from a JSON object with the keys moduleList, ext and lastUpdateTime.
 * Each value goes through an adapter taken from the Moshi instance at construction. Reading walks
 * the object's keys and records the ones it sees in a bitmask. If all three appeared, it calls the
 * normal constructor; otherwise it calls a defaults constructor found by reflection and cached in
 * a volatile field shared across calls. Writing emits all three keys in the same fixed order.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HomeDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeData>() {
    /**
     * Key order here fixes the indexes selectName returns, so the when branches 0, 1 and 2 must
     * stay in this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("moduleList", "ext", "lastUpdateTime")

    private val listOfHomeModuleInfoAdapter: JsonAdapter<List<HomeModuleInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, HomeModuleInfo::class.java),
        emptySet(),
        "moduleList")

    private val homeDataExtAdapter: JsonAdapter<HomeDataExt> =
        moshi.adapter(HomeDataExt::class.java, emptySet(), "ext")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "lastUpdateTime")

    /**
     * Stays null until the first read that lacks a key, and is reused after that so the reflection
     * lookup runs once. Concurrent first reads may each look it up, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<HomeData>? = null

    /**
     * Capacity 30 is the exact output length: 21 characters for GeneratedJsonAdapter(, 8 for
     * HomeData and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("HomeData").append(')')
        }

    override fun fromJson(reader: JsonReader): HomeData {
        var moduleList: List<HomeModuleInfo>? = null
        var ext: HomeDataExt? = null
        // Starts at 0 rather than null because the defaults constructor takes a primitive long,
        // and reflection cannot pass null into that parameter when the key is absent.
        var lastUpdateTime: Long? = 0L
        // Starts with all bits set, and each key read clears its own bit. Any bits still set tell
        // the defaults constructor which parameters take their default values.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws a JsonDataException naming the path instead of
                    // falling back to a default. If a key repeats, the later value overwrites the
                    // earlier one.
                    moduleList = listOfHomeModuleInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleList",
                            "moduleList", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    ext = homeDataExtAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ext", "ext",
                            reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    lastUpdateTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdateTime",
                            "lastUpdateTime", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // -8 means bits 0 to 2 are all cleared. For example, JSON without ext leaves mask at
        // 0xfffffffa with bit 1 still set, so the else branch runs and ext takes its default.
        if (mask == 0xfffffff8.toInt()) {
            // All parameters with defaults are present.
            return HomeData(
                moduleList = moduleList!!,
                ext = ext!!,
                lastUpdateTime = lastUpdateTime!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<HomeData> = this.constructorRef ?:
                HomeData::class.java.getDeclaredConstructor(java.util.List::class.java,
                    com.valdenix.course.api.model.HomeDataExt::class.java, Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            return localConstructor.newInstance(
                moduleList,
                ext,
                lastUpdateTime,
                mask,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: HomeData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("moduleList")
        listOfHomeModuleInfoAdapter.toJson(writer, value_.moduleList)
        writer.name("ext")
        homeDataExtAdapter.toJson(writer, value_.ext)
        writer.name("lastUpdateTime")
        longAdapter.toJson(writer, value_.lastUpdateTime)
        writer.endObject()
    }
}
