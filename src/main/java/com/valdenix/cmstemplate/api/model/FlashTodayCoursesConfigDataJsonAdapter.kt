/*
 * Reads and writes FlashTodayCoursesConfigData as a JSON object with the keys tabList, title,
 * hasMore and hasMoreButton. Each value goes through a Moshi adapter that is obtained once, in the
 * constructor. fromJson walks the object's keys, stores each value it finds in a local and clears
 * that key's bit in a mask. It then picks a constructor from the mask: the plain one when every
 * key was seen, otherwise Kotlin's default-argument constructor, found by reflection and cached in
 * constructorRef. toJson writes all four keys back in a fixed order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlashTodayCoursesConfigDataJsonAdapter(moshi: Moshi) : JsonAdapter<FlashTodayCoursesConfigData>() {
    /**
     * The order here fixes the indices that selectName returns (0 tabList, 1 title, 2 hasMore, 3
     * hasMoreButton), which the when branches and the mask bits below follow.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "tabList",
        "title",
        "hasMore",
        "hasMoreButton")

    private val tabListAdapter: JsonAdapter<List<FlashTodayTabData>> = moshi.adapter(Types.newParameterizedType(List::class.java, FlashTodayTabData::class.java), emptySet(), "tabList")

    private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val hasMoreAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "hasMore")

    private val hasMoreButtonAdapter: JsonAdapter<FlashTodayMoreBtnData> = moshi.adapter(FlashTodayMoreBtnData::class.java, emptySet(), "hasMoreButton")

    /**
     * Filled lazily on the first object that lacks a key; volatile so a constructor stored by one
     * thread is seen by others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<FlashTodayCoursesConfigData>? = null

    /**
     * A capacity of 49 is exactly the length of the resulting text.
     */
    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("FlashTodayCoursesConfigData").append(')')
        }

    override fun fromJson(reader: JsonReader): FlashTodayCoursesConfigData {
        var tabList0: List<FlashTodayTabData>? = null
        var title0: String? = null
        // Starts as false rather than null because a null could not be passed to the primitive
        // boolean parameter of the reflective constructor; the set mask bit still makes that
        // constructor use its default.
        var hasMore0: Boolean? = false
        var hasMoreButton0: FlashTodayMoreBtnData? = null
        // All bits start set, and bits 0 to 3 are cleared as tabList, title, hasMore and
        // hasMoreButton are read, so a bit still set marks an absent key.
        var mask_: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are consumed whole so the reader stays in step for the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val tmpValue = this.tabListAdapter.fromJson(reader)
                    // A key that is present with a JSON null fails here, while an absent key falls
                    // back to the constructor's default.
                    if (tmpValue == null) {
                        throw Util.unexpectedNull("tabList", "tabList", reader)
                    }
                    tabList0 = tmpValue
                    mask_ = mask_ and 0x1.inv()
                }
                1 -> {
                    val tmpValue = this.titleAdapter.fromJson(reader)
                    if (tmpValue == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    title0 = tmpValue
                    mask_ = mask_ and 0x2.inv()
                }
                2 -> {
                    val tmpValue = this.hasMoreAdapter.fromJson(reader)
                    if (tmpValue == null) {
                        throw Util.unexpectedNull("hasMore", "hasMore", reader)
                    }
                    hasMore0 = tmpValue
                    mask_ = mask_ and 0x4.inv()
                }
                3 -> {
                    val tmpValue = this.hasMoreButtonAdapter.fromJson(reader)
                    if (tmpValue == null) {
                        throw Util.unexpectedNull("hasMoreButton", "hasMoreButton", reader)
                    }
                    hasMoreButton0 = tmpValue
                    mask_ = mask_ and 0x8.inv()
                }
                else -> {
                    Unit
                }
            }
        }

        reader.endObject()
        // 0xfffffff0 has the low four bits clear, so this branch runs only when every key was read
        // and the !! casts cannot fail. Example: with only title present, mask = -1 and 0x2.inv()
        // = 0xfffffffd, so the reflective path runs.
        return if (mask_ == 0xfffffff0.toInt()) {
            FlashTodayCoursesConfigData(
                tabList = tabList0!!,
                title = title0!!,
                hasMore = hasMore0!!,
                hasMoreButton = (hasMoreButton0!!))
        } else {
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The four property types come first, then the int mask and the marker type that
                // Kotlin's default-argument constructor takes.
                localConstructor = FlashTodayCoursesConfigData::class.java.getDeclaredConstructor(List::class.java, String::class.java, Boolean::class.javaPrimitiveType, FlashTodayMoreBtnData::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Absent values go in as null (false for hasMore), and the trailing null fills the
            // marker slot.
            localConstructor!!.newInstance(tabList0, title0, hasMore0, hasMoreButton0, mask_, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: FlashTodayCoursesConfigData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including ones equal to a default, so the output always holds
        // all four keys in this order.
        writer.beginObject()
        writer.name("tabList")
        this.tabListAdapter.toJson(writer, value_.tabList)
        writer.name("title")
        this.titleAdapter.toJson(writer, value_.title)
        writer.name("hasMore")
        this.hasMoreAdapter.toJson(writer, value_.hasMore)
        writer.name("hasMoreButton")
        this.hasMoreButtonAdapter.toJson(writer, value_.hasMoreButton)
        writer.endObject()
    }
}
