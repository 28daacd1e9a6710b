/*
 * Reads and writes TodayRecommendModuleData as a JSON object, delegating each field to an adapter
 * obtained from Moshi. While reading, a bit mask records which of the three keys appeared. When
 * all three are present, the class's own constructor is called directly. Otherwise a reflective
 * constructor that takes the mask is used, so that Kotlin defaults fill the missing fields. That
 * constructor is looked up once and cached in constructorRef.
 */
package com.valdenix.study2.homepage.todayrecommend.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TodayRecommendModuleDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<TodayRecommendModuleData>() {
    /**
     * The order of these names fixes the indices that selectName returns below: 0 title, 1
     * hasTaskData, 2 taskList.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("moduleTitle", "hasTaskData", "taskList")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "moduleTitle")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "moduleType")

    private val listOfTodayRecommendItemAdapter: JsonAdapter<List<TodayRecommendItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TodayRecommendItem::class.java), emptySet(), "taskList")

    override fun fromJson(reader: JsonReader): TodayRecommendModuleData {
        var moduleTitle: String? = null
        // Starts at 0 rather than null, so the reflective call below still gets a value for the
        // primitive int parameter when the key is absent.
        var moduleType: Int? = 0
        var mTaskList: List<TodayRecommendItem>? = null

        // Starts with every bit set; reading a key clears its bit (bit 0 title, bit 1 type, bit 2
        // list), and a set bit tells the defaults constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    moduleTitle = stringAdapter.fromJson(reader)
                    if (moduleTitle == null) {
                        throw Util.unexpectedNull(
                            "moduleTitle",
                            "moduleTitle",
                            reader
                        )
                    }
                    // A present key with an explicit JSON null throws above, so a bit is cleared
                    // only for a real value.
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    moduleType = intAdapter.fromJson(reader)
                    if (moduleType == null) {
                        throw Util.unexpectedNull(
                            "moduleType",
                            "hasTaskData",
                            reader
                        )
                    }
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    mTaskList = listOfTodayRecommendItemAdapter.fromJson(reader)
                    if (mTaskList == null) {
                        throw Util.unexpectedNull(
                            "taskList",
                            "taskList",
                            reader
                        )
                    }
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 to 2 cleared equals -8, so this branch runs only when all three keys were
        // read and every local is non-null.
        if (mask0 == -8) {
            return TodayRecommendModuleData(
                moduleTitle!!,
                moduleType!!,
                mTaskList!!
            )
        } else {
            // An example where only moduleTitle appears: the mask is -2, so bits 1 and 2 stay set
            // and the constructor substitutes 0 and an empty list.
            val constructor: Constructor<TodayRecommendModuleData> = this.constructorRef ?:
            TodayRecommendModuleData::class.java.getDeclaredConstructor(
                String::class.java, Int::class.java,
                List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }

            // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter; locals for absent
            // keys are ignored because their mask bits are set.
            return constructor.newInstance(moduleTitle, moduleType, mTaskList, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TodayRecommendModuleData?) {
        // Null input is rejected here instead of being written as JSON null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("moduleTitle")
        stringAdapter.toJson(writer, value_.moduleTitle)
        writer.name("hasTaskData")
        intAdapter.toJson(writer, value_.moduleType)
        writer.name("taskList")
        listOfTodayRecommendItemAdapter.toJson(writer, value_.taskList)
        writer.endObject()
    }

    /**
     * Volatile so a constructor cached by one thread is seen by others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TodayRecommendModuleData>? = null

    override fun toString(): String {
        val sb = StringBuilder(46)
        sb.append("GeneratedJsonAdapter(").append("TodayRecommendModuleData").append(')')
        return sb.toString()
    }
}
