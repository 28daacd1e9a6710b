/*
 * Reads and writes Material as a JSON object through Moshi, handing each field to a type-specific
 * adapter built once from the Moshi instance. fromJson walks the object's keys and clears one bit
 * of a mask for each of the five known keys it sees. When all five were seen, it calls the
 * constructor directly. Otherwise it uses Kotlin's default-argument constructor, which it finds by
 * reflection and caches. toJson always writes all five keys in a fixed order.
 */
package com.callaria.superclass.ad.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MaterialJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Material>() {
    /**
     * The order of these names fixes the indices 0 to 4 that selectName returns, so each when
     * branch below depends on its position here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "icon", "jumpType",
        "extra", "materialTitle")

    /**
     * The name and icon fields share this one String adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
        "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "jumpType")

    private val extraAdapter: JsonAdapter<Extra> = moshi.adapter(Extra::class.java, setOf(), "extra")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), setOf(),
            "materialTitle")

    /**
     * Volatile makes a constructor cached by one thread visible to the others, so the reflective
     * lookup is normally done once per adapter.
     */
    @Volatile
    private var cachedConstructor: Constructor<Material>? = null

    /**
     * The capacity of 30 is the exact length of "GeneratedJsonAdapter(Material)", which is 21 + 8
     * + 1.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Material").append(')')
    }

    override fun fromJson(reader: JsonReader): Material {
        var name: String? = null
        var icon: String? = null
        // jumpType starts at 0 rather than null, so an absent value can still be passed into the
        // primitive int slot of the reflective constructor.
        var jumpType: Int? = 0
        var extra: Extra? = null
        var materialTitle: List<String>? = null
        reader.beginObject()
        // Bit values 1, 2, 4, 8 and 16 stand for name, icon, jumpType, extra and materialTitle. A
        // bit is cleared when its key is read, so a bit that stays set marks a key absent from the
        // JSON.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If a key is present but holds JSON null, this throws instead of leaving the
                    // default in place.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon",
                        "icon", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    jumpType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpType",
                        "jumpType", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    extra = extraAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extra",
                        "extra", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    materialTitle = listOfStringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("materialTitle", "materialTitle", reader)
                    mask = mask and 16.inv()
                }
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value must be skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The result is 0xffffffe0 only when all five low bits were cleared. For example, JSON
        // with only name and icon gives -1 and ~1 and ~2 = 0xfffffffc, which takes the else
        // branch.
        return if (mask == 0xffffffe0.toInt()) {
            Material(
                name = name as String,
                icon = icon as String,
                jumpType = jumpType as Int,
                extra = extra as Extra,
                materialTitle = materialTitle as List<String>
            )
        } else {
            // This signature matches Kotlin's synthetic default-argument constructor: the five
            // fields, then the int mask, then the marker.
            val localConstructor: Constructor<Material> = this.cachedConstructor ?:
                Material::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Extra::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
            // Each bit still set in mask makes the constructor use that parameter's declared
            // default, and it ignores the placeholder value passed here.
            localConstructor.newInstance(
                name,
                icon,
                jumpType,
                extra,
                materialTitle,
                mask,
                null
            )
        }
    }

    /**
     * A null Material is rejected here, so callers that need to write null must use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Material?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("jumpType")
        intAdapter.toJson(writer, value_.jumpType)
        writer.name("extra")
        extraAdapter.toJson(writer, value_.extra)
        writer.name("materialTitle")
        listOfStringAdapter.toJson(writer, value_.materialTitle)
        writer.endObject()
    }
}
