/*
 * Reads and writes SearchDao as a JSON object with the keys moduleList, tabList and command,
 * passing each value to an adapter obtained from Moshi at construction. fromJson accepts keys in
 * any order, skips unknown ones and records the keys it finds in a mask. When all three arrive it
 * calls the primary constructor; otherwise a cached synthetic constructor applies the declared
 * defaults. toJson emits the three keys in declaration order.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchDaoJsonAdapter(moshi: Moshi) : JsonAdapter<SearchDao>() {
    private val options: JsonReader.Options = JsonReader.Options.of("moduleList", "tabList",
        "command")

    private val listOfSearchModuleAdapter: JsonAdapter<List<SearchModule>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SearchModule::class.java),
            emptySet(), "moduleList")

    private val listOfSearchTabAdapter: JsonAdapter<List<SearchTab>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SearchTab::class.java),
            emptySet(), "tabList")

    /**
     * Unlike the two list adapters, its result is not null-checked, because command is nullable.
     */
    private val nullableCommandDataAdapter: JsonAdapter<CommandData?> =
        moshi.adapter(CommandData::class.java, emptySet(), "command")

    /**
     * Cached after the first parse that lacks a key; being volatile, a reference stored by one
     * thread is visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<SearchDao>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("SearchDao").append(')')
    }

    override fun fromJson(reader: JsonReader): SearchDao {
        var moduleList: List<SearchModule>? = null
        var tabList: List<SearchTab>? = null
        var command: CommandData? = null
        // Each property that was read clears its bit; unset bits select the defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for either list throws rather than giving the empty-list
                    // default.
                    moduleList = listOfSearchModuleAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("moduleList", "moduleList", reader)
                    mask0 = mask0 and (0xffffffff.toInt() xor 0x1)
                }
                1 -> {
                    tabList = listOfSearchTabAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "tabList", "tabList", reader)
                    mask0 = mask0 and (0xffffffff.toInt() xor 0x2)
                }
                2 -> {
                    // A JSON null is kept and still clears bit 2, so an explicit null and a
                    // missing key both end as a null command, but by different paths.
                    command = nullableCommandDataAdapter.fromJson(reader)
                    mask0 = mask0 and (0xffffffff.toInt() xor 0x4)
                }
            }
        }
        reader.endObject()
        // Example: input with only tabList clears just bit 1, giving 0xfffffffd, so moduleList
        // becomes listOf() and command stays null through the defaults constructor.
        return if (mask0 == 0xfffffff8.toInt()) {
            // The !! cannot fail here, because each list bit is cleared only after a non-null
            // assignment.
            SearchDao(
                moduleList = moduleList!!,
                tabList = tabList!!,
                command = command
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            (this.constructorRef ?: SearchDao::class.java.getDeclaredConstructor(
                List::class.java, List::class.java, CommandData::class.java, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }).newInstance(
                moduleList,
                tabList,
                command,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SearchDao?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("moduleList")
        listOfSearchModuleAdapter.toJson(writer, value.moduleList)
        writer.name("tabList")
        listOfSearchTabAdapter.toJson(writer, value.tabList)
        writer.name("command")
        // command goes to the nullable adapter unchanged, so a null command does not throw here.
        nullableCommandDataAdapter.toJson(writer, value.command)
        writer.endObject()
    }
}
