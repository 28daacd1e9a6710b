/*
 * Reads and writes HomeKingKongCardData as a JSON object with the keys name, icon, url and id; the
 * three strings share one String adapter and id uses an Int adapter. Reading records each key it
 * sees in a bitmask. If all four appear, it calls the constructor directly; otherwise it passes
 * the mask to Kotlin's synthetic defaults constructor, found once by reflection and cached.
 * Missing strings then become empty and a missing id becomes 0. Writing emits all four keys in a
 * fixed order and rejects a null value.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HomeKingKongCardDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeKingKongCardData>() {
    /**
     * Index order must match the when branches 0 to 3; an unknown key gives -1 and is skipped
     * along with its value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "icon", "url", "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "id")

    /**
     * Cached defaults constructor, looked up only when some key is missing. Two threads racing on
     * the first lookup both store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<HomeKingKongCardData>? = null

    /**
     * Capacity 42 is the exact length: 21 for GeneratedJsonAdapter(, 20 for HomeKingKongCardData
     * and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("HomeKingKongCardData").append(')')
        }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): HomeKingKongCardData {
        var name: String? = null
        var icon: String? = null
        var url: String? = null
        // A 0 placeholder, because the defaults constructor's int parameter cannot receive null
        // through reflection; the mask bit decides whether this value or the default is used.
        var id: Int? = 0
        // Bits 0 to 3 stand for name, icon, url and id in that order; a bit is cleared once its
        // key has been read.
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
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                            reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
                            reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                            reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    // An explicit JSON null for id throws rather than falling back to the default
                    // 0.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // -16 means bits 0 to 3 are all cleared. For example, JSON with only name and id gives
        // 0xfffffff6 with bits 1 and 2 set, so icon and url fall back to empty strings.
        if (mask == 0xfffffff0.toInt()) {
            // All parameters with defaults are present.
            return HomeKingKongCardData(
                name = name!!,
                icon = icon!!,
                url = url!!,
                id = id!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<HomeKingKongCardData> = this.constructorRef ?:
                HomeKingKongCardData::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            return localConstructor.newInstance(
                name,
                icon,
                url,
                id,
                mask,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Always writes every key, including empty strings and 0, so the output holds all four fields
     * even when they match the defaults.
     */
    override fun toJson(writer: JsonWriter, value_: HomeKingKongCardData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
