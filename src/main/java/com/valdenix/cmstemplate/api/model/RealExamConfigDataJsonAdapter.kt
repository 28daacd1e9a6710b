/*
 * Reads and writes RealExamConfigData as JSON through Moshi, with keys that match the property
 * names. fromJson shares one String adapter for icon and title and one Int adapter for both
 * counts, and it clears one mask bit per key read. It builds the object directly only when all
 * five keys arrived; otherwise a cached reflective constructor fills the missing properties from
 * the defaults declared in RealExamConfigData. toJson always writes all five keys.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class RealExamConfigDataJsonAdapter(moshi: Moshi) : JsonAdapter<RealExamConfigData>() {
    /**
     * Index order 0 to 4 matches the when branches and the mask bits 1, 2, 4, 8 and 16.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("icon", "moreJumpModuleBO",
        "title", "categoryNum", "eachOfCategoryNum")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "icon")
    private val moreJumpModuleBOAdapter: JsonAdapter<MoreEntranceConfigData> = moshi.adapter(MoreEntranceConfigData::class.java, emptySet(), "moreJumpModuleBO")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "categoryNum")

    /**
     * Reused by later calls once set; a concurrent first lookup only repeats the reflection.
     */
    @Volatile
    private var cachedConstructor: Constructor<RealExamConfigData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RealExamConfigData)"

    override fun fromJson(reader: JsonReader): RealExamConfigData {
        var icon: String? = null
        var moreJumpModuleBO: MoreEntranceConfigData? = null
        var title: String? = null
        var categoryNum = 0
        var eachOfCategoryNum = 0
        // Set bits mark properties not read yet. The counts start at 0, which is only a
        // placeholder while their bit stays set.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    icon = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("icon", "icon", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    moreJumpModuleBO = moreJumpModuleBOAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("moreJumpModuleBO", "moreJumpModuleBO",
                            reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    categoryNum = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("categoryNum", "categoryNum", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    eachOfCategoryNum = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("eachOfCategoryNum", "eachOfCategoryNum",
                            reader)
                    mask = mask and 16.inv()
                }
            }
        }
        reader.endObject()

        // 0xffffffe0 clears just the five low bits. Example: JSON holding only title leaves the
        // mask at 0xfffffffb, so icon, moreJumpModuleBO and both counts take their defaults ("",
        // MoreEntranceConfigData(), 0, 0) through the reflective branch.
        return if (mask == 0xffffffe0.toInt()) {
            RealExamConfigData(
                icon = icon as String,
                moreJumpModuleBO = moreJumpModuleBO as MoreEntranceConfigData,
                title = title as String,
                categoryNum = categoryNum,
                eachOfCategoryNum = eachOfCategoryNum
            )
        } else {
            // The signature lists the five property types, then the Int mask and the marker type.
            // Any change to the data class's parameters must be matched here, or
            // getDeclaredConstructor throws NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RealExamConfigData> = this.cachedConstructor ?:
                RealExamConfigData::class.java.getDeclaredConstructor(String::class.java,
                    MoreEntranceConfigData::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.cachedConstructor = it
                }
            // 5 args + mask + null DefaultConstructorMarker
            localConstructor.newInstance(
                icon,
                moreJumpModuleBO,
                title,
                categoryNum,
                eachOfCategoryNum,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RealExamConfigData?) {
        // Null throws rather than writing JSON null; callers that need null must use nullSafe().
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("moreJumpModuleBO")
        moreJumpModuleBOAdapter.toJson(writer, value.moreJumpModuleBO)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("categoryNum")
        intAdapter.toJson(writer, value.categoryNum)
        writer.name("eachOfCategoryNum")
        intAdapter.toJson(writer, value.eachOfCategoryNum)
        writer.endObject()
    }
}
