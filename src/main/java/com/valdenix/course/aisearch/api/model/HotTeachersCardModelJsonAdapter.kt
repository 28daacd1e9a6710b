/*
 * Converts HotTeachersCardModel to and from a JSON object with a single hotTeacherList key.
 * fromJson matches keys against the options table and records in a bit mask which constructor
 * parameters it saw. It then calls either the plain constructor or a reflective one that applies
 * Kotlin defaults. toJson writes the same key through the shared list adapter.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class HotTeachersCardModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<HotTeachersCardModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("hotTeacherList")

    private val listOfHotTeacherItemModelAdapter: JsonAdapter<List<HotTeacherItemModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            HotTeacherItemModel::class.java), emptySet(), "hotTeacherList")

    @Volatile
    private var constructorRef: Constructor<HotTeachersCardModel>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("HotTeachersCardModel").append(')')
    }

    override fun fromJson(reader: JsonReader): HotTeachersCardModel {
        var hotTeacherList: List<HotTeacherItemModel>? = null
        // Starts with every bit set; clearing bit 0 marks hotTeacherList as read, and any bit
        // still set tells the defaults constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here instead of falling back to a default.
                    hotTeacherList =
                        listOfHotTeacherItemModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hotTeacherList",
                            "hotTeacherList", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of 0xfffffffe means the only field was read, so the cast holds; an empty object
        // {} keeps mask -1 and takes the reflective path.
        @Suppress("UNCHECKED_CAST")
        return if (mask0 == 0xfffffffe.toInt()) {
            HotTeachersCardModel(
                hotTeacherList = hotTeacherList as List<HotTeacherItemModel>
            )
        } else {
            // The lookup is cached in the volatile field, so reflection normally runs once per
            // adapter; concurrent first calls may each do the lookup.
            val localConstructor: Constructor<HotTeachersCardModel> =
                constructorRef ?: HotTeachersCardModel::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                hotTeacherList,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: HotTeachersCardModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hotTeacherList")
        listOfHotTeacherItemModelAdapter.toJson(writer, value_.hotTeacherList)
        writer.endObject()
    }
}
