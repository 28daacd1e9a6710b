/*
 * Converts TodayRecommendListData to and from a JSON object with six keys. It uses a String
 * adapter for the four text fields, a Boolean adapter for hasTaskData and a list adapter for
 * TodayRecommendModuleData elements. fromJson accepts keys in any order, skips unknown ones,
 * throws on explicit nulls, and records in a bit mask which of the six keys arrived. With all six
 * present it calls the primary constructor; otherwise it passes the mask to a reflective
 * constructor so the data class defaults fill the absent fields. toJson always writes all six keys
 * in a fixed order.
 */
package com.valdenix.study2.homepage.todayrecommend.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TodayRecommendListDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<TodayRecommendListData>() {
    /**
     * Each name's position in this list is the index selectName returns and the when-branches
     * below match on it. The last entry, taskData, fills the moduleList property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "title",
            "hasTaskData",
            "taskDataEmptyTitle",
            "taskDataEmptyIcon",
            "bottomTitle",
            "taskData"
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "title"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(),
        "hasTaskData"
    )

    /**
     * Types.newParameterizedType builds the full List<TodayRecommendModuleData> type, so Moshi
     * supplies an adapter that knows the element type. The last argument is the property name, not
     * the JSON key.
     */
    private val listOfTodayRecommendModuleDataAdapter:
            JsonAdapter<List<TodayRecommendModuleData>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                TodayRecommendModuleData::class.java
            ),
            emptySet(),
            "moduleList"
        )

    /**
     * The constructor is looked up on first use and cached, and volatile makes the stored
     * reference visible across threads. A race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TodayRecommendListData>? = null

    override fun toString(): String =
        buildString(44) {
            append("GeneratedJsonAdapter(").append("TodayRecommendListData").append(')')
        }

    override fun fromJson(reader: JsonReader): TodayRecommendListData {
        var title: String? = null
        // hasTaskData starts as false rather than null. The mask, not this starting value, decides
        // whether the default is used.
        var hasTaskData: Boolean? = false
        var taskDataEmptyTitle: String? = null
        var taskDataEmptyIcon: String? = null
        var bottomTitle: String? = null
        // Bits 0 to 5 match option indexes 0 to 5. They all start set, and each branch clears its
        // own bit.
        var mask0 = -1
        var moduleList: List<TodayRecommendModuleData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title", "title",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    // A JSON null for hasTaskData throws instead of falling back to false.
                    hasTaskData = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hasTaskData", "hasTaskData",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    taskDataEmptyTitle = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "taskDataEmptyTitle", "taskDataEmptyTitle",
                            reader
                        )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    taskDataEmptyIcon = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "taskDataEmptyIcon", "taskDataEmptyIcon",
                            reader
                        )
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    bottomTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bottomTitle", "bottomTitle",
                        reader
                    )
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    moduleList = listOfTodayRecommendModuleDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("moduleList", "taskData", reader)
                    // Clears bit 5. After this, a full object has cleared bits 0 to 5.
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with bits 0 to 5 cleared, so it matches only when all six keys were
        // read. For example, an object holding only title and taskData leaves the mask at
        // 0xffffffde and takes the reflective path.
        if (mask0 == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return TodayRecommendListData(
                title as String,
                hasTaskData as Boolean,
                taskDataEmptyTitle as String,
                taskDataEmptyIcon as String,
                bottomTitle as String,
                moduleList as List<TodayRecommendModuleData>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<TodayRecommendListData> =
                constructorRef ?: TodayRecommendListData::class.java.getDeclaredConstructor(
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Absent fields are still passed as null or false, but their set bits in the mask make
            // the constructor use the property defaults instead. The final null fills the marker
            // slot.
            return localConstructor.newInstance(
                title,
                hasTaskData,
                taskDataEmptyTitle,
                taskDataEmptyIcon,
                bottomTitle,
                moduleList, mask0, null
            )
        }
    }

    /**
     * Writes every field even when it equals its default, and throws for a null value instead of
     * emitting a JSON null.
     */
    override fun toJson(writer: JsonWriter, value: TodayRecommendListData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("hasTaskData")
        booleanAdapter.toJson(writer, value.hasTaskData)
        writer.name("taskDataEmptyTitle")
        stringAdapter.toJson(writer, value.taskDataEmptyTitle)
        writer.name("taskDataEmptyIcon")
        stringAdapter.toJson(writer, value.taskDataEmptyIcon)
        writer.name("bottomTitle")
        stringAdapter.toJson(writer, value.bottomTitle)
        writer.name("taskData")
        // The list is written under the JSON key taskData, matching the key that fromJson reads.
        listOfTodayRecommendModuleDataAdapter.toJson(writer, value.moduleList)
        writer.endObject()
    }
}
